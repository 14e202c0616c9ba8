/*
 * Tests the Mine tab's two work lists and the preview screens for videos, audio and images under
 * Robolectric. Each work is a real file made by ffmpeg plus a row inserted through WorkBeanDao,
 * placed in the recording folder for types above 2 and in the video folder otherwise. open()
 * reaches a list through MainActivity's Mine tab and waits for its rows, and item() lays the
 * RecyclerView out so that holders exist. assertShares, rename and assertDeletes check the same
 * share, rename and delete behaviour on each preview screen, comparing the files on disk with the
 * rows the DAO returns.
 */
package com.velnovex.screenrec.activities.common;

import static com.velnovex.screenrec.constant.FileConstant.DEST_RECORDING_FILE_DIR;
import static com.velnovex.screenrec.constant.FileConstant.DEST_VIDEO_FILE_DIR;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.liuniantech.luping.R;
import com.velnovex.screenrec.TestSupport;
import com.velnovex.screenrec.activities.MainActivity;
import com.velnovex.screenrec.activities.video.AudioPlayActivity;
import com.velnovex.screenrec.activities.video.ImagePreviewActivity;
import com.velnovex.screenrec.activities.video.VideoPlayActivity;
import com.velnovex.screenrec.backend.BackendStub;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.database.WorkBeanDao;
import com.velnovex.screenrec.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

/** The Mine tab's two work lists (open, edit mode, delete) and the video, audio and image previews. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    /**
     * Started for each test and stopped in tearDown.
     */
    BackendStub backend;
    /**
     * The app database's DAO, used to seed works and to check rows after renames and deletes.
     */
    WorkBeanDao dao;
    /**
     * A plain activity used as the starting context for previews opened through their static start
     * methods.
     */
    Activity caller;

    @Before
    public void setUp() {
        // Cleared prefs keep the state of earlier tests out.
        TestSupport.resetPrefs();
        // Points external storage at the parent of the works' folders and rebuilds FileProvider,
        // so share uris resolve to the files made here.
        TestSupport.shareableStorage();
        backend = BackendStub.start();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        dao = AppDatabase.getInstance(caller).workBeanDao();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A file made by ffmpeg and its row, as the recorder and the tools write them. */
    WorkBean work(String name, int type, long time, String... source) throws Exception {
        // Types above 2 (recordings, screenshots) go in the recording folder; 0 to 2 go in the
        // video folder.
        File f = new File(type > 2 ? DEST_RECORDING_FILE_DIR : DEST_VIDEO_FILE_DIR, name);
        f.getParentFile().mkdirs();
        // Without a source, ffmpeg renders one second of 160x120 test pattern at 1 frame per
        // second; the output format follows the file's extension.
        TestSupport.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                source.length > 0 ? source[0] : "testsrc=s=160x120:r=1:d=1", f.getPath());
        WorkBean bean = new WorkBean(name, f.getAbsolutePath(), time);
        bean.setFileType(type);
        // The id that insertWork returns becomes the bean's uid, which row() and the result checks
        // compare.
        bean.setUid(dao.insertWork(bean));
        return bean;
    }

    /**
     * Finds a work's current row by uid in the edit-file list; null once the row is deleted.
     */
    WorkBean row(WorkBean w) {
        for (WorkBean b : dao.getWorkEditFileList()) if (b.getUid() == w.getUid()) return b;
        return null;
    }

    /** Mine tab → 录屏文件 or 已制作文件. */
    ActivityController<WorkListActivity> open(boolean recordings, int rows) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.navView.setSelectedItemId(R.id.navigation_me);
        TestSupport.idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        (recordings ? mine.binding.llRecordingFile : mine.binding.llMakeFile).performClick();
        ActivityController<WorkListActivity> c = Robolectric.buildActivity(WorkListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Rows load some time after setup; waitUntil polls until workList holds the expected
        // count.
        TestSupport.waitUntil(() -> c.get().workList.size() == rows, 5000);
        return c;
    }

    static View item(WorkListActivity list, int position) {
        // Measuring and laying out at 1080x1920 makes the RecyclerView create and bind holders;
        // without it findViewHolderForAdapterPosition returns null.
        list.binding.rvWork.measure(0, 0);
        list.binding.rvWork.layout(0, 0, 1080, 1920);
        return list.binding.rvWork.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOpenAndDeleteSelectedWorks() throws Exception {
        // Four works: a recording (type 3), a screenshot (4), a made video (0) and a made gif (2),
        // with times rising in that order.
        WorkBean video = work("屏幕录制20240101_120000.mp4", 3, 1_000_000L);
        WorkBean shot = work("屏幕截图20240101_120100.jpg", 4, 2_000_000L);
        WorkBean made = work("made.mp4", 0, 3_000_000L);
        work("made.gif", 2, 4_000_000L);

        // 已制作文件: made files only; a gif opens nothing
        WorkListActivity madeList = open(false, 2).get();
        // The made list holds types 0 and 2 only; the gif, the newest, is at position 0, and its
        // click starts nothing.
        item(madeList, 0).performClick();
        assertNull(shadowOf(madeList).getNextStartedActivity());

        // 录屏文件: recordings and screenshots, newest first, with their times; a video opens in the player
        WorkListActivity list = open(true, 2).get();
        assertEquals("录屏文件", list.binding.navigation.tvTitle.getText().toString());
        // Position 0 is the screenshot (time 2 000 000); position 1 is the recording (1 000 000),
        // whose time is shown in the list's date format.
        assertEquals(shot.getFileName(), text(item(list, 0), R.id.tv_title));
        assertEquals(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(1_000_000L), text(item(list, 1), R.id.tv_time));
        item(list, 1).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the clicked work as the parcelable param_work, matched here by uid.
        assertEquals(video.getUid(), ((WorkBean) play.getParcelableExtra("param_work")).getUid());

        // long press: edit mode, item ticked; unticked: delete wants a selection; ticked, 全选 → delete
        item(list, 0).performLongClick();
        // A long press enters edit mode and shows the bottom bar.
        assertEquals(View.VISIBLE, list.binding.llBot.getVisibility());
        // The first checkbox tap unticks the long-pressed item, so delete has nothing selected;
        // the second tap ticks it back.
        item(list, 0).findViewById(R.id.fl_cb).performClick();
        list.binding.btnDel.performClick();
        assertEquals("请至少选择一个作品文件", TestSupport.toast());
        item(list, 0).findViewById(R.id.fl_cb).performClick();
        // Select-all changes the button to its deselect label and selects both rows, which the
        // confirm text counts as 2.
        list.binding.cbAll.performClick();
        assertEquals("全不选", list.binding.cbAll.getText().toString());
        list.binding.btnDel.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("请确认是否删除选择的2个文件", text(confirm.getWindow().getDecorView(), R.id.dialog_tv_text));
        confirm.findViewById(R.id.dialog_bt_ok).performClick();
        // Deletion finishes later; waiting for the empty view comes before checking files and
        // rows.
        TestSupport.waitUntil(() -> list.binding.tvNoData.getVisibility() == View.VISIBLE, 5000);
        assertFalse(new File(video.getLocalSavePath()).exists() || new File(shot.getLocalSavePath()).exists());
        assertTrue(dao.getWorkRecordingList().isEmpty());
        // Made works are untouched: their file still exists and both made rows remain.
        assertTrue(new File(made.getLocalSavePath()).exists() && dao.getWorkEditFileList().size() == 2);

        list.onBackPressed(); // leaves edit mode first
        assertFalse(list.editing || list.isFinishing());
    }

    /** A chooser of ACTION_SEND granting read access to a uri of the app's FileProvider that reads the file. */
    void assertShares(Activity a, View share, WorkBean w, String type) throws Exception {
        // The share click must start ACTION_CHOOSER wrapping an ACTION_SEND of the given MIME
        // type.
        share.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND + type, chooser.getAction() + send.getAction() + send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The uri must come from the app's FileProvider authority and carry the read grant;
        // reading it through the resolver must give the file's exact bytes.
        assertEquals("com.liuniantech.luping.fileProvider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(new File(w.getLocalSavePath()).toPath()), in.readAllBytes());
        }
    }

    /** The dialog offers the base name; file, row and title take the new one (old extension). */
    File rename(View button, TextView title, WorkBean w, String name) throws Exception {
        File f = new File(w.getLocalSavePath());
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText et = dialog.findViewById(R.id.et_task_name);
        // The extension keeps its dot, e.g. ".mp4" for made.mp4, while the dialog must show only
        // the base name "made".
        String ext = f.getName().substring(f.getName().lastIndexOf('.'));
        assertEquals(f.getName(), et.getText() + ext);
        et.setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Renaming to "clip" keeps the extension: made.mp4 becomes clip.mp4 in the same folder.
        File renamed = new File(f.getParent(), name + ext);
        // the title is set last, on the UI thread after the row is saved
        TestSupport.waitUntil(() -> renamed.getName().equals(title.getText().toString()), 5000);
        // The file was moved and the old one is gone; the row's name and path now name the new
        // file.
        assertTrue(renamed.exists() && !f.exists() && renamed.getName().equals(row(w).getFileName()));
        assertEquals(renamed.getPath(), row(w).getLocalSavePath());
        return renamed;
    }

    /** Confirmed: file and row gone, RESULT_OK with the work, screen closed. */
    void assertDeletes(Activity a, View button, WorkBean w, File f) {
        // Delete asks for confirmation; only after OK must the file be gone and the row absent.
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请确认是否删除此文件", text(dialog.getWindow().getDecorView(), R.id.dialog_tv_text));
        dialog.findViewById(R.id.dialog_bt_ok).performClick();
        assertFalse(f.exists());
        assertNull(row(w));
        // The screen returns RESULT_OK with the deleted work, matched by uid, to its caller and
        // finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(w.getUid(), ((WorkBean) shadowOf(a).getResultIntent().getParcelableExtra("param_work")).getUid());
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoPreviewPlaysSharesRenamesAndDeletes() throws Exception {
        WorkBean w = work("made.mp4", 0, 1L);
        File f = new File(w.getLocalSavePath());
        ActivityController<WorkListActivity> c = open(false, 1);
        WorkListActivity list = c.get();
        item(list, 0).performClick();
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("made.mp4", play.binding.navigation.tvTitle.getText().toString());
        // the host's VideoView opens the file and is prepared
        ((MediaController) ReflectionHelpers.getField(play.binding.videoView, "mMediaController")).setMediaPlayer(play.binding.videoView);
        // prepare() feeds the file's real duration and video size to the VideoView's prepared
        // listener; the returned player must then be playing.
        assertTrue(TestSupport.prepare(play.binding.videoView, f).isPlaying());

        assertShares(play, play.binding.btnShare, w, "video/*");

        // an empty name is refused by the dialog, which stays open
        play.binding.btnRename.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_task_name)).setText("  ");
        // Whitespace-only input counts as empty: a toast is shown, the dialog stays open and the
        // file is untouched.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("输入不能为空", TestSupport.toast());
        assertTrue(dialog.isShowing() && f.exists());
        // Dismissed before rename() opens a new dialog of its own.
        dialog.dismiss();

        File renamed = rename(play.binding.btnRename, play.binding.navigation.tvTitle, w, "clip");
        // The activity's own work object is passed; assertDeletes compares only its uid.
        assertDeletes(play, play.binding.btnDelete, play.workBean, renamed);
        // the list reloads when shown again; its adapter keeps the shown row until the main thread applies the reload
        c.pause().stop().restart();
        // A real-time pause while the looper is not idled: the reload may finish meanwhile, yet
        // the adapter still shows one row.
        Thread.sleep(1000);
        assertEquals(1, list.workListAdapter.getItemCount());
        c.start().resume();
        // Once resumed and the looper runs, the reload is applied and the empty view shows.
        TestSupport.waitUntil(() -> list.binding.tvNoData.getVisibility() == View.VISIBLE, 5000);
    }

    @Test
    public void mpegWorkThePlayerRefusesOffersTheExternalPlayer() throws Exception {
        // An empty MediaStore provider is installed, so the work's video row can be added with a
        // known id.
        TestSupport.installMedia();
        // 25 frames per second for one second, written as MPEG because of the extension.
        WorkBean w = work("1700000000000_转换.mpeg", 0, 1L, "testsrc=s=160x120:r=25:d=1");
        long id = TestSupport.addMedia("video", new File(w.getLocalSavePath()), "video/mpeg");
        WorkListActivity list = open(false, 1).get();
        item(list, 0).performClick();
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // the host's player under the shown GSY player refuses the file
        VideoView gsyPlayer = (VideoView) play.binding.gsyVideo.getChildAt(0);
        // The shown player's error listener is fired with MEDIA_ERROR_UNSUPPORTED, the way the
        // host's player reports a refused file.
        assertTrue(gsyPlayer.isShown());
        ((ShadowVideoView) Shadow.extract(gsyPlayer)).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNSUPPORTED, 0);

        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("内置播放器暂不支持本视频格式的播放，是否使用外部播放器进行播放？", text(offer.getWindow().getDecorView(), R.id.dialog_tv_text));
        offer.findViewById(R.id.dialog_bt_ok).performClick();
        Intent view = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), view.getData());
        assertEquals("video/*", view.getType());
    }

    @Test
    public void audioPreviewPlaysPausesSharesRenamesAndDeletes() throws Exception {
        WorkBean w = work("会议记录.mp3", 1, 1L, "sine=duration=2"); // named as the video it was extracted from
        File f = new File(w.getLocalSavePath());
        // Registers the file's real duration so the host's player can prepare it.
        TestSupport.playable(f);
        // Maps mp3 to audio/mpeg so the share's MIME type comes out exact.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        AudioPlayActivity.actionStart(caller, f.getName(), w);
        AudioPlayActivity audio = Robolectric.buildActivity(AudioPlayActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("会议记录.mp3", audio.binding.tvAudioName.getText().toString());
        // the host's player is prepared: playback starts, the slider spans the length
        shadowOf(audio.mediaPlayer).invokePreparedListener();
        assertTrue(audio.isPlaying && audio.mediaPlayer.isPlaying());
        // The slider ends at the file's duration in whole milliseconds, as ffprobe reports it.
        assertEquals(TestSupport.durationMs(f), (long) audio.binding.slider.getValueTo());
        // btnAct toggles: a tap stops both the flag and the player, and a second tap resumes the
        // player.
        audio.binding.btnAct.performClick();
        assertFalse(audio.isPlaying || audio.mediaPlayer.isPlaying());
        audio.binding.btnAct.performClick();
        assertTrue(audio.mediaPlayer.isPlaying());

        assertShares(audio, audio.binding.btnShare, w, "audio/mpeg");

        // The renamed path is registered before the rename, so the host's player can open song.mp3
        // with the same duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getParent() + "/song.mp3"),
                new ShadowMediaPlayer.MediaInfo((int) TestSupport.durationMs(f), 0));
        File renamed = rename(audio.binding.btnRename, audio.binding.tvAudioName, w, "song");
        assertDeletes(audio, audio.binding.btnDelete, audio.work, renamed);
    }

    @Test
    public void audioPreviewOfAFileThePlayerCannotOpenStillRenames() throws Exception {
        WorkBean w = work("broken.mp3", 1, 1L, "sine=duration=1"); // the host's player cannot prepare it
        AudioPlayActivity.actionStart(caller, w.getFileName(), w);
        AudioPlayActivity audio = Robolectric.buildActivity(AudioPlayActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // With no media info registered, no player is kept; the play button then changes nothing,
        // yet renaming still works.
        assertNull(audio.mediaPlayer);
        audio.binding.btnAct.performClick();
        assertFalse(audio.isPlaying);
        rename(audio.binding.btnRename, audio.binding.tvAudioName, w, "fixed");
    }

    @Test
    public void imagePreviewShowsSharesRenamesAndDeletes() throws Exception {
        // A gif work (type 2) opened directly through ImagePreviewActivity.start.
        WorkBean w = work("made.gif", 2, 1L);
        ImagePreviewActivity.start(caller, w.getFileName(), w);
        ImagePreviewActivity image = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("made.gif", image.binding.navigation.tvTitle.getText().toString());
        // The image loads after setup, so the test waits until the preview has a drawable.
        TestSupport.waitUntil(() -> image.binding.ivPreview.getDrawable() != null, 5000);

        assertShares(image, image.binding.btnShare, w, "image/*");

        File renamed = rename(image.binding.btnRename, image.binding.navigation.tvTitle, w, "moving");
        assertDeletes(image, image.binding.btnDelete, image.work, renamed);
    }
}
