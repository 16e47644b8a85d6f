/*
 * Follows cards into the detail screen, from there into the related-card browser, and from the
 * deck builder into CardPicActivity. It checks the detail sections, the rank stars, the page dots
 * and the action bar's fade on scroll. Navigation reuses CardGuideTest's helpers: guide builds the
 * guide screen, layout forces a 480x800 layout so grid children exist, open builds the activity a
 * screen started, waitFor polls the looper, and placeholder reports whether an image still shows
 * the zanwei drawable. detail skips the guide and hands CardInfoActivity a bean that GameParser
 * looks up by card id.
 */
package com.evvenix.yxzg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.yxzg.ui.game.CardPicActivity;
import com.evvenix.yxzg.ui.game.cardinfo.CardInfoActivity;
import com.evvenix.yxzg.ui.game.cardpic.CardPictureBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.evvenix.yxzg.CardGuideTest.guide;
import static com.evvenix.yxzg.CardGuideTest.layout;
import static com.evvenix.yxzg.CardGuideTest.open;
import static com.evvenix.yxzg.CardGuideTest.placeholder;
import static com.evvenix.yxzg.CardGuideTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 card detail, J5 related cards and J15 card picture. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {

    /** Picks the class at category (0: 全部) in the guide, then taps its card at pos. */
    private Activity detailFromGuide(int category, int pos) throws Exception {
        // Clicking the profession header opens the class panel; picking an item in it then filters
        // the card grid.
        Activity g = guide();
        g.findViewById(R.id.fieldguide_profession).performClick();
        ((GridView) g.findViewById(R.id.grid_selectprofession)).performItemClick(null, category, category);
        // Lays the guide out again after filtering so that getChildAt(pos) returns a row for the
        // click.
        layout(g);
        GridView cards = g.findViewById(R.id.grid_cards);
        // The real child view is passed to the click, and open then builds the detail screen that
        // the grid's listener started.
        cards.performItemClick(cards.getChildAt(pos), pos, pos);
        return open(g);
    }

    private Activity detail(int cardId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardInfoActivity.class);
        // The bean is looked up by id from the app's card data and travels as the "CARD_BEAN"
        // extra.
        intent.putExtra("CARD_BEAN", GameParser.getcardById(RuntimeEnvironment.getApplication(), cardId));
        return Robolectric.buildActivity(CardInfoActivity.class, intent).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Joins the four cost fields as "resolvePurple,resolveOrange composePurple,composeOrange", for
     * example "400,2 1600,5".
     */
    private static String dust(Activity a) {
        View d = a.getWindow().getDecorView();
        return text(d, R.id.resolve_cost_purple) + "," + text(d, R.id.resolve_cost_orange) + " "
                + text(d, R.id.compose_cost_purple) + "," + text(d, R.id.compose_cost_orange);
    }

    private static ViewPager pager(Activity browser) throws Exception {
        final ViewPager pager = browser.findViewById(R.id.viewpager);
        // The browser may set its adapter later, so the pager is returned once an adapter appears
        // or waitFor gives up.
        waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    /** "O" for a bright (current) dot, "." for the others. */
    private static String dots(Activity browser) {
        LinearLayout points = browser.findViewById(R.id.point_layout);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < points.getChildCount(); i++) {
            // Each dot is judged by its centre pixel: white means the bright dot. This requires
            // the dot backgrounds to be bitmap drawables; any other type fails the cast.
            Bitmap dot = ((BitmapDrawable) points.getChildAt(i).findViewById(R.id.ad_item_v).getBackground()).getBitmap();
            sb.append(dot.getPixel(dot.getWidth() / 2, dot.getHeight() / 2) == Color.WHITE ? "O" : ".");
        }
        return sb.toString();
    }

    private static ImageView page(ViewPager pager, int i) {
        // Reads the card image from the fragment view that the adapter gives for page i.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.card_pic);
    }

    @Test
    public void detailFromGuideShowsImageDustSourceEffectsRanksAndFadesTheBar() throws Exception {
        // Category 4, position 0 picks a card whose detail has dust costs, a source, two effects
        // and three ranks.
        Activity d = detailFromGuide(4, 0);
        assertFalse(placeholder(d.findViewById(R.id.card_pic)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.see_related_card).getVisibility());
        // Resolve costs 400 purple and 2 orange; compose costs 1600 purple and 5 orange.
        assertEquals("400,2 1600,5", dust(d));
        assertEquals("节庆活动", text(d.getWindow().getDecorView(), R.id.from_source));
        ListView effects = d.findViewById(R.id.effects_box_list_view);
        assertEquals(2, effects.getChildCount());
        assertEquals("余烬", text(effects.getChildAt(0), R.id.effects_box_name));
        assertEquals("在发起攻击前无法成为敌方的目标。", text(effects.getChildAt(1), R.id.effects_box_desc));
        GridView ranks = d.findViewById(R.id.rank_grid_view);
        assertEquals(3, ranks.getAdapter().getCount());
        // Builds rank row 1 directly from the adapter, so its stars can be checked without laying
        // out the grid.
        View rank2 = ranks.getAdapter().getView(1, null, ranks);
        assertEquals("英雄2阶", text(rank2, R.id.role_rank));
        int[] stars = {R.id.star_one, R.id.star_two, R.id.star_three};
        for (int i = 0; i < 3; i++) {
            Drawable star = ((ImageView) rank2.findViewById(stars[i])).getDrawable();
            // In row "英雄2阶", stars 0 and 1 must use the bright drawable and star 2 the grey one.
            assertEquals(i < 2 ? R.drawable.card_pokedex_details_xx_bright_ic : R.drawable.card_pokedex_details_xx_ash_ic,
                    shadowOf(star).getCreatedFromResId());
        }

        // The container is found by the platform's "action_bar_container" id. Its private
        // mBackground is read by reflection because the fade changes that drawable's alpha.
        View bar = d.getWindow().getDecorView().findViewById(
                d.getResources().getIdentifier("action_bar_container", "id", "android"));
        ScrollView scroll = d.findViewById(R.id.root_view);
        // At scroll 0 the bar is fully transparent. At 300 its alpha lies strictly between 0 and
        // 255 and the title is still empty; at 500 the title shows the card name.
        assertEquals(0, ((Drawable) ReflectionHelpers.getField(bar, "mBackground")).getAlpha());
        scroll.scrollTo(0, 300);
        int alpha = ((Drawable) ReflectionHelpers.getField(bar, "mBackground")).getAlpha();
        assertTrue("alpha " + alpha, alpha > 0 && alpha < 255);
        assertEquals("", d.getActionBar().getTitle());
        scroll.scrollTo(0, 500);
        assertEquals("灰袍旅者", d.getActionBar().getTitle());
        // The home item acts as back and must finish the detail screen.
        shadowOf(d).clickMenuItem(android.R.id.home);
        assertTrue(d.isFinishing());
    }

    @Test
    public void relatedButtonOpensOnePagePerCardAndTheDotFollows() throws Exception {
        // Position 1 in the 全部 grid is a card whose related set gives two browser pages.
        Activity d = detailFromGuide(0, 1);
        d.findViewById(R.id.see_related_card).performClick();
        Activity browser = open(d);
        ViewPager pager = pager(browser);
        assertEquals(2, pager.getAdapter().getCount());
        assertFalse(placeholder(page(pager, 0)));
        assertFalse(placeholder(page(pager, 1)));
        // The first dot is bright on opening; after setCurrentItem(1) the bright dot moves to the
        // second.
        assertEquals("O.", dots(browser));
        pager.setCurrentItem(1);
        assertEquals(".O", dots(browser));
        shadowOf(browser).clickMenuItem(android.R.id.home);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void longPressInDeckBuilderShowsCardPictureAndTapCloses() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_deck_simulation).performClick();
        Activity decks = open(main);
        // gsa_image opens the class picker; choosing class 0 starts the deck builder.
        decks.findViewById(R.id.gsa_image).performClick();
        GridView classes = decks.findViewById(R.id.gs_grid_Occupation);
        classes.performItemClick(classes.getChildAt(0), 0, 0);
        Activity builder = open(decks);
        final RecyclerView cards = builder.findViewById(R.id.gs_gridView_card);
        // The card list fills later, so the test waits for at least two children before
        // long-pressing the second one.
        waitFor(() -> cards.getChildCount() > 1);
        // performLongClick returns true only if a listener handled the press, which must happen
        // before a picture screen can be opened.
        assertTrue(cards.getChildAt(1).performLongClick());
        Activity pic = open(builder);
        assertEquals(CardPicActivity.class, pic.getClass());
        assertFalse(placeholder(pic.findViewById(R.id.cards_info_dlg_img)));
        // A tap anywhere on the root layout must close the picture screen.
        pic.findViewById(R.id.root_layout).performClick();
        assertTrue(pic.isFinishing());
    }

    @Test
    public void dustSplitCannotNoticeAndHiddenSections() {
        // Card 4 costs only purple dust, 5 to resolve and 40 to compose. It has no related cards
        // and no source, effect or rank sections.
        Activity d = detail(4);
        assertEquals("5,0 40,0", dust(d));
        assertEquals(View.INVISIBLE, d.findViewById(R.id.see_related_card).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.from_source_layout).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.effects_box_layout).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.rank_layout).getVisibility());
        // Card 3 can be neither resolved nor composed, so the cost layout gives way to the notice
        // layout.
        d = detail(3);
        assertEquals(View.GONE, d.findViewById(R.id.resolve_or_compose_layout).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.can_not_resolve_or_compose_layout).getVisibility());
        // Card 6 has no related cards either. INVISIBLE, unlike GONE, keeps the button's space in
        // the layout.
        assertEquals(View.INVISIBLE, detail(6).findViewById(R.id.see_related_card).getVisibility());
    }

    @Test
    public void browserDropsIdsMissingFromTheRelatedTable() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardPictureBrowserActivity.class);
        // Of the two ids only 3 is in the related table, so 99 is dropped, leaving one page and
        // one dot.
        intent.putExtra("card_ids", "3,99");
        Activity browser = Robolectric.buildActivity(CardPictureBrowserActivity.class, intent).setup().get();
        ViewPager pager = pager(browser);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("O", dots(browser));
        assertFalse(placeholder(page(pager, 0)));
    }
}
