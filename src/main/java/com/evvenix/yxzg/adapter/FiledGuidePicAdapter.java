/*
 * Binds card entries to grid cells showing the card's asset image and its name, with a placeholder
 * drawable when the image cannot be loaded. The list is never null: a null argument to the
 * constructor or setData becomes an empty list. Both keep the caller's list by reference, so a
 * caller that changes it in place needs only notifyDataSetChanged. Cells cache their views in a
 * tag-held ViewHolder, and the choice and lock icons are hidden once, when a cell is inflated.
 */
package com.evvenix.yxzg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.util.GameImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Card grid of the field guide: card image and name per cell.
 */
public class FiledGuidePicAdapter extends BaseAdapter {
    private Context context;
    private List<TblCardBean.DataBean> list;

    public FiledGuidePicAdapter(Context context, List<TblCardBean.DataBean> list) {
        this.context = context;
        // Replacing null here lets getCount skip any null check.
        this.list = list != null ? list : new ArrayList<TblCardBean.DataBean>();
    }

    /**
     * Replaces the shown list (kept by reference) and redraws.
     */
    public void setData(List<TblCardBean.DataBean> list) {
        // Same null rule as the constructor.
        this.list = list != null ? list : new ArrayList<TblCardBean.DataBean>();
        // Redraws at once, so call this on the main thread.
        notifyDataSetChanged();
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
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cards_info_adapter_cell, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.cards_info_cell_image);
            holder.name = (TextView) convertView.findViewById(R.id.cards_info_cell_name);
            // The guide shows no selection marks.
            convertView.findViewById(R.id.cards_info_cell_image_choice).setVisibility(View.GONE);
            // A recycled cell keeps these views hidden, so this runs only on inflation.
            convertView.findViewById(R.id.cards_info_cell_image_card_lock).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TblCardBean.DataBean bean = list.get(position);
        holder.name.setText(bean.getCard_name());
        // The image is read from assets on each bind; zanwei shows when the path is empty or the
        // asset is missing or undecodable.
        GameImageUtil.loadLocalImgExist(context, holder.img, bean.getCard_img_ossdata(), R.drawable.zanwei);
        return convertView;
    }

    static class ViewHolder {
        ImageView img;
        TextView name;
    }
}
