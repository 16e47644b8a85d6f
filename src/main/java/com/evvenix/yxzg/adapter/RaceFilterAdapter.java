/*
 * Backs a grid of race filter options, with one cell per race bean showing its race name. A single
 * selected index is highlighted through the cell layout's selected state and a selected text
 * color. setData swaps in a new race list, moves the selection to the first cell and redraws.
 * setSelection only records an index and leaves the redrawing to the caller.
 */
package com.evvenix.yxzg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblRaceBean;

import java.util.ArrayList;
import java.util.List;

public class RaceFilterAdapter extends BaseAdapter{

    /**
     * The constructor replaces this list, so the empty list is only a default.
     */
    List<TblRaceBean.DataBean> list=new ArrayList<>();
    Context context;
    /**
     * -1 means nothing is selected at construction.
     */
    int clicknum=-1;
    public RaceFilterAdapter(Context context,List<TblRaceBean.DataBean> list) {
        this.context = context;
        this.list =list;
    }

    public void setData(List<TblRaceBean.DataBean> list){
        this.list = list;
        // Resetting to 0 highlights the first race after every reload, whatever index was selected
        // before; with an empty list no cell matches.
        clicknum = 0;
        this.notifyDataSetChanged();
    }
    /**
     * Stores the index only; the caller refreshes the grid to show it.
     */
    public void setSelection(int position){
        this.clicknum=position;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        @SuppressWarnings("UnusedAssignment") RaceFilterAdapter.ViewHolder viewHolder = null;
        // Inflates the cell and caches its views in a tagged holder only when no recycled view is
        // passed in.
        if (view == null) {
            viewHolder = new RaceFilterAdapter.ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.grid_select_item,
                    viewGroup,false);
            viewHolder.selectedcontent= (TextView)view.findViewById(R.id.fieldguidetv);
            viewHolder.layout = (LinearLayout)view.findViewById(R.id.fieldguidelayout);
            view.setTag(viewHolder);
        }
        else{
            viewHolder = (RaceFilterAdapter.ViewHolder) view.getTag();
        }
        // The race name is shown as is, with no suffix added.
        viewHolder.selectedcontent.setText(list.get(i).getRace_name());
        // Both branches reset the state and color, so recycled cells never keep a stale highlight.
        if(clicknum==i){
            viewHolder.layout.setSelected(true);
            viewHolder.selectedcontent.setTextColor(context.getResources().getColor(R.color.sbt1_selected_text));
        }else{
            viewHolder.layout.setSelected(false);
            viewHolder.selectedcontent.setTextColor(context.getResources().getColor(R.color.sbt1_normal_text));
        }
        return view;
    }

    static class ViewHolder {
        private LinearLayout layout;
        private TextView selectedcontent;

    }
}
