/*
 * Tests the deck builder (CardsGroupMakeActivity) and editing a saved deck, using step helpers
 * from DeckSteps. A deck is built by picking class and neutral cards, which appear in a hero list
 * and a normal-card list. Finishing passes through a confirm dialog and then a name prompt, which
 * saves the deck and opens CardsGroupInfoActivity. The saved form compared here is the class id,
 * hero ids and normal ids joined by "|", matching the three fields given to seed. Further tests
 * cover filters, each add limit with its toast, naming rules, and reset or back with a confirm
 * dialog.
 */
package com.evvenix.yxzg.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.evvenix.yxzg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.evvenix.yxzg.ui.game.DeckSteps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J10 deck builder and J11 editing a deck. */
@RunWith(RobolectricTestRunner.class)
public class DeckBuilderTest {

    /**
     * Twelve cards added twice each make 24 normal cards; with the single accepted 黄铜巨像 that makes
     * 25, the normal-card cap.
     */
    private static final String[] PAIRS = {"晨光卫士", "铁匠学徒", "齿轮哨兵", "幼龙守望者", "圣光冲击", "誓约之盾",
            "冲锋号角", "巡逻骑兵", "重铸战锤", "流浪佣兵", "旅店老板", "见习治疗师"};

    /**
     * Opens the builder directly for class "1" with its name, without going through the deck list.
     */
    private CardsGroupMakeActivity knightBuilder() throws InterruptedException {
        return open(CardsGroupMakeActivity.class, new Intent(RuntimeEnvironment.getApplication(), CardsGroupMakeActivity.class)
                .putExtra("CATEGORY_ID", "1").putExtra("CATEGORY_NAME", "骑士"));
    }

    /**
     * Opens the filter panel by its header, then picks the grid item at that position.
     */
    private void choose(Activity make, int header, int grid, int position) {
        make.findViewById(header).performClick();
        ((GridView) make.findViewById(grid)).performItemClick(null, position, 0);
    }

    @Test
    public void builderAddsClassAndNeutralCardsSavesThemAndTheListShowsTheDeck() throws Exception {
        ActivityController<CgroupSimulationActivity> controller = deckList();
        Activity list = controller.get();
        tap(list, R.id.gsa_image);
        ((GridView) list.findViewById(R.id.gs_grid_Occupation)).performItemClick(null, 0, 0);
        CardsGroupMakeActivity make = next(list, CardsGroupMakeActivity.class);
        List<String> cards = rows(make, R.id.gs_gridView_card);
        // The builder shows 28 cards for this class, and neither named card is among them.
        assertEquals(28, cards.size());
        assertFalse(cards.contains("星辰占卜师") || cards.contains("长弓"));
        // Three hero cards and four normal cards are added. Tapping "见习治疗师x2" then removes one
        // copy, leaving six, as the "6/30" below shows.
        add(make, "银盾统领", "森林守护者", "森林守护者", "晨光卫士", "晨光卫士", "见习治疗师", "见习治疗师");
        find(make, R.id.cgm_listleft, "见习治疗师x2").performClick();
        assertEquals(asList("银盾统领", "森林守护者x2"), rows(make, R.id.selected_hero_card_list));
        assertEquals(asList("晨光卫士x2", "见习治疗师"), rows(make, R.id.cgm_listleft));
        assertEquals("6/30", text(make, R.id.cgm_number));
        // more_info shows the save and bottom panels, and saveword_button switches back to the
        // host panel.
        tap(make, R.id.more_info);
        assertTrue(shown(make, R.id.saveword_button) && shown(make, R.id.cgm_rlayout_bottom));
        tap(make, R.id.saveword_button);
        assertTrue(shown(make, R.id.cgm_rlayout_host));
        // Long-pressing a card opens CardPicActivity instead of adding the card.
        find(make, R.id.gs_gridView_card, "银盾统领").performLongClick();
        assertEquals(CardPicActivity.class.getName(), shadowOf(make).getNextStartedActivity().getComponent().getClassName());

        tap(make, R.id.btn_finish);
        // The first confirm opens the name prompt, which offers the first free number for the
        // class, here 01.
        tapDialog(R.id.prompt_dlg_sure);
        assertEquals("骑士系牌组01", inDialog(R.id.prompt_dlg_name).getText().toString());
        tapDialog(R.id.prompt_dlg_sure);
        CardsGroupInfoActivity info = next(make, CardsGroupInfoActivity.class);
        // From the lists above, ids 1 and 18 are the hero cards 银盾统领 and 森林守护者, and 3 and 21 are
        // 晨光卫士 and 见习治疗师.
        assertEquals("1|1,18,18|3,3,21", saved("骑士系牌组01"));
        tap(info, R.id.back_layout);
        // Pausing and resuming the list must reload it so the new deck appears after the add tile.
        controller.pause().resume();
        assertTrue(shown(list, R.id.gs_gridView));
        assertEquals(asList("新增牌组", "骑士系牌组01"), cells(list, R.id.gs_gridView, R.id.cn_name));
    }

    @Test
    public void editingADeckFillsTheBuilderAndUpdatesThatRow() throws Exception {
        seed("骑士系牌组01", "1", "1,18,18", "3,3,21");
        seed("骑士系牌组02", "1", "2", "");
        Activity list = deckList().get();
        ((GridView) list.findViewById(R.id.gs_gridView)).performItemClick(null, 1, 0);
        CardsGroupInfoActivity info = next(list, CardsGroupInfoActivity.class);
        tap(info, R.id.cgia_Edit_btn);
        CardsGroupMakeActivity make = next(info, CardsGroupMakeActivity.class);
        assertEquals(asList("银盾统领", "森林守护者x2"), rows(make, R.id.selected_hero_card_list));
        assertEquals(asList("晨光卫士x2", "见习治疗师"), rows(make, R.id.cgm_listleft));
        assertEquals("6/30", text(make, R.id.cgm_number));
        // Tapping a hero row removes one copy, so the saved hero field becomes "1,18". 铁匠学徒 is
        // added as normal id 4.
        find(make, R.id.selected_hero_card_list, "森林守护者x2").performClick();
        add(make, "铁匠学徒");
        tap(make, R.id.btn_finish);
        tapDialog(R.id.prompt_dlg_sure);
        assertEquals("骑士系牌组01", inDialog(R.id.prompt_dlg_name).getText().toString());
        inDialog(R.id.prompt_dlg_name).setText("骑士系牌组02");
        // When editing, a name held by another deck is refused with a toast and the prompt stays
        // open.
        assertTrue(tapDialog(R.id.prompt_dlg_sure).isShowing());
        assertEquals("命名重复，请重新输入", ShadowToast.getTextOfLatestToast());
        inDialog(R.id.prompt_dlg_name).setText("我的骑士");
        tapDialog(R.id.prompt_dlg_sure);
        next(make, CardsGroupInfoActivity.class);
        // Still two rows, so saving under a new name replaces the edited deck instead of adding
        // one.
        assertEquals(2, db().queryAll().size());
        assertEquals("1|1,18|3,3,21,4", saved("我的骑士"));
    }

    @Test
    public void filtersAndSearchNarrowTheCardsAndTheClassStaysHighlighted() throws Exception {
        CardsGroupMakeActivity make = knightBuilder();
        choose(make, R.id.tv_job, R.id.gs_gridView, 1);
        ((GridView) make.findViewById(R.id.gs_race_gridView)).performItemClick(null, 2, 0);
        assertEquals(asList("赤鳞龙骑", "幼龙守望者", "龙裔战吼者"), rows(make, R.id.gs_gridView_card));
        GridView classes = make.findViewById(R.id.gs_gridView);
        assertTrue(classes.getAdapter().getView(1, null, classes).findViewById(R.id.fieldguidelayout).isSelected());
        choose(make, R.id.tv_job, R.id.gs_gridView, 2);
        // Class position 2 gives 12 cards. Position 0 below clears the class filter before rarity
        // and cost are applied.
        assertEquals(12, rows(make, R.id.gs_gridView_card).size());
        choose(make, R.id.tv_job, R.id.gs_gridView, 0);
        choose(make, R.id.layout_Rarity, R.id.gs_rarity_gridView, 4);
        choose(make, R.id.layout_Cost, R.id.gs_cost_gridView, 9);
        assertEquals(asList("赤鳞龙骑", "龙裔战吼者", "沉睡巨人"), rows(make, R.id.gs_gridView_card));
        choose(make, R.id.layout_Card_type, R.id.gs_cardType_gridView, 2);
        // Card type 2 with the other filters matches nothing, and the no-cards view is shown.
        assertTrue(rows(make, R.id.gs_gridView_card).isEmpty());
        assertTrue(shown(make, R.id.gs_not_cards));
        choose(make, R.id.layout_Card_type, R.id.gs_cardType_gridView, 0);
        ((TextView) make.findViewById(R.id.card_search_edit)).setText("龙");
        assertEquals(asList("赤鳞龙骑", "龙裔战吼者"), rows(make, R.id.gs_gridView_card));
    }

    @Test
    public void eachAddLimitStopsWithItsOwnToast() throws Exception {
        CardsGroupMakeActivity make = knightBuilder();
        // The second 黄铜巨像 is refused, so this card has a one-copy limit of its own.
        add(make, "黄铜巨像", "黄铜巨像");
        assertEquals("已到达可选上限", ShadowToast.getTextOfLatestToast());
        for (String card : PAIRS) {
            add(make, card, card);
        }
        add(make, "石肤魔像");
        assertEquals("最多只能选择25张普通牌", ShadowToast.getTextOfLatestToast());
        // Five hero cards bring the deck to 30, so the sixth is refused with the full-deck toast
        // instead of the hero limit.
        add(make, "银盾统领", "赤鳞龙骑", "城墙守备官", "龙裔战吼者", "灰袍旅者", "森林守护者");
        assertEquals("牌组已经选满30张了哦", ShadowToast.getTextOfLatestToast());
        assertEquals("30/30", text(make, R.id.cgm_number));
        // Removing 黄铜巨像 frees a slot (29/30), and the hero cap of five then refuses 森林守护者.
        find(make, R.id.cgm_listleft, "黄铜巨像").performClick();
        add(make, "森林守护者");
        assertEquals("最多只能选择5张英雄牌", ShadowToast.getTextOfLatestToast());
        assertEquals("29/30", text(make, R.id.cgm_number));
        assertEquals(5, rows(make, R.id.selected_hero_card_list).size());
    }

    @Test
    public void namePromptOffersTheNextFreeNumberRefusesEmptyAndReplacesATakenName() throws Exception {
        seed("骑士系牌组01", "1", "1", "3");
        seed("骑士系牌组02", "1", "2", "");
        CardsGroupMakeActivity make = knightBuilder();
        add(make, "城墙守备官");
        tap(make, R.id.btn_finish);
        tapDialog(R.id.prompt_dlg_sure);
        // With 01 and 02 taken, the prompt offers 03.
        assertEquals("骑士系牌组03", inDialog(R.id.prompt_dlg_name).getText().toString());
        TextView name = inDialog(R.id.prompt_dlg_name);
        name.setText("");
        assertTrue(tapDialog(R.id.prompt_dlg_sure).isShowing());
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        name.setText("骑士系牌组01");
        tapDialog(R.id.prompt_dlg_sure);
        // An existing name asks to replace, and confirming overwrites that row: still two decks,
        // with 城墙守备官 (id 13) as the only hero and no normal cards.
        assertEquals("该牌组方案已存在，请确认是否替换？", inDialog(R.id.prt_dlg_text).getText().toString());
        tapDialog(R.id.prompt_dlg_sure);
        next(make, CardsGroupInfoActivity.class);
        assertEquals(2, db().queryAll().size());
        assertEquals("1|13|", saved("骑士系牌组01"));
    }

    @Test
    public void resetAndBackWithChangesAskFirst() throws Exception {
        CardsGroupMakeActivity make = knightBuilder();
        // Back with no cards picked finishes at once without asking.
        tap(make, R.id.back_layout);
        assertTrue(make.isFinishing());
        make = knightBuilder();
        tap(make, R.id.cgm_Reset_btn);
        assertEquals("你还没有选择卡牌", ShadowToast.getTextOfLatestToast());
        add(make, "银盾统领", "晨光卫士");
        tap(make, R.id.cgm_Reset_btn);
        // Reset with cards asks first, then clears the count to 0/30 and hides the selected-card
        // list.
        tapDialog(R.id.prompt_dlg_sure);
        assertEquals("0/30", text(make, R.id.cgm_number));
        assertFalse(shown(make, R.id.cgm_rlayout_List));
        tap(make, R.id.back_layout);
        // The left button keeps the builder open; the right one leaves.
        tapDialog(R.id.tv_dlg_left);
        assertFalse(make.isFinishing());
        tap(make, R.id.back_layout);
        tapDialog(R.id.tv_dlg_right);
        assertTrue(make.isFinishing());
    }

    @Test
    public void backKeyWithCardsPickedAsksAndCancelKeepsTheCards() throws Exception {
        CardsGroupMakeActivity make = knightBuilder();
        add(make, "银盾统领");
        // Both down and up events are sent so the back key is handled as a full press.
        make.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        make.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(make.isFinishing());
        assertEquals("返回将清空所有卡牌，是否继续？", inDialog(R.id.tv_dlg_text).getText().toString());
        tapDialog(R.id.tv_dlg_left);
        assertFalse(make.isFinishing());
        assertEquals("1/30", text(make, R.id.cgm_number));
    }
}
