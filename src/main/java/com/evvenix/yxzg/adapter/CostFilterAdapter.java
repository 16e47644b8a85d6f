/*
 * Backs a selectable grid of energy-cost filter options built from a list of strings given at
 * construction. Each cell shows the option text with "能量" appended, except the "全部" entry, which
 * is shown as is. One position at a time is recorded through setSelection, and getView gives the
 * cell at that index the selected state and text color.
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

import java.util.ArrayList;
import java.util.List;

public class CostFilterAdapter extends BaseAdapter{

    List<String> list=new ArrayList<>();
    Context context;
    /**
     * -1 means no option is selected, since no cell index is negative.
     */
    int clicknum=-1;

    public CostFilterAdapter(Context context, List<String> list) {
        this.context = context;
        this.list =list;
    }

    /**
     * Only stores the index; the grid has to be refreshed by the caller for the highlight to move.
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
        // For example, an option "3" is shown as "3能量", while "全部" is left unchanged.
        StringBuffer sb=new StringBuffer(list.get(i));
        if(!"全部".equals(list.get(i)))
            sb.append("能量");
        viewHolder.selectedcontent.setText(sb);
        // Both branches set the selected state and the color, so a recycled cell never keeps a
        // previous cell's highlight.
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
