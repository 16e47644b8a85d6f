/*
 * Tests the deck list (CgroupSimulationActivity) and deleting decks. With no decks, a hint layout
 * is shown whose image opens a class grid. With decks, a grid is shown that starts with an add
 * tile and can be narrowed by a class popup under the title. Edit mode shows a second grid where
 * decks are selected one by one or all at once; delete asks in a dialog and then removes only the
 * selected decks from the store. The count of stored rows is checked after each delete.
 */
package com.evvenix.yxzg.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.CustomerCardsGroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.evvenix.yxzg.ui.game.DeckSteps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J8 deck list (its category grid opening the builder is in DeckBuilderTest) and J9 deleting decks. */
@RunWith(RobolectricTestRunner.class)
public class DeckListTest {

    /**
     * Taps the title to open the class popup, then clicks the item at the given position in the
     * popup's grid.
     */
    private void filter(Activity list, int position) {
        tap(list, R.id.gs_title);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) popup.getContentView().findViewById(R.id.profession_selectpoup)).performItemClick(null, position, 0);
    }

    private void tapDeck(Activity list, int position) {
        GridView decks = list.findViewById(R.id.deckeditor_gd);
        // Builds a cell with no reused view and clicks its image, so the click goes through
        // whatever listener getView attaches.
        decks.getAdapter().getView(position, null, decks).findViewById(R.id.iv3).performClick();
    }

    @Test
    public void listShowsHintOrDecksFiltersByClassAndOpensBuilderAndInfo() throws Exception {
        Activity list = deckList().get();
        assertTrue(shown(list, R.id.gsa_layout));
        tap(list, R.id.gsa_image);
        GridView classes = list.findViewById(R.id.gs_grid_Occupation);
        assertTrue(classes.isShown());
        // Three classes are offered. Back returns to the hint without finishing the screen.
        assertEquals(3, classes.getCount());
        tap(list, R.id.back_layout);
        assertTrue(shown(list, R.id.gsa_layout));
        assertFalse(classes.isShown() || list.isFinishing());

        seed("骑士系牌组01", "1", "1", "3");
        seed("秘法师系牌组01", "2", "29", "30");
        // A new list is built so that it loads the two seeded decks.
        list = deckList().get();
        assertTrue(shown(list, R.id.gs_gridView));
        assertEquals(asList("新增牌组", "骑士系牌组01", "秘法师系牌组01"), cells(list, R.id.gs_gridView, R.id.cn_name));
        // Class position 2 keeps only that class's deck, and the title shows the class name.
        filter(list, 2);
        assertEquals("秘法师系牌组", text(list, R.id.gs_title));
        assertEquals(asList("新增牌组", "秘法师系牌组01"), cells(list, R.id.gs_gridView, R.id.cn_name));
        filter(list, 0);
        GridView decks = list.findViewById(R.id.gs_gridView);
        // Position 0 shows all classes again: the add tile plus two decks.
        assertEquals(3, decks.getCount());
        decks.performItemClick(null, 2, 0);
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(CardsGroupInfoActivity.class.getName(), info.getComponent().getClassName());
        // The tapped deck reaches the info screen in the "CARD_GROUP" extra.
        assertEquals("秘法师系牌组01", ((CustomerCardsGroupBean) info.getSerializableExtra("CARD_GROUP")).getGroup_name());
        Thread.sleep(550);
        // The add tile hides the deck grid and shows the class grid.
        decks.performItemClick(null, 0, 0);
        assertTrue(shown(list, R.id.gs_grid_Occupation) && !decks.isShown());
    }

    @Test
    public void editModeDeletesOnlyTheSelectedDecksAfterAsking() throws Exception {
        seed("A", "1", "1", "3");
        seed("B", "2", "29", "30");
        seed("C", "3", "35", "36");
        Activity list = deckList().get();
        tap(list, R.id.gs_edit);
        assertTrue(shown(list, R.id.deckeditorlayout));
        TextView all = list.findViewById(R.id.deckeditor_selectall);
        TextView delete = list.findViewById(R.id.deckeditor_delete);
        delete.performClick();
        // Delete with nothing selected opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        tapDeck(list, 0);
        GridView decks = list.findViewById(R.id.deckeditor_gd);
        // A selected deck's cell gets the selected background.
        assertEquals(R.drawable.card_simulation_selected, shadowOf(decks.getAdapter().getView(0, null, decks)
                .findViewById(R.id.iv_Shadow3).getBackground()).getCreatedFromResId());
        all.performClick();
        assertEquals("取消全选", all.getText().toString());
        all.performClick();
        // A second tap on select-all deselects every deck and makes delete unclickable.
        assertEquals("全选", all.getText().toString());
        assertFalse(delete.isClickable());
        tapDeck(list, 1);
        delete.performClick();
        // Only deck B was selected, so A and C remain on screen and in the store.
        tapDialog(R.id.prompt_dlg_sure);
        assertEquals(asList("A", "C"), cells(list, R.id.deckeditor_gd, R.id.cn_name3));
        assertEquals(2, db().queryAll().size());

        tap(list, R.id.deck_cancle);
        assertFalse(shown(list, R.id.deckeditorlayout));
        // Leaving edit mode shows the main grid again with the add tile first.
        assertEquals(asList("新增牌组", "A", "C"), cells(list, R.id.gs_gridView, R.id.cn_name));
        tap(list, R.id.gs_edit);
        delete.performClick();
        // Nothing is selected on reentering edit mode, so the earlier dialog stays the latest one
        // and is not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        all.performClick();
        delete.performClick();
        tapDialog(R.id.prompt_dlg_sure);
        // Deleting every deck empties the store and brings back the hint layout, with both grids
        // hidden.
        assertTrue(db().queryAll().isEmpty());
        assertTrue(shown(list, R.id.gsa_layout));
        assertFalse(shown(list, R.id.deckeditorlayout) || shown(list, R.id.gs_gridView));
    }
}
