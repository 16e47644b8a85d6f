/*
 * Drives the card guide opened from the main screen and checks how the class, race, rarity, cost
 * and type filters narrow the card grid. It also holds the static navigation helpers that
 * CardDetailTest imports. Each filter is chosen by clicking its header and then an item in that
 * panel's GridView, and it stays in force alongside the others until index 0 resets it. The grid's
 * content is read back as card ids from its adapter, and the header texts and panel visibility are
 * checked as filters change.
 */
package com.evvenix.yxzg;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.ui.game.HeroSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3 card guide: the grid and its filters. */
@RunWith(RobolectricTestRunner.class)
public class CardGuideTest {

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds, idling the main looper each
     * time so posted results get delivered. It returns quietly on timeout and leaves the failure
     * to the caller's asserts.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Builds the activity the given screen started last. */
    static Activity open(Activity from) {
        // Takes the next intent from the screen's started-activity queue and builds its target
        // with that same intent, so extras reach the new activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            // A class named in an intent but absent from the classpath becomes a test failure
            // instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Main screen, 卡牌图鉴 entry, then waits for the grid, laid out at 480x800. */
    static Activity guide() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_card_guide).performClick();
        Activity guide = open(main);
        final GridView cards = guide.findViewById(R.id.grid_cards);
        // The grid fills after startup, so the guide is returned only once it holds at least one
        // card.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        layout(guide);
        return guide;
    }

    /**
     * Idles first so pending updates reach the views, then forces a 480x800 layout so the grids
     * create child views.
     */
    static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    static boolean placeholder(ImageView image) {
        // True when the image's drawable was created from R.drawable.zanwei; a loaded picture has
        // another source.
        return shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.zanwei;
    }

    /** Taps the header (when not 0), then the item at pos of the panel grid. */
    private void pick(Activity g, int header, int grid, int pos) {
        if (header != 0) {
            g.findViewById(header).performClick();
        }
        ((GridView) g.findViewById(grid)).performItemClick(null, pos, pos);
    }

    private String ids(Activity g) {
        Adapter a = ((GridView) g.findViewById(R.id.grid_cards)).getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            // Items are TblCardBean.DataBean records. Ids are joined with single spaces, so an
            // empty grid gives "".
            sb.append(i == 0 ? "" : " ").append(((TblCardBean.DataBean) a.getItem(i)).getId());
        }
        return sb.toString();
    }

    private String text(Activity g, int id) {
        return ((TextView) g.findViewById(id)).getText().toString();
    }

    private int visibility(Activity g, int id) {
        return g.findViewById(id).getVisibility();
    }

    /** The race row as drawn: each name, with "*" after the highlighted one. */
    private String raceRow(Activity g) {
        GridView grid = g.findViewById(R.id.grid_card_race);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Rows are built afresh from the adapter, so the highlight is read from the text
            // colour the adapter sets and compared with R.color.sbt1_selected_text.
            TextView t = grid.getAdapter().getView(i, null, grid).findViewById(R.id.fieldguidetv);
            boolean lit = t.getCurrentTextColor() == g.getResources().getColor(R.color.sbt1_selected_text);
            sb.append(i == 0 ? "" : " ").append(t.getText()).append(lit ? "*" : "");
        }
        return sb.toString();
    }

    @Test
    public void guideShowsAllCardsAndEachFilterNarrowsTheGrid() throws Exception {
        Activity g = guide();
        // With no filter set all 40 cards show; the first is 银盾统领, and its image is loaded.
        assertEquals(40, ((GridView) g.findViewById(R.id.grid_cards)).getCount());
        GridView cards = g.findViewById(R.id.grid_cards);
        assertEquals("银盾统领", ((TextView) cards.getChildAt(0).findViewById(R.id.cards_info_cell_name)).getText());
        assertFalse(placeholder(cards.getChildAt(0).findViewById(R.id.cards_info_cell_image)));

        // Class 1 (骑士) shows the race row with 全部 highlighted and the category layout; its cards
        // are ids 1 to 16.
        pick(g, R.id.fieldguide_profession, R.id.grid_selectprofession, 1);
        assertEquals("骑士", text(g, R.id.tv_profession));
        assertEquals("全部* 人类 龙裔 机械 其他", raceRow(g));
        assertEquals(View.VISIBLE, visibility(g, R.id.grid_card_race));
        assertEquals(View.VISIBLE, visibility(g, R.id.category_layout));
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16", ids(g));
        // Race 2 (龙裔) keeps cards 2, 7 and 14 and hides the category layout.
        pick(g, 0, R.id.grid_card_race, 2);
        assertEquals("2 7 14", ids(g));
        assertEquals(View.GONE, visibility(g, R.id.category_layout));

        // Class 4 holds cards 17 to 28 and has no race row. Rarity 4 (传说) then narrows it to 17
        // and 19, and cost 5 (4能量) to 17 alone.
        pick(g, R.id.fieldguide_profession, R.id.grid_selectprofession, 4);
        assertEquals("17 18 19 20 21 22 23 24 25 26 27 28", ids(g));
        assertEquals(View.GONE, visibility(g, R.id.grid_card_race));
        assertEquals(View.GONE, visibility(g, R.id.category_layout));
        pick(g, R.id.fieldguide_rarity, R.id.grid_selectrarity, 4);
        assertEquals("17 19", ids(g));
        pick(g, R.id.fieldguide_cost, R.id.grid_selectcost, 5);
        assertEquals("17", ids(g));
        assertEquals("传说 4能量", text(g, R.id.tv_rarity) + " " + text(g, R.id.tv_cost));
        // The cost panel closes after a pick.
        assertEquals(View.GONE, visibility(g, R.id.grid_selectcost));
        // Type 2 (法术) matches none of the remaining cards, so the grid empties and the no_card
        // view shows.
        pick(g, R.id.fieldguide_type, R.id.grid_selecttype, 2);
        assertEquals("法术", text(g, R.id.tv_type));
        assertEquals("", ids(g));
        assertEquals(View.VISIBLE, visibility(g, R.id.no_card));

        // Index 0 in each panel clears that filter, bringing back all 40 cards and the plain
        // header labels.
        pick(g, R.id.fieldguide_profession, R.id.grid_selectprofession, 0);
        pick(g, R.id.fieldguide_rarity, R.id.grid_selectrarity, 0);
        pick(g, R.id.fieldguide_cost, R.id.grid_selectcost, 0);
        pick(g, R.id.fieldguide_type, R.id.grid_selecttype, 0);
        assertEquals(40, ((GridView) g.findViewById(R.id.grid_cards)).getCount());
        assertEquals(View.GONE, visibility(g, R.id.no_card));
        assertEquals("稀有度 消耗 类型", text(g, R.id.tv_rarity) + " " + text(g, R.id.tv_cost) + " " + text(g, R.id.tv_type));

        // The search button must open HeroSearchActivity, and the back button must finish the
        // guide.
        g.findViewById(R.id.fieldguide_search).performClick();
        assertEquals(HeroSearchActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        g.findViewById(R.id.fieldguide_back).performClick();
        assertTrue(g.isFinishing());
    }

    @Test
    public void atLeastEightOtherRaceAndClassChangeRules() throws Exception {
        Activity g = guide();
        // Cost index 9 is the open-ended "≥8能量" bucket, which keeps every card costing 8 or more.
        pick(g, R.id.fieldguide_cost, R.id.grid_selectcost, 9);
        assertEquals("≥8能量", text(g, R.id.tv_cost));
        assertEquals("2 6 14 19 27 33 40", ids(g));
        pick(g, R.id.fieldguide_cost, R.id.grid_selectcost, 0);

        // 其他: class 1 cards whose race is none of 人类, 龙裔, 机械.
        pick(g, R.id.fieldguide_profession, R.id.grid_selectprofession, 1);
        // Race index 4 is 其他.
        pick(g, 0, R.id.grid_card_race, 4);
        assertEquals("8 9 10 12 15 16", ids(g));

        // A class change puts the race filter back to 全部, also through a class without races.
        pick(g, R.id.fieldguide_profession, R.id.grid_selectprofession, 4);
        pick(g, R.id.fieldguide_profession, R.id.grid_selectprofession, 1);
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16", ids(g));
        assertEquals("全部* 人类 龙裔 机械 其他", raceRow(g));
    }
}
