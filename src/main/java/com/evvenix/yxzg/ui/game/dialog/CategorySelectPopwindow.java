/*
 * Full-screen popup listing card categories in a grid, built by ProfessionSelectAdapter from list.
 * The constructor may pre-highlight one entry. Tapping an entry reports its index to
 * ProfessionEventListener and closes the popup, and tapping the backdrop closes it with no
 * callback.
 */
package com.evvenix.yxzg.ui.game.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.adapter.ProfessionSelectAdapter;
import com.evvenix.yxzg.bean.TblCategoryBean;

import java.util.List;

/**
 * 卡牌类型选择框
 */

public class CategorySelectPopwindow extends PopupWindow {

    public CategorySelectPopwindow(final Activity context,final ProfessionEventListener eventListener, List<TblCategoryBean.DataBean> list, int type, int position) {
        super();
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.profession_select_popu, null);
        this.setContentView(view);
        GridView gv = (GridView) view.findViewById(R.id.profession_selectpoup);
        ProfessionSelectAdapter adapter = new ProfessionSelectAdapter(context,list);
        gv.setAdapter(adapter);
        // Types 1 and 2 both highlight the entry at position; any other type skips selectitem and
        // leaves the adapter as built.
        if (type == 1) {
            adapter.selectitem(position);
            adapter.notifyDataSetChanged();
        } else if (type == 2) {
            adapter.selectitem(position);
            adapter.notifyDataSetChanged();
        }
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // eventListener is called without a null check, so it must be non-null; the index
                // is reported before the popup closes.
                eventListener.Itemclick(position);
                dismiss();
            }
        });
        // Tapping the backdrop closes the popup without calling the listener.
        view.findViewById(R.id.bglayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Receives the grid index of the tapped category, counted in list order.
     */
    public interface ProfessionEventListener {
        void Itemclick(int position);
    }


}
