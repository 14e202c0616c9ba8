package com.velnovex.screenrec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.blankj.utilcode.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the host and the user do in the job tests: media made with ffmpeg, MediaStore rows, the picker, waiting. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Clears the stores that SPUtils keeps across tests. */
    public static void resetPrefs() {
        // An empty entry selects the default instance; the others name the login and trial stores.
        for (String name : new String[]{"", "sp_name_login", "sp_name_trial"}) {
            (name.isEmpty() ? SPUtils.getInstance() : SPUtils.getInstance(name)).clear(true);
        }
    }

    /** Runs a command of the machine's ffmpeg/ffprobe and returns its standard output. */
    public static String run(String... cmd) throws Exception {
        // Standard output is read in full before waiting, so a large output cannot fill the pipe
        // and stall the process.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(false).start();
        String out = new String(p.getInputStream().readAllBytes());
        // At most 60 s per command, and a non-zero exit fails the test.
        assertTrue("timed out: " + Arrays.toString(cmd), p.waitFor(60, TimeUnit.SECONDS));
        assertTrue("failed: " + Arrays.toString(cmd), p.exitValue() == 0);
        return out.trim();
    }

    /** A test-pattern clip (with a sine tone when audio) made by ffmpeg -f lavfi. */
    public static File clip(File dir, String name, int width, int height, double seconds, boolean audio) throws Exception {
        File f = new File(dir, name);
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=" + width + "x" + height + ":rate=25:duration=" + seconds));
        if (audio) cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds));
        // -shortest ends at the shorter input, so with audio both streams last the given seconds;
        // yuv420p is the pixel format players widely accept.
        cmd.addAll(Arrays.asList("-pix_fmt", "yuv420p", "-shortest", f.getAbsolutePath()));
        run(cmd.toArray(new String[0]));
        return f;
    }

    /** A sine tone as mp3. */
    public static File tone(File dir, String name, double seconds) throws Exception {
        File f = new File(dir, name);
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=660:duration=" + seconds, f.getAbsolutePath());
        return f;
    }

    /** One ffprobe entry, e.g. probe(f, "format=duration") or probe(f, "stream=width", "v:0"). */
    public static String probe(File f, String entry, String... stream) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        if (stream.length > 0) cmd.addAll(Arrays.asList("-select_streams", stream[0]));
        cmd.addAll(Arrays.asList("-show_entries", entry, "-of", "csv=p=0", f.getAbsolutePath()));
        return run(cmd.toArray(new String[0]));
    }

    public static long durationMs(File f) throws Exception {
        // ffprobe gives seconds as a decimal, e.g. 2.000000 → 2000 ms; fractions of a millisecond
        // are dropped.
        return (long) (Double.parseDouble(probe(f, "format=duration")) * 1000);
    }

    /** The device's MediaStore as the app queries it: rows per table (video, images, audio), newest first. */
    public static class Media extends ContentProvider {
        /**
         * Shared across tests; installMedia clears it.
         */
        static final List<ContentValues> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String table = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
            List<ContentValues> rows = new ArrayList<>();
            for (ContentValues row : ROWS) {
                // Inserting at the front puts later-added rows first, newest first.
                if (table.equals(row.getAsString("table"))) rows.add(0, row);
            }
            // With no projection, every known column is returned; columns a row lacks become null.
            String[] columns = projection != null ? projection : new String[]{"_id", "_display_name", "_data", "duration",
                    "width", "height", "_size", "mime_type", "date_added"};
            MatrixCursor c = new MatrixCursor(columns);
            for (ContentValues row : rows) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
                c.addRow(values);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** An empty MediaStore, served for authority "media". */
    public static void installMedia() {
        Media.ROWS.clear();
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** Adds a MediaStore row for the file in table "video", "images" or "audio" and returns its id. */
    public static long addMedia(String table, File f, String mime) throws Exception {
        ContentValues row = new ContentValues();
        // Ids count from 1 in insertion order; date_added rises with the id, so later rows are
        // newer even within the same second.
        long id = Media.ROWS.size() + 1;
        row.put("table", table);
        row.put("_id", id);
        row.put("_display_name", f.getName());
        row.put("_data", f.getAbsolutePath());
        row.put("_size", f.length());
        row.put("mime_type", mime);
        row.put("date_added", System.currentTimeMillis() / 1000 + id);
        // Images get no duration; video and audio get the probed length in ms.
        if (!table.equals("images")) row.put("duration", durationMs(f));
        Media.ROWS.add(row);
        return id;
    }

    /** Ticks the given rows of the open picker and taps OK. */
    public static void pick(int... positions) {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int position : positions) shadowOf(dialog).clickOnItem(position);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The host's part of playback: the VideoView's player is prepared with the file's real duration and size. */
    public static MediaPlayer prepare(VideoView videoView, File f) throws Exception {
        // ShadowMediaPlayer needs media info for this path before prepare.
        playable(f);
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(f.getAbsolutePath());
        mp.prepare();
        String[] size = probe(f, "stream=width,height", "v:0").split(",");
        // The shadow player has no video size of its own, so the probed width and height are set
        // on its fields.
        ReflectionHelpers.setField(Shadow.extract(mp), "videoWidth", Integer.parseInt(size[0]));
        ReflectionHelpers.setField(Shadow.extract(mp), "videoHeight", Integer.parseInt(size[1]));
        MediaPlayer.OnPreparedListener listener = ((org.robolectric.shadows.ShadowVideoView) Shadow.extract(videoView)).getOnPreparedListener();
        // Calling the VideoView's own listener hands it this prepared player, as the platform does
        // once preparing ends.
        listener.onPrepared(mp);
        return mp;
    }

    /** The host's media player can open the file, with its real duration. */
    public static void playable(File f) throws Exception {
        DataSource source = DataSource.toDataSource(f.getAbsolutePath());
        // The second value is the preparation delay in ms; 0 prepares at once.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) durationMs(f), 0));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls (idling the main looper) until the condition holds, at most timeoutMs. */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        // Real time, not looper time: the condition may wait on background threads, so the loop
        // sleeps 50 ms and then runs posted main-thread work.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }
        // A last idle runs the work posted by the step that made the condition true.
        idle();
    }

    /** The host's media retriever reads the video's size and bitrate, as a device's would. */
    public static void retrievable(File f) throws Exception {
        DataSource source = DataSource.toDataSource(f.getAbsolutePath());
        String[] size = probe(f, "stream=width,height", "v:0").split(",");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size[0]);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size[1]);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, probe(f, "format=bit_rate"));
    }

    /** The latest toast's text (ToastUtils uses an overlay window when overlays are allowed). */
    public static String toast() {
        idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        android.view.View view = toast == null ? null : toast.getView();
        // A toast shown in an overlay window takes precedence over ShadowToast's latest.
        for (android.view.View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.findViewById(android.R.id.message) != null
                    && ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).type == 2038) view = window; // overlay
        }
        return view == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                : ((android.widget.TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    /** As on a device, FileConstant's folders lie in the external storage of FileProvider's external-path (read anew). */
    public static void shareableStorage() {
        // External storage becomes the folder two levels above DEST_VIDEO_FILE_DIR, e.g. root/a/b
        // → root.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(new File(
                com.velnovex.screenrec.constant.FileConstant.DEST_VIDEO_FILE_DIR).getParentFile().getParentFile().toPath());
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        Robolectric.buildContentProvider(androidx.core.content.FileProvider.class).create();
    }

    /** A finger drag on the view from (x0, y0) to (x1, y1). */
    public static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP share one down time; the move goes straight to the end point 50 ms
        // later.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }
}
