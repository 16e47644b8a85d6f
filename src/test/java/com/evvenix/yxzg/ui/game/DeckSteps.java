/*
 * Gathers the steps deck simulator tests share: screens are built from the intents earlier screens
 * recorded, list rows are read by binding a fresh view holder for each adapter position, and saved
 * decks are written and read through CustomerCardsGroupDataHelper. Because rows are bound
 * off-screen, rows, find and add work even for rows that are not laid out. waitFor here does not
 * fail on timeout, so callers must assert the outcome themselves.
 */
package com.evvenix.yxzg.ui.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.CustomerCardsGroupBean;
import com.evvenix.yxzg.db.CustomerCardsGroupDataHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the deck simulator tests share: open screens as a user does, tap and read their views. */
final class DeckSteps {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more looper pass runs the tasks posted while the last check was being evaluated.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main screen, then its 牌组模拟 entry. */
    static ActivityController<CgroupSimulationActivity> deckList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.main_deck_simulation);
        // The built activity gets the intent MainActivity recorded for the 牌组模拟 tap, not a freshly
        // made one.
        return Robolectric.buildActivity(CgroupSimulationActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Opens the screen that from started (saving starts it from a thread). */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        // peek leaves the intent queued, so getNextStartedActivity below can still take it once it
        // appears.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early when the previous screen started a different activity than the caller
        // expects.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Builds the builder or info screen and waits until its cards show. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        // The builder screen is told apart with instanceof and waits for rows in its card list;
        // any other class is treated as the info screen and waits for grid cells.
        waitFor(() -> screen instanceof CardsGroupMakeActivity ? rows(screen, R.id.gs_gridView_card).size() > 0
                : ((GridView) screen.findViewById(R.id.cards_grid_view)).getCount() > 0);
        return screen;
    }

    /** Card names of a builder list; a selected row with more copies reads "name x2". */
    static List<String> rows(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        // The loop counts adapter items rather than visible children, so rows outside the screen
        // are included.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(label(row(list, i)));
        }
        return out;
    }

    static View find(Activity a, int listId, String label) {
        // Scans positions from 0 and returns the first row whose label equals the given one.
        for (int i = 0; ; i++) {
            View row = row(a.findViewById(listId), i);
            if (label.equals(label(row))) {
                return row;
            }
        }
    }

    /** Taps each named card of the builder's card grid. */
    static void add(Activity a, String... names) {
        for (String name : names) {
            find(a, R.id.gs_gridView_card, name).performClick();
        }
    }

    private static View row(RecyclerView list, int position) {
        // Every position is bound into a new holder of view type 0, so each call returns a new
        // view that is not attached to the list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String label(View row) {
        // Info cells carry a single name view; builder rows fall through to a name plus a count,
        // which is appended only while visible, e.g. card_name "A" with a visible card_num of "2"
        // gives "Ax2".
        TextView name = row.findViewById(R.id.cards_info_cell_name);
        if (name != null) {
            return name.getText().toString();
        }
        TextView num = row.findViewById(R.id.card_num);
        return text(row, R.id.card_name) + (num.getVisibility() == View.VISIBLE ? "x" + num.getText() : "");
    }

    /** The text of one view in each cell of a grid. */
    static List<String> cells(Activity a, int gridId, int textId) {
        GridView grid = a.findViewById(gridId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a fresh cell for each
            // index.
            out.add(text(grid.getAdapter().getView(i, null, grid), textId));
        }
        return out;
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searching from the decor view covers the activity's whole window.
        return text(a.getWindow().getDecorView(), id);
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A text view of the dialog shown last. */
    static TextView inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static Dialog tapDialog(int id) {
        inDialog(id).performClick();
        // The dialog is read again after the tap, so if the tap opened a new dialog, that one is
        // returned.
        return ShadowDialog.getLatestDialog();
    }

    static CustomerCardsGroupDataHelper db() {
        return new CustomerCardsGroupDataHelper(RuntimeEnvironment.getApplication());
    }

    static void seed(String name, String category, String heroes, String normals) {
        db().insert(new CustomerCardsGroupBean(name, category, heroes, normals));
    }

    /** "category|hero ids|normal ids" of the saved deck with that name. */
    static String saved(String name) {
        CustomerCardsGroupBean deck = db().queryByGroupName(name);
        // For example, category "1", heroes "1,2" and normals "3,3" give "1|1,2|3,3".
        return deck.getCategory_id() + "|" + deck.getHero_cards() + "|" + deck.getNormal_cards();
    }
}
