/*
 * Runs the app flow end to end under Robolectric, saving images instead of asserting. The screens
 * are chained through intents: each activity is built from the intent the previous screen started,
 * so extras pass along as in a real launch. A single save helper draws every screen the same way,
 * and a finally block stops the label server whether or not a screen fails.
 */
package com.evvenix.yxzg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evvenix.corelib.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import labelserver.LabelServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launch example, not a test: Robolectric is the host. It starts the stub label server, opens the
 * launcher screen as a user does, lets the splash delay pass, then opens each entry of the main
 * screen and saves a PNG of every screen it reaches into the folder named by -Dshots (default
 * "screenshots"). Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

    /**
     * Resolved once per instance. A relative folder name is resolved against the JVM's working
     * directory.
     */
    private final File shots = new File(System.getProperty("shots", "screenshots"));

    @Test
    public void launch() throws Exception {
        // Started before the splash so that its label request reaches the stub on this fixed port.
        LabelServer server = LabelServer.start(18931, "stubs/labelserver/labels.json");
        try {
            Activity splash = Robolectric.buildActivity(AppFlashActivity.class).setup().get();
            save(splash, "01_splash");
            // The idle advances the paused looper clock past the splash delay. The real sleep then
            // gives any off-main-thread label request time to write its preferences before they
            // are printed.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(500);
            System.out.println("topic labels kept: " + splash.getSharedPreferences("topic_labels", 0).getAll());
            // MainActivity is built from the splash's own intent, so it receives whatever extras
            // the splash set.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            save(main, "02_main");
            int[] entries = {R.id.main_card_guide, R.id.main_deck_simulation, R.id.main_card_search, R.id.main_voice_search};
            String[] names = {"03_card_guide", "04_deck_simulation", "05_card_search", "06_voice_search"};
            for (int i = 0; i < entries.length; i++) {
                main.findViewById(entries[i]).performClick();
                Intent intent = shadowOf(main).getNextStartedActivity();
                // Each entry may open a different activity, so the class is resolved by name from
                // the intent. An unknown class makes forName throw, which ends the run.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
                // Gives the new screen 300 ms of looper time for posted work before it is drawn.
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                save(screen, names[i]);
            }
        } finally {
            server.stop();
        }
    }

    private void save(Activity activity, String name) throws Exception {
        // Drains the main looper first so that posted layout or image updates appear in the
        // capture.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // An exact 480x800 measure and layout matches the bitmap size, so every image has the same
        // dimensions. The NATIVE graphics mode on the class is what makes draw produce real
        // pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        shots.mkdirs();
        File file = new File(shots, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
