/*
 * Drives the tool tab end to end under Robolectric. setUp builds a real 4-second clip with the
 * ffmpeg command line, registers it as media, signs a user in against a local backend stub, grants
 * storage and opens MainActivity on the tool tab. Each test taps a tool row, picks the clip,
 * builds the tool screen from the intent MainActivity started, and works its controls. The test
 * then waits for the result screen and checks the single edit-list work row and its output file
 * with ffmpeg or ffprobe. The helpers share main and video, so a test that swaps the clip must do
 * so before calling open or launch.
 */
package com.velnovex.screenrec.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.slider.Slider;
import com.hjq.permissions.Permission;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.TestSupport;
import com.velnovex.screenrec.activities.MainActivity;
import com.velnovex.screenrec.activities.video.AudioPickActivity;
import com.velnovex.screenrec.activities.video.AudioPlayActivity;
import com.velnovex.screenrec.activities.video.VideoAddMusicActivity;
import com.velnovex.screenrec.activities.video.VideoCompressActivity;
import com.velnovex.screenrec.activities.video.VideoCutActivity;
import com.velnovex.screenrec.activities.video.VideoExtractSoundActivity;
import com.velnovex.screenrec.activities.video.VideoFormatActivity;
import com.velnovex.screenrec.activities.video.VideoPlayActivity;
import com.velnovex.screenrec.activities.video.VideoResizeActivity;
import com.velnovex.screenrec.backend.BackendStub;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.widget.RangeSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

/** Tool tab, jobs J4–J9: row → storage permission → picker → tool screen → save → ffmpeg → work row + result screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolJobsTest {
    /**
     * A fresh folder for each test holds the generated clip, tone and raw frames.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Started in setUp and stopped in tearDown; its user UUID is what signs the test user in.
     */
    private BackendStub backend;
    private MainActivity main;
    /**
     * The clip that open, launch and the level comparisons use; a test may replace it before
     * opening a screen.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        // Clears stored preferences first, so each test begins with no leftover sign-in or use
        // counts.
        TestSupport.resetPrefs();
        backend = BackendStub.start();
        // The put passes commit true, so the UUID is written synchronously before any screen reads
        // it.
        SPUtils.getInstance("sp_name_login").put("sp_user_uuid", backend.userUUID(), true); // signed in, not a member
        TestSupport.installMedia();
        // 4 s, 320×240, a 440 Hz tone, a key frame each second as a phone records
        video = new File(tmp.getRoot(), "clip.mp4");
        // With -y an existing file is overwritten, and -shortest ends the output at the shorter of
        // the two 4-second inputs.
        TestSupport.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=4", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=4", "-pix_fmt", "yuv420p", "-g", "25", "-shortest", video.getPath());
        TestSupport.addMedia("video", video, "video/mp4");
        // Storage is granted before any row is tapped, so a row click goes on to the picker
        // instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching the bottom navigation to the tool tab posts work; idle runs it so the tool
        // rows exist before tests look them up.
        main.binding.navView.setSelectedItemId(R.id.navigation_file);
        TestSupport.idle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Makes the clip retrievable before launching, because the tool screen's setup runs in
     * buildActivity().setup(). It then prepares the screen's video view with the clip, and idles
     * so prepared callbacks have run before the screen is returned.
     */
    private <T extends Activity> T open(int rowId, Class<T> screen) throws Exception {
        TestSupport.retrievable(video);
        T activity = launch(rowId, screen);
        TestSupport.prepare(activity.findViewById(R.id.videoView), video);
        TestSupport.idle();
        return activity;
    }

    /** The tool screen for the picked video, its player not yet prepared. */
    private <T extends Activity> T launch(int rowId, Class<T> screen) throws Exception {
        // The picker opened by the row is answered with its first item, the clip registered in
        // setUp.
        main.findViewById(rowId).performClick();
        TestSupport.pick(0);
        // getNextStartedActivity consumes the intent from main's queue, so a later launch sees
        // only the intents started after this one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A finger drag on the slider from one fraction of its width to another. */
    private static void slide(Slider slider, float from, float to) {
        // The finger moves along the vertical middle. For a slider 400 wide and 40 high, slide(s,
        // 0.25f, 0.5f) drags from (100, 20) to (200, 20).
        TestSupport.drag(slider, slider.getWidth() * from, slider.getHeight() / 2f, slider.getWidth() * to, slider.getHeight() / 2f);
    }

    /** Waits for the result screen; checks the one work row; returns its file. */
    private File result(Activity tool, Class<?> screen, int fileType) throws Exception {
        // peek does not consume the intent, so the wait can poll up to 60 s while ffmpeg runs. The
        // getNext call then takes the intent off the queue.
        TestSupport.waitUntil(() -> shadowOf(tool).peekNextStartedActivity() != null, 60000);
        assertEquals(screen.getName(), shadowOf(tool).getNextStartedActivity().getComponent().getClassName());
        List<WorkBean> works = AppDatabase.getInstance(tool).workBeanDao().getWorkEditFileList();
        // Exactly one edit-list row is expected, so a test must save only once before calling
        // this.
        assertEquals(1, works.size());
        assertEquals(fileType, works.get(0).getFileType());
        File out = new File(works.get(0).getLocalSavePath());
        assertTrue(out.exists());
        return out;
    }

    /** Taps a row of the list in the open popup. */
    private static void row(VideoFormatActivity format, int listId, int position) {
        // A popup's RecyclerView gets no layout pass here. Measuring it and laying it out over a
        // 1080×1920 area creates the view holders; without that, findViewHolderForAdapterPosition
        // returns null.
        RecyclerView list = format.commonPopupWindow.getContentView().findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle();
    }

    private static void toast(String text) {
        // Idling first runs any posted toast before the shadow's record is checked.
        TestSupport.idle();
        // Matches a custom toast whose android.R.id.message view shows this text; the text doubles
        // as the failure message.
        assertTrue(text, ShadowToast.showedCustomToast(text, android.R.id.message));
    }

    private static long bitrate(File f) throws Exception {
        // Reads the container-level bit_rate. A probe result that is not a number makes parseLong
        // throw.
        return Long.parseLong(TestSupport.probe(f, "format=bit_rate"));
    }

    /** RMS level (dB) of the sound around one frequency. */
    private static double level(File f, int hz) throws Exception {
        // The bandpass keeps a band 40 Hz wide around hz. astats with reset=0 accumulates over the
        // whole file, so each printed RMS_level covers everything decoded so far, and file=- sends
        // the prints to standard output.
        String out = TestSupport.run("ffmpeg", "-v", "error", "-i", f.getPath(), "-vn", "-af", "bandpass=f=" + hz + ":width_type=h:w=40,"
                + "astats=metadata=1:reset=0,ametadata=print:key=lavfi.astats.Overall.RMS_level:file=-", "-f", "null", "-");
        // The last "=" belongs to the final printed value, which covers the whole file. For
        // example, a last line of "lavfi.astats.Overall.RMS_level=-23.5" gives -23.5.
        return Double.parseDouble(out.substring(out.lastIndexOf('=') + 1));
    }

    @Test
    public void cutKeepsTheDraggedRange() throws Exception {
        VideoCutActivity cut = open(R.id.ll_video_cut, VideoCutActivity.class);
        TestSupport.prepare(cut.binding.videoView, video); // back on the screen while the frames are made
        // Frame thumbnails are made in the background; the screen sets isFrameGot when they are
        // done.
        TestSupport.waitUntil(() -> cut.isFrameGot, 60000);
        assertEquals(4, cut.framesAdapter.getItemCount()); // one frame a second
        RangeSlider range = cut.binding.rangeSeekbar;
        // The left thumb is grabbed just left of tick 0 and dropped on tick 1. The next drag grabs
        // the right thumb just right of tick 4 and drops it on tick 3, keeping seconds 1 to 3, so
        // about 2000 ms is expected, within 400 ms.
        TestSupport.drag(range, range.tickX(0) - 1, 5, range.tickX(1), 5);
        TestSupport.drag(range, range.tickX(4) + 1, 5, range.tickX(3), 5);
        cut.binding.btnCut.performClick();
        assertEquals(2000, TestSupport.durationMs(result(cut, VideoPlayActivity.class, 0)), 400);
    }

    @Test
    public void resizeCropsToTheFrame() throws Exception {
        VideoResizeActivity resize = open(R.id.ll_video_resize, VideoResizeActivity.class);
        View crop = resize.binding.cropView;
        // Drags the bottom-right corner of the crop view to its centre, which halves both sides.
        // The assertion expects 320×240 to become 160×120.
        TestSupport.drag(crop, crop.getWidth() - 1, crop.getHeight() - 1, crop.getWidth() / 2f, crop.getHeight() / 2f);
        resize.binding.btnCrop.performClick();
        assertEquals("160,120", TestSupport.probe(result(resize, VideoPlayActivity.class, 0), "stream=width,height", "v:0"));
    }

    @Test
    public void compressShowsSizesAndShrinks() throws Exception {
        VideoCompressActivity compress = open(R.id.ll_video_compress, VideoCompressActivity.class);
        // Both labels are read before compressing; the after label is the screen's estimate.
        String before = compress.binding.tvBefore.getText().toString(), after = compress.binding.tvAfter.getText().toString();
        // The before label must match the readable size of the original file.
        assertEquals(CommonUtil.getReadableFileSize((int) video.length()), before);
        compress.binding.btnCompress.performClick();
        File out = result(compress, VideoPlayActivity.class, 0);
        assertTrue(out.length() < video.length());
        // The estimate ends in " KB" and is scaled by 1024. For example, "100 KB" means 102400
        // bytes, and the real output must lie within 20 % of its own length of that figure.
        assertEquals(out.length(), Double.parseDouble(after.replace(" KB", "")) * 1024, out.length() * 0.2); // the estimate shown
        assertTrue(bitrate(out) < bitrate(video));
    }

    @Test
    public void formatUsesThePopupChoices() throws Exception {
        VideoFormatActivity format = open(R.id.ll_video_format, VideoFormatActivity.class);
        // Saving before a target format is chosen must only show this toast.
        format.binding.btnFormat.performClick();
        toast("请先选择目标格式");
        format.binding.llTargetFormat.performClick();
        format.commonPopupWindow.getContentView().findViewById(R.id.tv_avi).performClick();
        format.binding.llResolvingPower.performClick();
        row(format, R.id.rv_resolving_power_sel, 4); // 640×360
        format.binding.llFrameRate.performClick();
        row(format, R.id.rv_frames_sel, 2); // 30
        format.binding.llVideoBitrate.performClick();
        row(format, R.id.rv_bitrate_sel, 0); // 1000k
        format.binding.btnFormat.performClick();
        File out = result(format, VideoPlayActivity.class, 0);
        assertEquals("avi", TestSupport.probe(out, "format=format_name"));
        assertEquals("640,360,30/1", TestSupport.probe(out, "stream=width,height,r_frame_rate", "v:0"));
        // A video bitrate between 500k and 1100k shows that the chosen 1000k was applied rather
        // than the clip's own rate.
        long videoRate = Long.parseLong(TestSupport.probe(out, "stream=bit_rate", "v:0")); // the clip's own is 57k
        assertTrue(videoRate > 500000 && videoRate < 1100000);
    }

    @Test
    public void formatFailureClosesTheDialog() throws Exception {
        // video is replaced before open, so retrievable, prepare and the pick all use this 5.1
        // clip.
        video = new File(tmp.getRoot(), "film.mp4"); // 5.1 sound, which WMA can't carry
        TestSupport.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:duration=2", "-f", "lavfi", "-i",
                "sine=duration=2,aformat=channel_layouts=5.1", "-pix_fmt", "yuv420p", "-shortest", video.getPath());
        // Registered after setUp's clip; the pick in open still takes the first picker item.
        TestSupport.addMedia("video", video, "video/mp4");
        VideoFormatActivity format = open(R.id.ll_video_format, VideoFormatActivity.class);
        format.binding.llTargetFormat.performClick();
        format.commonPopupWindow.getContentView().findViewById(R.id.tv_wmv).performClick();
        format.binding.btnFormat.performClick();
        // The failure toast comes from the background job, so the test waits for it as it would
        // for a result screen.
        TestSupport.waitUntil(() -> ShadowToast.showedCustomToast("处理失败", android.R.id.message), 60000);
        // The latest dialog is the loading dialog shown while ffmpeg ran, and it must be closed
        // once the job fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void formatReadsAVideoWithoutBitrate() throws Exception {
        // Only width and height metadata is added for the clip's path, so the screen has no
        // bitrate to read.
        DataSource source = DataSource.toDataSource(video.getPath()); // the platform reads the size only
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // launch is used here, so the only metadata in place is the width and height added above.
        VideoFormatActivity format = launch(R.id.ll_video_format, VideoFormatActivity.class);
        assertEquals("320×240", format.binding.tvResolvingPower.getText().toString());
        // With no bitrate read, the screen shows 2000k.
        assertEquals("2000k", format.binding.tvVideoBitrate.getText().toString());
    }

    @Test
    public void extractSoundGivesAnMp3() throws Exception {
        VideoExtractSoundActivity extract = open(R.id.ll_video_extract_sound, VideoExtractSoundActivity.class);
        extract.binding.btnPlay.performClick(); // pause, drag: plays from there
        slide(extract.binding.slider, 0.25f, 0.5f);
        extract.binding.btnPlay.performClick();
        assertFalse(extract.binding.videoView.isPlaying());
        // The back button's sibling label, index 1 in its parent, must carry this text.
        assertEquals("返回", ((TextView) ((ViewGroup) extract.binding.navigation.btnBack.getParent()).getChildAt(1)).getText().toString());
        extract.binding.btnCrop.performClick();
        File out = result(extract, AudioPlayActivity.class, 1);
        assertEquals("mp3", TestSupport.probe(out, "format=format_name"));
        assertEquals("audio", TestSupport.probe(out, "stream=codec_type"));
        // The whole 4-second sound is extracted, regardless of where the slider was dragged.
        assertEquals(4000, TestSupport.durationMs(out), 300);
    }

    @Test
    public void addMusicMixesThePickedAudio() throws Exception {
        VideoAddMusicActivity music = launch(R.id.ll_video_add_music, VideoAddMusicActivity.class);
        // The volume slider is moved while the player is not prepared, so a slider change before
        // playback must not break the later save.
        slide(music.binding.sliderVideoVol, 0.5f, 0.8f); // before the video is ready
        TestSupport.prepare(music.binding.videoView, video);
        music.binding.btnSaveVideo.performClick();
        // Saving before any audio is chosen must only show this toast.
        toast("请选择音频");
        File out = addMusic(music);
        // The 660 Hz band must rise by more than 20 dB, while the clip's 440 Hz tone may drop by
        // less than 6 dB, so the original sound is mixed in rather than replaced.
        assertTrue(level(out, 660) > level(video, 660) + 20);
        assertTrue(level(out, 440) > level(video, 440) - 6);
    }

    @Test
    public void addMusicToASilentVideo() throws Exception {
        video = TestSupport.clip(tmp.getRoot(), "silent.mp4", 320, 240, 4, false); // a screen recording without sound
        TestSupport.addMedia("video", video, "video/mp4");
        // The open here prepares the silent clip through open, unlike the test above, which
        // prepares its player late.
        File out = addMusic(open(R.id.ll_video_add_music, VideoAddMusicActivity.class));
        // A silent clip has no sound to mix, yet the picked tone must still be present and the
        // clip length must stay 4 s.
        assertTrue(level(out, 660) > -30);
        assertEquals(4000, TestSupport.durationMs(out), 400);
    }

    /** Picks a 660 Hz tone as the music, which plays along at once, and saves; returns the output. */
    private File addMusic(VideoAddMusicActivity music) throws Exception {
        File tone = TestSupport.tone(tmp.getRoot(), "tone.mp3", 4); // 660 Hz
        // Making the tone playable lets the screen's audio player start on it once it is picked.
        TestSupport.playable(tone);
        TestSupport.addMedia("audio", tone, "audio/mpeg");
        music.binding.tvSelAudio.performClick();
        Intent pickIntent = shadowOf(music).getNextStartedActivity();
        // The picker is built from the intent the music screen started. Its list is laid out by
        // hand because Robolectric gives it no layout pass, and the picked row would otherwise
        // have no view holder.
        AudioPickActivity pick = Robolectric.buildActivity(AudioPickActivity.class, pickIntent).setup().get();
        pick.binding.rvAudio.measure(0, 0);
        pick.binding.rvAudio.layout(0, 0, 1080, 1920);
        pick.binding.rvAudio.findViewHolderForAdapterPosition(0).itemView.performClick();
        pick.binding.btnOk.performClick();
        // Activities built separately do not exchange results, so the picker's result code and
        // intent are fed back to the music screen by hand.
        shadowOf(music).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("tone.mp3", music.binding.tvMusicName.getText().toString());
        assertTrue(music.audioMediaPlayer.isPlaying());
        music.binding.btnSaveVideo.performClick();
        return result(music, VideoPlayActivity.class, 0);
    }

    @Test
    public void secondUseMeetsTheTrialGate() throws Exception {
        VideoExtractSoundActivity extract = open(R.id.ll_video_extract_sound, VideoExtractSoundActivity.class);
        extract.binding.btnCrop.performClick();
        result(extract, AudioPlayActivity.class, 1);
        extract.binding.btnCrop.performClick(); // the second use
        // The second use shows a dialog and a toast instead of starting a job.
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals("试用次数已用完，开通VIP无限使用", ((TextView) vip.findViewById(R.id.dialog_tv_text)).getText().toString());
        toast("已无试用次数，开通VIP无限使用");
        // Removing the UUID signs the user out before a third tap.
        SPUtils.getInstance("sp_name_login").remove("sp_user_uuid", true); // signed out: stopped without a word
        extract.binding.btnCrop.performClick();
        // The latest dialog is still the trial-limit dialog, so no loading dialog was opened by
        // the third tap.
        assertEquals(vip, ShadowDialog.getLatestDialog()); // no loading dialog: ffmpeg never started
    }
}
