/*
 * Walks through a first launch against a local BackendStub. It builds the launcher activity from
 * the package's launch intent, captures the agreement dialog, taps agree and follows the next
 * started activity into MainActivity. It then waits until three preference keys exist and selects
 * each bottom navigation tab in turn. save() draws each screen into a bitmap and numbers the files
 * in call order through count. The stub is stopped in finally, so a failing step does not leave it
 * running.
 */
package com.velnovex.screenrec;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.activities.MainActivity;
import com.velnovex.screenrec.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a new user would: launcher activity, agreement, agree, main screen and its three tabs.
 * Saves a PNG of each screen under target/screens/ and prints one line per screen.
 * Run: mvn -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LaunchApp {
    private final File dir = new File("target/screens");
    /**
     * Incremented before each file name, so files are numbered from 1 in the order save is called.
     */
    private int count;

    @Test
    public void launch() throws Exception {
        BackendStub backend = BackendStub.start();
        try {
            TestSupport.resetPrefs();
            ShadowProcess.setPid((int) ProcessHandle.current().pid()); // utilcode reads /proc/<pid>/cmdline
            dir.mkdirs();
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            // The class comes from the launch intent rather than being named, so the test follows
            // whichever activity the manifest declares as launcher.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            save("splash", launcher.getSimpleName(), splash.getWindow().getDecorView());

            // Takes the dialog most recently shown; the launcher must have shown the agreement
            // during setup, or agreement is null and the test fails here.
            Dialog agreement = ShadowDialog.getLatestDialog();
            save("agreement", "agreement dialog over " + launcher.getSimpleName(), agreement.getWindow().getDecorView());
            agreement.findViewById(R.id.agree).performClick();
            // Advances the main looper by 1.5 s of simulated time so work posted with a delay
            // after the tap runs before the started activity is read.
            ShadowLooper.idleMainLooper(1500, MILLISECONDS);

            // Robolectric records started activities instead of launching them, so the next intent
            // is read from the splash's shadow and built by hand.
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            SPUtils sp = SPUtils.getInstance();
            TestSupport.waitUntil(() -> sp.contains("key_qq_info") && sp.contains("key_cs_id") && sp.contains("key_cs_url"), 5000);
            String[] names = {"home", "tool", "mine"};
            int[] tabs = {R.id.navigation_home, R.id.navigation_file, R.id.navigation_me};
            for (int i = 0; i < tabs.length; i++) {
                // Selecting by id notifies the navigation listener as a tap would; the half-second
                // idle that follows lets the tab's content appear before capture.
                main.binding.navView.setSelectedItemId(tabs[i]);
                ShadowLooper.idleMainLooper(500, MILLISECONDS);
                save(names[i], "MainActivity, tab " + main.binding.navView.getMenu().findItem(tabs[i]).getTitle(),
                        main.getWindow().getDecorView());
            }
        } finally {
            backend.stop();
        }
    }

    private void save(String name, String screen, View view) throws Exception {
        TestSupport.idle();
        // The bitmap takes the view's laid-out size; under the w360dp-h720dp-xhdpi qualifiers a
        // full decor view is about 720x1440 px.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // ++count yields names such as 1-splash.png and 2-agreement.png.
        File file = new File(dir, ++count + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so compress ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + count + ": " + screen + " -> " + file.getPath()
                + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
