/*
 * Backs a grid of rarity filter options, with each cell showing a rarity bean's name. setSelection
 * records one index, and getView marks the cell at that index as selected with the selected text
 * color. Every other cell gets the normal state and color. The list is fixed at construction and
 * this class offers no way to replace it.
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
import com.evvenix.yxzg.bean.TblRarityBean;

import java.util.ArrayList;
import java.util.List;

public class RarityFilterAdapter extends BaseAdapter{

    List<TblRarityBean.DataBean> list=new ArrayList<>();
    Context context;
    /**
     * -1 keeps all cells unselected until setSelection is called.
     */
    int clicknum=-1;
    public RarityFilterAdapter(Context context,List<TblRarityBean.DataBean> list) {
        this.context = context;
        this.list =list;
    }

    /**
     * Stores the index only; the grid has to be refreshed for the highlight to appear.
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
        @SuppressWarnings("UnusedAssignment") ViewHolder viewHolder = null;
        // New cells are inflated and their views cached in a tagged holder; recycled cells reuse
        // that holder.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.grid_select_item,
                    viewGroup,false);
            viewHolder.selectedcontent= (TextView)view.findViewById(R.id.fieldguidetv);
            viewHolder.layout = (LinearLayout)view.findViewById(R.id.fieldguidelayout);
            view.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder) view.getTag();
        }
		viewHolder.selectedcontent.setText(list.get(i).getRarity_name());
        // Both branches set state and color, so a recycled cell does not keep an earlier
        // highlight.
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
