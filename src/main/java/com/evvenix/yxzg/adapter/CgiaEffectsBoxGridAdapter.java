/*
 * Binds a list of effect entries to grid cells, each showing the effect's name and its count after
 * a ×. The list is held by reference, so changes made to it appear after notifyDataSetChanged, and
 * a null list gives an empty grid. Cells are recycled, with their text views cached in a
 * ViewHolder in the view's tag.
 */
package com.evvenix.yxzg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblEffectsBoxBean;

import java.util.List;

/**
 * Effects of a deck: effect name and how many of the deck's cards carry it.
 */
public class CgiaEffectsBoxGridAdapter extends BaseAdapter {
    private List<TblEffectsBoxBean.DataBean> list;

    public CgiaEffectsBoxGridAdapter(List<TblEffectsBoxBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Only called for positions below getCount, so the list is not null here.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated once and its views cached; a recycled cell takes its holder from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cgia_grid, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.cgia_grid_name);
            holder.count = (TextView) convertView.findViewById(R.id.cgia_grid_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TblEffectsBoxBean.DataBean bean = list.get(position);
        holder.name.setText(bean.getEffects_box_name());
        // A count of 3 shows as ×3.
        holder.count.setText("×" + bean.getCount());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView count;
    }
}
