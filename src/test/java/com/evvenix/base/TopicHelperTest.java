/*
 * Checks that the engine's shared topic helper maps integer page ids to activity classes and
 * starts them from a live activity, both as plain launches and as for-result launches. Each test
 * hands init its own internal and external maps before routing, because the helper comes from the
 * AppEngine singleton. The tests then drive a Robolectric MainActivity and read the started
 * intents back from its shadow.
 */
package com.evvenix.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.yxzg.ui.game.CardPicActivity;
import com.evvenix.yxzg.ui.game.CgroupSimulationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J17: page routing through AppEngine's TopicHelper. */
@RunWith(RobolectricTestRunner.class)
public class TopicHelperTest {

    @Test
    public void opensRegisteredPages() {
        TopicHelper topics = AppEngine.getInstance().getTopicHelper();
        HashMap<Integer, Class> internal = new HashMap<>();
        internal.put(TopicHelper.INTERNAL_PAGE_MAIN, CgroupSimulationActivity.class);
        HashMap<Integer, Class> external = new HashMap<>();
        external.put(TopicHelper.EXTERNAL_PAGE_VIP_INFO, CardPicActivity.class);
        // The internal map serves gotoPage and the external map serves gotoExternalPage and
        // gotoExternalPageForResult, as the asserts below show.
        topics.init(internal, external);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Bundle bundle = new Bundle();
        // The same bundle goes to all four calls, so assertOpened can check that its "id" extra of
        // "7" reaches every started intent.
        bundle.putString("id", "7");

        topics.gotoPage(activity, TopicHelper.INTERNAL_PAGE_MAIN, bundle);
        assertOpened(shadow.getNextStartedActivity(), CgroupSimulationActivity.class);
        topics.gotoExternalPage(activity, TopicHelper.EXTERNAL_PAGE_VIP_INFO, bundle);
        assertOpened(shadow.getNextStartedActivity(), CardPicActivity.class);
        // The extra int argument makes this a for-result launch. It is read back with
        // getNextStartedActivityForResult together with its request code, 5 here.
        topics.gotoPage(activity, TopicHelper.INTERNAL_PAGE_MAIN, bundle, 5);
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertOpened(forResult.intent, CgroupSimulationActivity.class);
        assertEquals(5, forResult.requestCode);
        topics.gotoExternalPageForResult(activity, TopicHelper.EXTERNAL_PAGE_VIP_INFO, bundle, 6);
        forResult = shadow.getNextStartedActivityForResult();
        assertOpened(forResult.intent, CardPicActivity.class);
        assertEquals(6, forResult.requestCode);
    }

    /** Unregistered ids start nothing; the news-detail switch keeps the mapping without its classes. */
    @Test
    public void unknownIdsAndMissingNewsClasses() {
        TopicHelper topics = AppEngine.getInstance().getTopicHelper();
        HashMap<Integer, Class> internal = new HashMap<>();
        internal.put(TopicHelper.INTERNAL_PAGE_NEWS_DETAIL, CardPicActivity.class);
        topics.init(internal, new HashMap<Integer, Class>());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Neither id is in the maps given to init, so none of these three calls may start
        // anything, even with a null bundle.
        topics.gotoPage(activity, TopicHelper.INTERNAL_PAGE_BLACK_LIST, null);
        topics.gotoExternalPage(activity, TopicHelper.EXTERNAL_PAGE_GUESS_WEB, null);
        topics.gotoExternalPageForResult(activity, TopicHelper.EXTERNAL_PAGE_GUESS_WEB, null, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Passing true must leave the entry registered above untouched, so getInternalPage still
        // returns CardPicActivity for the news-detail id.
        topics.updateNewsDetailActivityByHardwareEnable(true);
        assertEquals(CardPicActivity.class, topics.getInternalPage(TopicHelper.INTERNAL_PAGE_NEWS_DETAIL));
    }

    /**
     * Compares class names because the intent names its target through a ComponentName. It also
     * checks that the bundle's "id" extra was carried onto the intent.
     */
    private static void assertOpened(Intent intent, Class<?> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("id"));
    }
}
