/*
 * Tests the deck info screen (CardsGroupInfoActivity). It is reached from the deck list for a
 * seeded deck, or opened directly with a deck bean in the "CARD_GROUP" extra. The tests read its
 * card grid, rarity and card-type rows, the race and skill grids, and a histogram grid with one
 * row each for cost, attack and health. Histogram cells are built from the adapter, one per row,
 * and each row is read as its name followed by eight bar values. Tapping a card shows a CardPicPop
 * popup instead of starting a screen.
 */
package com.evvenix.yxzg.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.CustomerCardsGroupBean;
import com.evvenix.yxzg.ui.game.dialog.CardPicPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.evvenix.yxzg.ui.game.DeckSteps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J12 deck info. */
@RunWith(RobolectricTestRunner.class)
public class DeckInfoTest {

    /**
     * Eight bars per row: values 0 to 6 each get their own bar, and the last bar covers 7 and up.
     */
    private static final int[] BARS = {R.id.text_number, R.id.text_number1, R.id.text_number2, R.id.text_number3,
            R.id.text_number4, R.id.text_number5, R.id.text_number6, R.id.text_number7};

    /** Cost, attack and hp rows of the histogram, each as "name: n0 .. n6 n7+". */
    private List<String> histograms(Activity info) {
        GridView grid = info.findViewById(R.id.cgia_cardgroud_count);
        List<String> out = new ArrayList<>();
        for (int row = 0; row < grid.getCount(); row++) {
            // Each cell is built from the adapter with no reused view, so rows are read even when
            // not laid out.
            View cell = grid.getAdapter().getView(row, null, grid);
            StringBuilder bars = new StringBuilder(text(cell, R.id.groud_count_name) + ":");
            for (int bar : BARS) {
                bars.append(' ').append(text(cell, bar));
            }
            out.add(bars.toString());
        }
        return out;
    }

    /** Text of the view with textId in every child of a row layout. */
    private List<String> children(Activity info, int layout, int textId) {
        LinearLayout row = info.findViewById(layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.add(text(row.getChildAt(i), textId));
        }
        return out;
    }

    @Test
    public void infoShowsTheCardsAndTheirStatisticsAndOpensACard() throws Exception {
        // Five hero ids and 25 normal ids make a 30-card deck.
        seed("骑士系牌组01", "1", "1,2,13,14,17", "3,3,4,4,5,5,7,7,8,8,9,9,10,10,11,11,15,15,16,16,20,20,21,21,22");
        Activity list = deckList().get();
        ((GridView) list.findViewById(R.id.gs_gridView)).performItemClick(null, 1, 0);
        CardsGroupInfoActivity info = next(list, CardsGroupInfoActivity.class);
        assertEquals("骑士系牌组01", text(info, R.id.info_cardname));
        List<String> cards = cells(info, R.id.cards_grid_view, R.id.cgia_cards_name);
        // One cell per copy, so a card held twice fills two cells.
        assertEquals(30, cards.size());
        assertEquals(asList("银盾统领", "冲锋号角", "赤鳞龙骑", "巡逻骑兵", "晨光卫士", "巡逻骑兵"), cards.subList(0, 6));
        assertEquals(2, Collections.frequency(cards, "晨光卫士"));
        // The rarity counts add up to the deck size: 18 + 7 + 1 + 4 = 30.
        assertEquals(asList("18", "7", "1", "4"), children(info, R.id.rarity_layout, R.id.num));
        LinearLayout rarities = info.findViewById(R.id.rarity_layout);
        assertNotNull(((ImageView) rarities.getChildAt(3).findViewById(R.id.img)).getDrawable());
        assertEquals("8060", text(info, R.id.compose_cost_purple));
        assertEquals("22", text(info, R.id.compose_cost_orange));
        // Each histogram row adds up to 30. For example, cost is 2+6+6+4+5+3+2+2 = 30, with two
        // cards in the 7-and-up bar.
        assertEquals(asList("消耗: 2 6 6 4 5 3 2 2", "攻击: 6 6 4 5 4 3 0 2", "生命: 4 2 8 8 3 1 1 3"), histograms(info));
        // The card-type counts also add up to 30: 22 + 4 + 4.
        assertEquals(asList("22", "4", "4"), children(info, R.id.card_type_layout, R.id.num));
        assertEquals(asList("人类", "龙裔", "机械"), cells(info, R.id.cgia_kind_grid, R.id.cgia_grid_name));
        assertEquals(asList("×8", "×4", "×2"), cells(info, R.id.cgia_kind_grid, R.id.cgia_grid_count));
        assertEquals(asList("×8", "×8", "×2", "×1", "×2"), cells(info, R.id.cgia_skill_grid, R.id.cgia_grid_count));

        ((GridView) info.findViewById(R.id.cards_grid_view)).performItemClick(null, 1, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup must be a CardPicPop and be showing after the click.
        assertTrue(popup instanceof CardPicPop && popup.isShowing());
        tap(info, R.id.back_layout);
        assertTrue(info.isFinishing());
    }

    @Test
    public void histogramsCountZeroToSixExactlyAndSevenUpInTheLastBar() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardsGroupInfoActivity.class)
                .putExtra("CARD_GROUP", new CustomerCardsGroupBean("d", "1", "2,13,19", "12"));
        CardsGroupInfoActivity info = open(CardsGroupInfoActivity.class, intent);
        // Cost row: one card at cost 6 and three at 7 or more, which shows higher costs all go
        // into the last bar.
        assertEquals(asList("消耗: 0 0 0 0 0 0 1 3", "攻击: 1 0 0 0 0 1 0 2", "生命: 1 0 0 0 0 0 1 2"), histograms(info));
    }
}
