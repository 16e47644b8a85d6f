/*
 * Binds race entries to grid cells, showing the race name and the count kept on the entry after a
 * ×. It keeps the caller's list by reference and treats a null list as empty. It reuses the same
 * cell layout as the effects grid, and caches views in a tag-held ViewHolder.
 */
package com.evvenix.yxzg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblRaceBean;

import java.util.List;

/**
 * Races of a deck: race name and how many of the deck's cards have it.
 */
public class CgiaRaceGridAdapter extends BaseAdapter {
    private List<TblRaceBean.DataBean> list;

    public CgiaRaceGridAdapter(List<TblRaceBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports no cells, so getItem and getView are never reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating against parent without attaching keeps the grid's layout params for the cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cgia_grid, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.cgia_grid_name);
            holder.count = (TextView) convertView.findViewById(R.id.cgia_grid_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TblRaceBean.DataBean bean = list.get(position);
        holder.name.setText(bean.getRace_name());
        // The count comes from setCount on the entry and is 0 when it was never set.
        holder.count.setText("×" + bean.getCount());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView count;
    }
}
