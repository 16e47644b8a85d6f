/*
 * Drives the deck-editing mode of a card-group screen. It looks up views that already exist in the
 * host activity's layout, shows the decks of mList in a grid through DeckAdapter, and handles the
 * cancel, back, select-all and delete buttons. Selection is kept in two places, each deck's click
 * flag and GameParser's delete list, and the handlers update both. Deleting goes through a
 * confirmation dialog whose confirm button removes the selected decks from mList, cardgrouplist
 * and the database, then returns to the group view if no deck is left. initListener needs the
 * views that initview finds, so the constructor must keep that order.
 */
package com.evvenix.yxzg.ui.game.Tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.yxzg.GameParser;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.adapter.CgSimulationGridAdapter;
import com.evvenix.yxzg.adapter.DeckAdapter;
import com.evvenix.yxzg.bean.CustomerCardsGroupBean;
import com.evvenix.yxzg.bean.TblCategoryBean;
import com.evvenix.yxzg.db.CustomerCardsGroupDataHelper;
import com.umeng.fb.util.Log;

import java.util.HashMap;
import java.util.List;

public class DeckEditorTool implements View.OnClickListener{

    private Activity                 mContext;
    private LinearLayout             layout;
    private Dialog                   dialog;
    private TextView                 dlg_cancle;
    private TextView                 dlg_sure;
    private GridView                 deckgrid;
    private DeckAdapter              adapter;

    /**
     * Decks shown in the editor grid; the constructor keeps the caller's list, so removals here
     * also change the caller's list.
     */
    private List<CustomerCardsGroupBean>               mList;
    /**
     * A second caller-owned deck list that deleted decks are also removed from.
     */
    private List<CustomerCardsGroupBean>               cardgrouplist;
    private List<CustomerCardsGroupBean>               deletelist;
    /**
     * Adapter of the host screen's own grid; it may be null and is redrawn when edit mode ends.
     */
    private CgSimulationGridAdapter  cAdapter;
    private TextView                 deckcancel;
    private LinearLayout             deckback;
    private LinearLayout             centerlayout;
    private GridView                 gs_gridView;
    private GridView                 gs_grid_Occupation;
    private TextView                 gs_title;
    private TextView                 deckdelete;
    private TextView                 deckselectall;
    private RelativeLayout           decklayout;
    private GridView                 grouplayout;
    private LinearLayout             simulate_back_layout;
    private TextView                 simulate_gs_edit;
    private HashMap<String, TblCategoryBean.DataBean> categoryMap;

    private CustomerCardsGroupDataHelper customerCardsGroupDataHelper;
    
    public DeckEditorTool(Activity context, List<CustomerCardsGroupBean> mList, List<CustomerCardsGroupBean> cardgrouplist,
            CgSimulationGridAdapter cAdapter,HashMap<String, TblCategoryBean.DataBean> categoryMap) {
        this.mContext = context;
        this.mList = mList;
        this.cardgrouplist = cardgrouplist;
        this.cAdapter = cAdapter;
        this.categoryMap = categoryMap;
        // DeckAdapter reads the same mList, so calling notifyDataSetChanged after any list or flag
        // change redraws the grid.
        adapter = new DeckAdapter(mContext, this.mList, categoryMap);
        customerCardsGroupDataHelper = new CustomerCardsGroupDataHelper(mContext);
        initdialog();
        initview();
        initListener();
    }

    private void initdialog() {
        layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.prompt_dlg, null);
        dialog = new AlertDialog.Builder(mContext).create();
        dlg_cancle = (TextView) layout.findViewById(R.id.prompt_dlg_Cancel);
        dlg_sure = (TextView) layout.findViewById(R.id.prompt_dlg_sure);

        dlg_cancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dlg_sure.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The delete list is read from GameParser at click time; a null or empty list only
                // closes the dialog.
                deletelist = GameParser.getdeletelist();
                if (deletelist == null || deletelist.size() == 0) {
                    dialog.dismiss();
                    return;
                }
                for (int i = 0; i < deletelist.size(); i++) {
                    mList.remove(deletelist.get(i));
                    cardgrouplist.remove(deletelist.get(i));
                    // Each selected deck is removed from both lists, and its stored group is
                    // deleted by group name.
                    customerCardsGroupDataHelper.deleteByGroupName(deletelist.get(i).getGroup_name());
                }
                // Removing the last deck ends edit mode: the editor panel hides and the group
                // view, back and edit controls come back.
                if (mList.size() == 0) {
                    decklayout.setVisibility(View.GONE);
                    centerlayout.setVisibility(View.VISIBLE);
                    grouplayout.setVisibility(View.VISIBLE);
                    gs_gridView.setVisibility(View.GONE);
                    gs_grid_Occupation.setVisibility(View.GONE);
                    simulate_back_layout.setVisibility(View.VISIBLE);
                    simulate_gs_edit.setVisibility(View.VISIBLE);
                    deckcancel.setVisibility(View.GONE);
                    deckback.setVisibility(View.GONE);
                }
                // Clears the returned list so that no deleted deck stays selected.
                deletelist.clear();
                adapter.notifyDataSetChanged();

                dialog.dismiss();
            }
        });
    }

    private void initview() {
        centerlayout = (LinearLayout) mContext.findViewById(R.id.gsa_layout);
        gs_gridView = (GridView) mContext.findViewById(R.id.gs_gridView);
        gs_grid_Occupation = (GridView) mContext.findViewById(R.id.gs_grid_Occupation);
        deckgrid = (GridView) mContext.findViewById(R.id.deckeditor_gd);
        deckcancel = (TextView) mContext.findViewById(R.id.deck_cancle);
        gs_title = (TextView) mContext.findViewById(R.id.gs_title);
        deckback = (LinearLayout) mContext.findViewById(R.id.deckback_layout);
        deckdelete = (TextView) mContext.findViewById(R.id.deckeditor_delete);
        deckselectall = (TextView) mContext.findViewById(R.id.deckeditor_selectall);
        decklayout = (RelativeLayout) mContext.findViewById(R.id.deckeditorlayout);
        // grouplayout is looked up with the same id as gs_gridView, so both fields refer to one
        // view.
        grouplayout = (GridView) mContext.findViewById(R.id.gs_gridView);
        simulate_back_layout = (LinearLayout) mContext.findViewById(R.id.back_layout);
        simulate_gs_edit = (TextView) mContext.findViewById(R.id.gs_edit);
    }

    private void initListener() {
        deckgrid.setAdapter(adapter);
        deckcancel.setOnClickListener(this);
        deckback.setOnClickListener(this);
        deckdelete.setOnClickListener(this);
        deckselectall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.deck_cancle:
        case R.id.deckback_layout:
            // Cancel and back both end edit mode: the group view and its controls return, the
            // title becomes clickable again, and every deck is unselected in both its flag and
            // GameParser's list.
            simulate_back_layout.setVisibility(View.VISIBLE);
            simulate_gs_edit.setVisibility(View.VISIBLE);
            Drawable cancle_drawable = mContext.getResources().getDrawable(R.drawable.card_simulation_top_pull_ic);
            // setCompoundDrawables draws nothing until bounds are set, so the drawable is first
            // given its minimum size as bounds.
            cancle_drawable.setBounds(0, 0, cancle_drawable.getMinimumWidth(), cancle_drawable.getMinimumHeight());
            gs_title.setCompoundDrawables(null, null, cancle_drawable, null);
            gs_title.setClickable(true);
            deckcancel.setVisibility(View.GONE);
            deckback.setVisibility(View.GONE);
            decklayout.setVisibility(View.GONE);
            grouplayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setClick(false);
                GameParser.removefromdeletelist(mList.get(i));
            }
            deckselectall.setText("全选");
            // Delete goes back to its t_2 color and ignores clicks until something is selected
            // again.
            deckdelete.setTextColor(mContext.getBaseContext().getResources().getColorStateList(R.color.t_2));
            deckdelete.setClickable(false);
            adapter.notifyDataSetChanged();
            // cAdapter is optional; when it is present, the host grid is redrawn too.
            if (cAdapter != null) {
                cAdapter.notifyDataSetChanged();
                Log.e("deckEditorTool", "cAdapter=" + cAdapter.getCount());
            }
            break;
        case R.id.deckeditor_delete:
            // With no selection the confirmation dialog is not shown.
            if (GameParser.getdeletelist() == null || GameParser.getdeletelist().size() <= 0) return;
            dialog.show();
            // The custom prompt layout is set as the window content after show(), replacing the
            // dialog's default content.
            dialog.getWindow().setContentView(layout);
            break;
        case R.id.deckeditor_selectall:
            // If any deck is unselected, select-all adds only the unselected decks to GameParser's
            // list, so decks already selected are not added twice, then marks every deck and
            // enables delete. Otherwise, and also for an empty mList, it unselects everything and
            // disables delete.
            if (hasUnselectedDeck()) {
                for (int i = 0; i < mList.size(); i++) {
                    if (!mList.get(i).isClick()) {
                        GameParser.addtodeletelist(mList.get(i));
                    }
                    mList.get(i).setClick(true);
                }
                deckdelete.setTextColor(mContext.getBaseContext().getResources().getColorStateList(R.color.t_7));
                deckdelete.setClickable(true);
                deckselectall.setText("取消全选");
            } else {
                deletelist = null;
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setClick(false);
                    GameParser.removefromdeletelist(mList.get(i));
                }
                deckselectall.setText("全选");
                deckdelete.setTextColor(mContext.getBaseContext().getResources().getColorStateList(R.color.t_2));
                deckdelete.setClickable(false);
            }
            adapter.notifyDataSetChanged();
            break;
        }
    }

    // true if at least one deck is not yet selected
    public boolean hasUnselectedDeck() {
        // A null or empty mList returns false, which sends select-all into its unselect branch.
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (!mList.get(i).isClick()) return true;
            }
        }
        return false;
    }
}
