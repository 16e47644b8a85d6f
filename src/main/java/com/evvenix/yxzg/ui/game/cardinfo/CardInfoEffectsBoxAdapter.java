/*
 * Binds one card's effect entries to list rows, each showing the effect's name and description.
 * The caller's list is kept by reference and a null list shows no rows. Rows are inflated with the
 * adapter's context and recycled through a ViewHolder kept in the view's tag.
 */
package com.evvenix.yxzg.ui.game.cardinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblEffectsBoxBean;

import java.util.List;

/**
 * Effects of one card: name and description per row.
 */
public class CardInfoEffectsBoxAdapter extends BaseAdapter {
    private Context context;
    private List<TblEffectsBoxBean.DataBean> list;

    public CardInfoEffectsBoxAdapter(Context context, List<TblEffectsBoxBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getItem and getView are not called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated; a recycled row reuses its cached text views from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent without attaching keeps the list's layout params for the
            // row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_info_effects_box, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.effects_box_name);
            holder.desc = (TextView) convertView.findViewById(R.id.effects_box_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TblEffectsBoxBean.DataBean bean = list.get(position);
        holder.name.setText(bean.getEffects_box_name());
        // A null description leaves the row's description empty.
        holder.desc.setText(bean.getEffects_box_desc());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView desc;
    }
}
