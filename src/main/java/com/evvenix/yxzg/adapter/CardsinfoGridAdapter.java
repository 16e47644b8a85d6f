/*
 * Shows cards held in a SparseArray as grid cells, each with the card name, the card image and a
 * mark for how many copies of the card have been chosen. Position i reads the entry under the i-th
 * smallest key through keyAt, so cells follow key order, not the order entries were put in.
 * setData swaps in a whole new array and refreshes the grid; until it is called the grid has no
 * cells.
 */
package com.evvenix.yxzg.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.ui.game.CardsGroupMakeActivity;
import com.evvenix.yxzg.util.GameImageUtil;

public class CardsinfoGridAdapter extends BaseAdapter {
    private CardsGroupMakeActivity activity;
    private SparseArray<TblCardBean.DataBean> data ;

    public CardsinfoGridAdapter(CardsGroupMakeActivity activity) {
        this.activity = activity;
    }

    public void setData(SparseArray<TblCardBean.DataBean> datas) {
        this.data = datas;
        notifyDataSetChanged(); //必须记得调用notify 之类的方法
    }
    @Override
    public int getCount() {
        // A null array counts as no cells, so the grid can be shown before setData is called.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // For example, keys 7, 3 and 12 give position 0 the card under key 3 and position 1 the
        // card under key 7.
        int key = data.keyAt(position);
        return data.get(key);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only for a freshly inflated cell; a recycled view brings them
        // back through its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_info_adapter_cell, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.cards_info_cell_image);
            holder.name = (TextView) convertView.findViewById(R.id.cards_info_cell_name);
            holder.cards_info_cell_image_choice = (ImageView) convertView.findViewById(R.id.cards_info_cell_image_choice);
            holder.cards_info_cell_image_card_lock = (ImageView) convertView.findViewById(R.id.cards_info_cell_image_card_lock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int key = data.keyAt(position);
        TblCardBean.DataBean bean = data.get(key);
        holder.name.setText(bean.getCard_name());
        GameImageUtil.loadLocalImgExist(activity, holder.img, bean.getCard_img_ossdata(), R.drawable.zanwei);
        // none chosen: no mark; some chosen: choice mark; all copies chosen: lock mark
        if (bean.getCount() == 0) {
            holder.cards_info_cell_image_choice.setVisibility(View.GONE);
            holder.cards_info_cell_image_card_lock.setVisibility(View.GONE);
        } else if (bean.getCount() < bean.getCard_num()) {
            holder.cards_info_cell_image_choice.setVisibility(View.VISIBLE);
            holder.cards_info_cell_image_card_lock.setVisibility(View.GONE);
        } else {
            holder.cards_info_cell_image_choice.setVisibility(View.GONE);
            holder.cards_info_cell_image_card_lock.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView img;
        public TextView name;
        public ImageView cards_info_cell_image_choice;
        public ImageView cards_info_cell_image_card_lock;
    }
}
