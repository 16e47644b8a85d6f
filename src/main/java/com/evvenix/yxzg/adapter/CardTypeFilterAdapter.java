/*
 * Feeds a list of card types into a grid of selectable text cells, one per entry, each showing
 * that entry's card type name. The caller marks one position with setSelection. getView then gives
 * that cell the selected state and selected text color, and every other cell the normal ones.
 * setSelection only stores the index, so the grid shows the change only after it redraws.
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
import com.evvenix.yxzg.bean.TblCardTypeBean;

import java.util.ArrayList;
import java.util.List;

public class CardTypeFilterAdapter extends BaseAdapter {

    List<TblCardTypeBean.DataBean> list = new ArrayList<>();
    Context context;

    public CardTypeFilterAdapter(Context context, List<TblCardTypeBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * -1 matches no position, so no cell looks selected until setSelection is called.
     */
    int clicknum = -1;

    public void setSelection(int num) {
        this.clicknum = num;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_select_item, parent, false);
            holder.selectedcontent = (TextView) convertView.findViewById(R.id.fieldguidetv);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.fieldguidelayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.selectedcontent.setText(list.get(position).getCard_type_name());
        // Both branches set the state and color because a recycled view may still carry the look
        // of the position it showed before.
        if (clicknum == position) {
            holder.layout.setSelected(true);
            holder.selectedcontent.setTextColor(context.getResources().getColor(R.color.sbt1_selected_text));
        } else {
            holder.layout.setSelected(false);
            holder.selectedcontent.setTextColor(context.getResources().getColor(R.color.sbt1_normal_text));
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView selectedcontent;
        private LinearLayout layout;
    }
}
