/*
 * Covers the splash screen's delayed hand-off, its permission helper, its label download and
 * analytics session, and the main screen's four entry buttons. The splash tests rely on
 * Robolectric's paused main looper: idleMainLooper advances the clock by a set amount, so the
 * delayed start can be checked just before and just after it is due. Label tests poll the
 * "topic_labels" preferences because the result arrives later. They start the stub server on a
 * fixed port and stop it in finally, so the port is free again afterwards.
 */
package com.evvenix.yxzg;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.yxzg.ui.game.CardsFiledGuideActivity;
import com.evvenix.yxzg.ui.game.CgroupSimulationActivity;
import com.evvenix.yxzg.ui.game.HeroSearchActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import labelserver.LabelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 splash and J2 main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Reads through the application context, so it sees the same "topic_labels" file the splash
     * writes.
     */
    private SharedPreferences labels() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("topic_labels", Context.MODE_PRIVATE);
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds in all, and returns null if the alias
     * never appears.
     */
    private String waitForLabels(String alias) throws InterruptedException {
        for (int i = 0; i < 100 && labels().getString(alias, null) == null; i++) {
            Thread.sleep(50);
        }
        return labels().getString(alias, null);
    }

    @Test
    public void splashOpensMainAfterTheDelayAndFinishes() {
        Activity splash = Robolectric.buildActivity(AppFlashActivity.class).setup().get();
        // At 400 ms nothing has started and the splash is alive. The next 100 ms, reaching 500 ms
        // in total, must both start MainActivity and finish the splash.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void checkPermissionTellsGrantedFromMissing() {
        Context app = RuntimeEnvironment.getApplication();
        // Only READ_PHONE_STATE is granted; CAMERA stays ungranted, so checkPermission must return
        // false for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(AppFlashActivity.checkPermission(app, Manifest.permission.READ_PHONE_STATE));
        assertFalse(AppFlashActivity.checkPermission(app, Manifest.permission.CAMERA));
    }

    @Test
    public void splashDestroyedBeforeTheDelayOpensNothing() {
        ActivityController<AppFlashActivity> controller = Robolectric.buildActivity(AppFlashActivity.class).setup();
        // The splash is destroyed before its delay ends. A full second of idling afterwards would
        // run any start still pending, so an empty queue shows the start was dropped.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void splashKeepsTheLabelsTheServerReturnsForItsAlias() throws Exception {
        LabelServer server = LabelServer.start(18931, "stubs/labelserver/labels.json");
        try {
            // setup alone starts the label request; its result is written later, which is why
            // waitForLabels polls.
            Robolectric.buildActivity(AppFlashActivity.class).setup();
            String stored = waitForLabels("topic_category");
            // Only labels for the splash's "topic_category" alias are kept: the stored value
            // contains "攻略" but not "热门", and nothing is written under "topic_hot".
            assertTrue(stored, stored.contains("攻略"));
            assertFalse(stored, stored.contains("热门"));
            assertNull(labels().getString("topic_hot", null));
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheServerDownTheSplashMovesOnAndStoresNothing() throws Exception {
        Activity splash = Robolectric.buildActivity(AppFlashActivity.class).setup().get();
        // No server runs here, so the real sleep lets the failing request end before the looper is
        // advanced past the delay.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(labels().getString("topic_category", null));
        // A failed label fetch must not block the hand-off to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensAndClosesItsAnalyticsSession() {
        String name = AppFlashActivity.class.getName();
        // Counts are taken relative to the list's state before building, since other runs may
        // already have left entries for this class.
        int before = Collections.frequency(MobclickAgent.getOpenSessions(), name);
        ActivityController<AppFlashActivity> controller = Robolectric.buildActivity(AppFlashActivity.class).setup();
        // setup resumes the activity, which must add exactly one session; pause must remove it
        // again.
        assertEquals(before + 1, Collections.frequency(MobclickAgent.getOpenSessions(), name));
        controller.pause();
        assertEquals(before, Collections.frequency(MobclickAgent.getOpenSessions(), name));
    }

    @Test
    public void eachMainEntryOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] entries = {R.id.main_card_guide, R.id.main_deck_simulation, R.id.main_card_search, R.id.main_voice_search};
        // Both search entries open HeroSearchActivity. Only the fourth, voice search, must carry
        // "goVoice" as true.
        Class<?>[] screens = {CardsFiledGuideActivity.class, CgroupSimulationActivity.class, HeroSearchActivity.class, HeroSearchActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each click's intent is popped before the next click, so index i always matches its
            // own intent.
            main.findViewById(entries[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(i == 3, intent.getBooleanExtra("goVoice", false));
        }
    }
}
