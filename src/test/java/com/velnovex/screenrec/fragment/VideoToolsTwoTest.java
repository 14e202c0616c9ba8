/*
 * Drives the remaining tool screens the same way, with TestSupport's helpers imported statically.
 * NATIVE graphics mode is used because several tests compare rendered and decoded pictures pixel
 * by pixel. Each test makes its own clips with ffmpeg, opens the screen through the tool-tab
 * binding and the picker, and presses save. result then waits for the result screen, checks the
 * work row and file, and stores the started intent in shown for tests that open that screen.
 * Picture checks decode frames to rgb24 and compare them through meanDiff with a coordinate
 * mapping; sound checks decode to raw samples.
 */
package com.velnovex.screenrec.fragment;

import static com.velnovex.screenrec.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.hjq.permissions.Permission;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.activities.MainActivity;
import com.velnovex.screenrec.activities.video.ImagePreviewActivity;
import com.velnovex.screenrec.activities.video.VideoAddWatermarkActivity;
import com.velnovex.screenrec.activities.video.VideoChangeSpeedActivity;
import com.velnovex.screenrec.activities.video.VideoMirrorActivity;
import com.velnovex.screenrec.activities.video.VideoPlayActivity;
import com.velnovex.screenrec.activities.video.VideoReverseActivity;
import com.velnovex.screenrec.activities.video.VideoSplicingActivity;
import com.velnovex.screenrec.activities.video.VideoToGifActivity;
import com.velnovex.screenrec.backend.BackendStub;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.databinding.FragmentToolBinding;
import com.velnovex.screenrec.widget.RangeSlider;
import com.velnovex.screenrec.widget.TextWatermarkDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.IntBinaryOperator;

/** Jobs J10–J15: Tool-tab row → picker → tool screen → ffmpeg → WorkBean row and result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoToolsTwoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private BackendStub backend;
    private MainActivity main;
    /**
     * The ToolFragment's binding, so tests tap its rows directly.
     */
    private FragmentToolBinding tool;
    /**
     * The intent of the last result screen, set by result and used to build that screen
     * afterwards.
     */
    private Intent shown;

    @Before
    public void openToolTab() {
        // Clears preferences so each test starts with a fresh trial.
        resetPrefs();
        installMedia();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        backend = BackendStub.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.navView.setSelectedItemId(R.id.navigation_file);
        // Idling runs the tab switch, so the nav host already holds the tool fragment when it is
        // looked up.
        idle();
        // The tool fragment is the first child fragment of the nav host.
        tool = ((ToolFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getFragments().get(0)).binding;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void splicingWantsTwoClipsMergesAndSavesTheRange() throws Exception {
        File c = clip(tmp.getRoot(), "c.mp4", 240, 320, 1, true);
        File b = clip(tmp.getRoot(), "b.mp4", 240, 320, 3, false); // as recorded with 录制声音 off
        File a = clip(tmp.getRoot(), "a.mp4", 320, 240, 2, true);
        for (File f : new File[]{c, b, a}) {
            addMedia("video", f, "video/mp4");
            retrievable(f);
        }
        tool.llVideoSplicing.performClick();
        pick(0);
        // Picking a single clip is refused with a toast, and no screen is started.
        assertEquals("请至少选择两个视频！", toast());
        assertNull(shadowOf(main).peekNextStartedActivity());
        // The picker opened above is still up, so no row is tapped; picking items 0, 1 and 2 opens
        // the splicing screen.
        VideoSplicingActivity s = open(null, VideoSplicingActivity.class, 0, 1, 2);
        // The merge runs first; the test waits until the screen has given its video view a
        // prepared listener.
        waitUntil(() -> shadowOf(s.binding.videoView).getOnPreparedListener() != null, 60000);
        // The merged output takes the size of the first clip in the merge.
        assertEquals("320,240", probe(s.destFile, "stream=width,height", "v:0")); // the first clip's size
        // The clips last 2, 3 and 1 s, so the merge is about 6000 ms.
        assertEquals(6000, durationMs(s.destFile), 150);
        prepare(s.binding.videoView, s.destFile);
        RangeSlider range = s.binding.rangeSeekbar;
        // Both thumbs are grabbed at their outer edge. The left one moves to tick 1 and the right
        // one from tick 6 to tick 4, keeping seconds 1 to 4 of the merge.
        drag(range, range.tickX(0) - range.thumbWidth / 2, 1, range.tickX(1), 1);
        drag(range, range.tickX(6) + range.thumbWidth / 2, 1, range.tickX(4), 1);
        s.binding.btnComplete.performClick();
        File out = result(s, VideoPlayActivity.class, 0);
        assertEquals(3.0, Double.parseDouble(probe(out, "stream=duration", "v:0")), 0.1); // 1–4 s of the merge
        // With an identity mapping and a mean difference of 0, the output's first frame equals the
        // merge's frame at 1 s.
        assertEquals(0, meanDiff(frame(out, 0), 320, frame(s.destFile, 1), (x, y) -> y * 320 + x));
        File d = clip(tmp.getRoot(), "d.mp4", 160, 120, 1, false); // its size can't be read
        addMedia("video", d, "video/mp4");
        // Picking items 0 and 1 now includes a clip whose size cannot be read, so a toast appears
        // and the loading dialog must be closed again.
        VideoSplicingActivity bad = open(tool.llVideoSplicing, VideoSplicingActivity.class, 0, 1);
        assertEquals("存在格式不支持的视频文件，请选择其他文件", toast());
        assertFalse(bad.loadingDialog.isShowing());
    }

    @Test
    @Config(qualifiers = "de") // a decimal comma
    public void watermarkBurnsImageAndTextStickersInPlace() throws Exception {
        File in = clip(tmp.getRoot(), "w.mp4", 320, 240, 1, false);
        File png = new File(tmp.getRoot(), "logo.png");
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=red:s=64x48", "-frames:v", "1", png.getPath());
        addMedia("video", in, "video/mp4");
        addMedia("images", png, "image/png");
        VideoAddWatermarkActivity w = open(tool.llVideoAddWatermark, VideoAddWatermarkActivity.class, 0);
        // drawtext finds raw/droidsans.ttf
        FFmpegSession text = FFmpegKit.executeWithArgumentsAsync(new String[]{"-f", "lavfi", "-i", "color=s=64x48",
                "-vf", "drawtext=text=A:fontfile=droidsans.ttf", "-frames:v", "1", "-f", "null", "-"}, null);
        waitUntil(() -> text.getReturnCode() != null, 30000);
        assertTrue(text.getReturnCode().isValueSuccess());
        prepare(w.binding.videoView, in);
        w.binding.llAddImage.performClick();
        pick(0);
        // The image sticker is dragged 100 left and 60 up before burning.
        assertBurntIn(w, in, -100, -60);
        resetPrefs(); // a fresh trial for the second run
        w.binding.llAddText.performClick();
        TextWatermarkDialog dialog = (TextWatermarkDialog) ShadowDialog.getLatestDialog();
        dialog.binding.btnOk.performClick();
        // An empty text is refused with a toast, and the dialog stays open.
        assertEquals("输入不能为空", toast());
        assertTrue(dialog.isShowing());
        dialog.binding.etTaskName.setText("Mark");
        View palette = dialog.binding.rteColorPalette;
        drag(palette, palette.getWidth() * 2.5f / 10, 5, palette.getWidth() * 2.5f / 10, 5); // third colour, #FF4C47
        assertEquals(0xFFFF4C47, dialog.textColor);
        dialog.binding.btnOk.performClick();
        // The text sticker is dragged the other way, 90 right and 60 down, so both corners of
        // placement are checked.
        assertBurntIn(w, in, 90, 60);
    }

    @Test
    public void mirrorFlipsAsEachModeSays() throws Exception {
        File in = clip(tmp.getRoot(), "m.mp4", 160, 120, 1, false);
        addMedia("video", in, "video/mp4");
        byte[] src = frame(in, 0);
        for (int type = 0; type < 4; type++) {
            VideoMirrorActivity m = open(tool.llVideoMirror, VideoMirrorActivity.class, 0);
            prepare(m.binding.videoView, in);
            // The modes map to the four mirror options in this order, and result asserts fileType
            // 0 for each.
            new View[]{m.binding.llZyjx, m.binding.llSxjx, m.binding.llZydc, m.binding.llSxdc}[type].performClick();
            m.binding.btnVideoMirror.performClick();
            byte[] px = frame(result(m, VideoPlayActivity.class, 0), 0);
            // Only mode 2 doubles the width, to 320; every output stays 120 high.
            int t = type, w = type == 2 ? 320 : 160;
            assertEquals(w * 120 * 3, px.length);
            // The mapping finds the source pixel for each output pixel. Mode 0 flips x, and mode 1
            // flips y. Mode 2 mirrors its right half, so x=200 reads column 119; mode 3 flips its
            // bottom half, so y=100 reads row 19. A mean difference below 8 allows for encoding
            // loss.
            assertTrue("mode " + type, meanDiff(px, w, src, (x, y) -> (t == 1 || t == 3 && y >= 60 ? 119 - y : y) * 160
                    + (t == 0 || t == 2 && x >= 160 ? w - 1 - x : x)) < 8);
            resetPrefs(); // each mode as a first (trial) use
        }
    }

    @Test
    public void changeSpeedChangesTheDuration() throws Exception {
        File in = clip(tmp.getRoot(), "s.mp4", 160, 120, 3, true);
        addMedia("video", in, "video/mp4");
        VideoChangeSpeedActivity c = open(tool.llVideoChangeSpeed, VideoChangeSpeedActivity.class, 0);
        prepare(c.binding.videoView, in);
        // Position 4 must be the 1.5x item.
        View item = c.binding.rvSpeed.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("1.5x", ((TextView) item).getText().toString());
        item.performClick();
        c.binding.btnSaveVideo.performClick();
        // A 3-second clip at 1.5x lasts 2 s, checked within 150 ms.
        assertEquals(2000, durationMs(result(c, VideoPlayActivity.class, 0)), 150);
    }

    @Test
    public void reverseVideoOnlyAndWithSound() throws Exception {
        File in = new File(tmp.getRoot(), "r.mp4"); // sound in the first second only
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=25:duration=2",
                "-f", "lavfi", "-i", "aevalsrc='if(lt(t,1),sin(2*PI*440*t),0)':d=2", "-pix_fmt", "yuv420p", in.getPath());
        addMedia("video", in, "video/mp4");
        VideoReverseActivity r = open(tool.llVideoReverse, VideoReverseActivity.class, 0);
        prepare(r.binding.videoView, in);
        // At 25 fps, the frame at 1.96 s is the clip's last one.
        byte[] last = frame(in, 1.96);
        for (View button : new View[]{r.binding.btnVideoRetreat, r.binding.btnAllRetreat}) {
            button.performClick();
            File out = result(r, VideoPlayActivity.class, 0);
            // After either reversal, the output's first frame must match the input's last frame.
            assertTrue(meanDiff(frame(out, 0), 160, last, (x, y) -> y * 160 + x) < 8);
            // One button reverses only the picture, so the tone stays in the first half. The other
            // reverses the sound too, which moves the tone into the second half.
            assertEquals(button == r.binding.btnVideoRetreat, loudFirst(out));
            resetPrefs();
        }
    }

    @Test
    public void toGifOfTheRangeIsShown() throws Exception {
        File in = clip(tmp.getRoot(), "g.mp4", 160, 120, 3, false);
        addMedia("video", in, "video/mp4");
        VideoToGifActivity g = open(tool.llVideoToGif, VideoToGifActivity.class, 0);
        prepare(g.binding.videoView, in);
        RangeSlider range = g.binding.rangeSeekbar;
        // Only the left thumb moves, to tick 1, so seconds 1 to 3 of the 3-second clip are kept,
        // which is 2000 ms.
        drag(range, range.tickX(0) - range.thumbWidth / 2, 1, range.tickX(1), 1);
        g.binding.btnFormat.performClick();
        File gif = result(g, ImagePreviewActivity.class, 2);
        assertEquals("gif", probe(gif, "format=format_name"));
        assertEquals(2000, durationMs(gif), 150);
        // shown holds the intent that result took, so the preview screen is built from it and its
        // title must be the GIF's file name.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shown).setup().get();
        assertEquals(gif.getName(), preview.binding.navigation.tvTitle.getText().toString());
    }

    @Test
    public void toGifStopsTakingFramesWhenLeft() throws Exception {
        // A 30-second clip keeps frame extraction running long enough to leave the screen midway.
        File in = clip(tmp.getRoot(), "l.mp4", 160, 120, 30, false);
        addMedia("video", in, "video/mp4");
        tool.llVideoToGif.performClick();
        pick(0);
        ActivityController<VideoToGifActivity> c = Robolectric.buildActivity(VideoToGifActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        prepare(c.get().binding.videoView, in);
        waitUntil(() -> !c.get().list.isEmpty(), 30000);
        // The screen is taken through pause, stop and destroy, and the frame job running at that
        // moment is kept.
        FFmpegSession running = c.pause().stop().destroy().get().getFrameSession;
        waitUntil(() -> running.getReturnCode() != null, 30000);
        Thread.sleep(500); // its callback is posted
        idle();
        // The field still holds the same session after its callback has run, so leaving the screen
        // stopped any further frame job.
        assertSame(running, c.get().getFrameSession); // no next frame job
    }

    /** Drags the sticker by (dx, dy), burns it in and checks the picture changed just there. */
    private void assertBurntIn(VideoAddWatermarkActivity w, File in, float dx, float dy) throws Exception {
        View view = w.binding.sticker;
        // The drag starts at the view's centre.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        drag(view, cx, cy, cx + dx, cy + dy);
        // The sticker's bounds after the drag, in view coordinates.
        RectF at = w.binding.sticker.getStickers().get(0).getMappedBound();
        w.binding.btnAddMark.performClick();
        byte[] before = frame(in, 0), after = frame(result(w, VideoPlayActivity.class, 0), 0);
        int[] changed = new int[2], area = new int[2]; // outside, inside the sticker
        for (int i = 0; i < 320 * 240; i++) {
            // Pixel i of the 320×240 frame sits at (i % 320, i / 320); dividing by the screen's
            // ratios maps it into view coordinates for the bounds test.
            int d = 0, where = at.contains(i % 320 / w.ratioX, i / 320 / w.ratioY) ? 1 : 0;
            // Sums the absolute difference over the three channels; a pixel counts as changed when
            // the sum is over 90.
            for (int c = 0; c < 3; c++) d += Math.abs((after[i * 3 + c] & 255) - (before[i * 3 + c] & 255));
            area[where]++;
            if (d > 90) changed[where]++;
        }
        // More than a tenth of the pixels inside the sticker must change, and fewer than a
        // hundredth outside it.
        assertTrue(changed[1] > area[1] / 10 && changed[0] < area[0] / 100);
    }

    /** Taps the row (if any), ticks picker rows and opens the screen the picker starts. */
    private <T extends Activity> T open(View row, Class<T> screen, int... picks) {
        // A null row means the picker is already open from an earlier tap.
        if (row != null) row.performClick();
        pick(picks);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Waits for the result screen; checks the work's database row and returns its file. */
    private File result(Activity a, Class<?> screen, int fileType) throws Exception {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 60000);
        // The intent is consumed here and kept in shown.
        shown = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), shown.getComponent().getClassName());
        WorkBean work = shown.getParcelableExtra("param_work");
        // A row must match the work passed to the result screen by uid, fileType and save path;
        // other rows from earlier runs in the same test are allowed.
        assertTrue(AppDatabase.getInstance(a).workBeanDao().getWorkEditFileList().stream().anyMatch(row -> row.getUid() == work.getUid()
                && row.getFileType() == fileType && row.getLocalSavePath().equals(work.getLocalSavePath())));
        return new File(work.getLocalSavePath());
    }

    /** The picture at second t as rgb24 bytes. */
    private byte[] frame(File f, double t) throws Exception {
        File raw = tmp.newFile();
        // With -ss before -i the input is seeked. A 320×240 frame comes out as 230400 bytes, 3 per
        // pixel.
        run("ffmpeg", "-y", "-v", "error", "-ss", "" + t, "-i", f.getPath(), "-frames:v", "1", "-pix_fmt", "rgb24", "-f", "rawvideo", raw.getPath());
        return Files.readAllBytes(raw.toPath());
    }

    /** Mean channel difference of picture a (rgb24, w wide) from b read at pixel at(x, y). */
    private static long meanDiff(byte[] a, int w, byte[] b, IntBinaryOperator at) {
        long sum = 0;
        // i / 3 is the pixel index and i % 3 the channel. For example, with w=160, i=485 is pixel
        // 161 at (1, 1), channel 2, read from b at at(1, 1) * 3 + 2.
        for (int i = 0; i < a.length; i++) sum += Math.abs((a[i] & 255) - (b[at.applyAsInt(i / 3 % w, i / 3 / w) * 3 + i % 3] & 255));
        // Integer division, so a result of 0 means an average difference under one level.
        return sum / a.length;
    }

    /** Whether the sound's first half is louder than its second half. */
    private boolean loudFirst(File f) throws Exception {
        File raw = tmp.newFile();
        // Decodes to mono 8 kHz signed 16-bit little-endian samples.
        run("ffmpeg", "-y", "-v", "error", "-i", f.getPath(), "-ac", "1", "-ar", "8000", "-f", "s16le", raw.getPath());
        byte[] s = Files.readAllBytes(raw.toPath());
        long first = 0, second = 0;
        for (int i = 0; i + 1 < s.length; i += 2) {
            // The high byte is not masked, so the shift keeps its sign, and the cast to short
            // yields the signed sample.
            int v = Math.abs((short) ((s[i] & 255) | (s[i + 1] << 8)));
            // The halves are split by byte position, so each half covers half the duration.
            if (i < s.length / 2) first += v;
            else second += v;
        }
        return first > second;
    }
}
