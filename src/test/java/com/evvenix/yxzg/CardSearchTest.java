/*
 * Robolectric tests for the card search screen: they open it from the main activity or the card
 * guide by clicking entries, enter a keyword, and start the search with the search button or the
 * keyboard's search action. They then read card ids from the result grid's adapter once the
 * loading dialog has closed. Results are only read after a search has been triggered, because
 * resultIds waits on whichever dialog was shown last. The static helpers here are also imported by
 * VoiceSearchTest. History keys are read from the history list's adapter, and its last item is
 * skipped as the footer.
 */
package com.evvenix.yxzg;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.ui.game.HeroSearchActivity;
import com.evvenix.yxzg.ui.game.cardinfo.CardInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: typed card search with its history (卡牌搜索 on the main screen, the guide's search icon). */
@RunWith(RobolectricTestRunner.class)
public class CardSearchTest {

    /**
     * Each round drains the main looper and then sleeps 20 ms, for at most 250 rounds (about 5
     * seconds). A timeout does not fail on its own; the caller's later assertions catch it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The last drain still runs work posted by a background task that finished during the
        // final sleep, or when the condition was already true before the first round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks entry on from and builds the screen it starts. */
    static Activity next(Activity from, int entry) {
        from.findViewById(entry).performClick();
        // Pops the intent that the click started; if the click started nothing, this is null and
        // the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Builds the activity class named in the intent and passes the same intent, so its
            // extras reach the new screen; setup() takes it through create, start and resume.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapped so that a bad class name fails the test without a checked exception in
            // callers.
            throw new AssertionError(e);
        }
    }

    /**
     * A fresh main activity is built for each call, so tests share no main-screen state.
     */
    static Activity openFromMain(int entry) {
        return next(Robolectric.buildActivity(MainActivity.class).setup().get(), entry);
    }

    /** Card ids in the result grid once the search started last (its loading dialog) is done. */
    static List<Integer> resultIds(Activity search) throws InterruptedException {
        // Drains first so the dialog posted by the click is showing before the wait checks it.
        shadowOf(Looper.getMainLooper()).idle();
        // True when no dialog has been shown yet or the latest one is dismissed.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        GridView grid = (GridView) search.findViewById(R.id.hero_search_list);
        // Either the grid or the empty view must be visible, so an empty list with neither shown
        // still fails.
        assertTrue(grid.isShown() || search.findViewById(R.id.empty_view).isShown());
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter rather than child views, so cells not laid out on screen are still
        // counted.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ids.add(((TblCardBean.DataBean) grid.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    static EditText keyword(Activity search) {
        return (EditText) search.findViewById(R.id.keyword);
    }

    private List<Integer> search(Activity a, String key) throws InterruptedException {
        keyword(a).setText(key);
        a.findViewById(R.id.search).performClick();
        return resultIds(a);
    }

    private List<String> history(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.history_search_list);
        List<String> keys = new ArrayList<>();
        // Skips the adapter's last item, which is the footer: three keys give four items and a
        // list of three. It returns an empty list while the history list is hidden.
        for (int i = 0; list.isShown() && i < list.getAdapter().getCount() - 1; i++) {
            keys.add((String) list.getAdapter().getItem(i));
        }
        return keys;
    }

    @Test
    public void typedKeywordListsNameAndAliasHitsAndOpensTheTappedCard() throws Exception {
        Activity a = openFromMain(R.id.main_card_search);
        assertEquals(Arrays.asList(2, 7, 12, 14), search(a, "龙"));

        keyword(a).setText("指挥官");
        // The keyboard's search action is a second trigger that leads to the same search as the
        // button.
        keyword(a).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList(1), resultIds(a));

        GridView grid = (GridView) a.findViewById(R.id.hero_search_list);
        // Clicking position 0 must start CardInfoActivity with the tapped card in the "CARD_BEAN"
        // extra.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(CardInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1, ((TblCardBean.DataBean) info.getSerializableExtra("CARD_BEAN")).getId());
    }

    @Test
    public void emptyTooLongAndUnmatchedKeywordsFromTheGuideSearchIcon() throws Exception {
        Activity guide = openFromMain(R.id.main_card_guide);
        waitFor(() -> ((GridView) guide.findViewById(R.id.grid_cards)).getCount() > 0);
        Activity a = next(guide, R.id.fieldguide_search);

        // With an empty keyword, only a toast appears; the result grid is not even in the view
        // tree yet.
        a.findViewById(R.id.search).performClick();
        assertEquals(a.getString(R.string.search_content_attention), ShadowToast.getTextOfLatestToast());
        assertNull(a.findViewById(R.id.hero_search_list));

        // A ten-character keyword shows its toast as soon as it is set, without a click.
        keyword(a).setText("一二三四五六七八九十");
        assertEquals(a.getString(R.string.text_attention), ShadowToast.getTextOfLatestToast());

        assertEquals(0, search(a, "没有的卡").size());
        assertTrue(a.findViewById(R.id.empty_view).isShown());
        assertEquals("没有搜索结果", ((TextView) a.findViewById(R.id.empty_text1)).getText().toString());
    }

    @Test
    public void aNewSearchLeavesTheShownCardsAloneUntilItsResultArrives() throws Exception {
        Activity a = openFromMain(R.id.main_card_search);
        assertEquals(Arrays.asList(2, 7, 12, 14), search(a, "龙"));
        keyword(a).setText("盾兵");
        a.findViewById(R.id.search).performClick();
        GridView grid = (GridView) a.findViewById(R.id.hero_search_list);
        // For 25 rounds of 20 ms, the grid must keep the four earlier cards while the new search
        // runs.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            assertEquals(4, grid.getAdapter().getCount());
        }
        assertEquals(Arrays.asList(3), resultIds(a));
    }

    @Test
    public void recreatedSearchKeepsOneSetOfFragmentsAndHistoryStillSearches() throws Exception {
        ActivityController<HeroSearchActivity> controller = Robolectric.buildActivity(HeroSearchActivity.class).setup();
        search(controller.get(), "龙");
        search(controller.get(), "贤者");
        // After the recreate, exactly two fragments must be present, so restoring must not add a
        // second set.
        HeroSearchActivity a = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
        ListView list = (ListView) a.findViewById(R.id.history_search_list);
        assertTrue(list.isShown());
        // History is newest first, so after searching "龙" then "贤者", position 1 holds "龙".
        list.performItemClick(null, 1, 1);
        assertEquals("龙", keyword(a).getText().toString());
        assertEquals(Arrays.asList(2, 7, 12, 14), resultIds(a));
    }

    @Test
    public void historyKeepsThreeNewestWithoutDuplicatesAndTheFooterClearsIt() throws Exception {
        Activity a = openFromMain(R.id.main_card_search);
        // History keeps three keys, newest first, and moves a repeated key to the front. After 龙,
        // 盾兵, 号令, 贤者, 号令 it is 号令, 贤者, 盾兵: 龙 drops out as the oldest and 号令 appears once.
        search(a, "龙");
        assertEquals(Arrays.asList(3), search(a, "盾兵"));
        search(a, "号令");
        assertEquals(Arrays.asList(17), search(a, "贤者"));
        assertEquals(Arrays.asList(10), search(a, "号令"));

        // The delete button clears the keyword and brings back the history list and the voice
        // button.
        a.findViewById(R.id.search_delete).performClick();
        ListView list = (ListView) a.findViewById(R.id.history_search_list);
        waitFor(() -> list.isShown());
        assertEquals("", keyword(a).getText().toString());
        assertTrue(a.findViewById(R.id.search_voice).isShown());
        assertEquals(Arrays.asList("号令", "贤者", "盾兵"), history(a));

        // Searching from a history row moves that key to the front: 贤者, 号令, 盾兵.
        list.performItemClick(null, 1, 1);
        assertEquals("贤者", keyword(a).getText().toString());
        assertEquals(Arrays.asList(17), resultIds(a));

        a.findViewById(R.id.search_delete).performClick();
        waitFor(() -> list.isShown());
        assertEquals(Arrays.asList("贤者", "号令", "盾兵"), history(a));
        // Position 3 is the footer after three keys; it hides the list and empties the
        // "historySearchKey" preferences.
        list.performItemClick(null, 3, 3);
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(a.getSharedPreferences("historySearchKey", 0).getAll().isEmpty());
    }
}
