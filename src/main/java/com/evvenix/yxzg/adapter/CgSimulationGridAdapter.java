/*
 * Shows card groups as grid cells, each with the group's name and an image. A group with an empty
 * category id gets the card_simulation_add drawable. Otherwise its category id is looked up in the
 * category map for a small image reference, which is passed to GameImageUtil. The adapter keeps
 * the caller's list and map and never refreshes itself, so the caller must notify it after
 * changing them.
 */
package com.evvenix.yxzg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.support.component.html.TextUtils;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.CustomerCardsGroupBean;
import com.evvenix.yxzg.bean.TblCategoryBean;
import com.evvenix.yxzg.util.GameImageUtil;

import java.util.HashMap;
import java.util.List;

public class CgSimulationGridAdapter extends BaseAdapter {
    private List<CustomerCardsGroupBean> cardsGroupList;
    private HashMap<String, TblCategoryBean.DataBean> categoryMap;
    public CgSimulationGridAdapter(List<CustomerCardsGroupBean> cardsGroupList, HashMap<String, TblCategoryBean.DataBean> categoryMap) {
        this.cardsGroupList = cardsGroupList;
        this.categoryMap= categoryMap;
    }

    @Override
    public int getCount() {
        return cardsGroupList != null ? cardsGroupList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; getView reads the group straight from cardsGroupList.
        return position;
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_group_cell, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.iv);
            holder.cn_tv = (TextView) convertView.findViewById(R.id.cn_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(TextUtils.isEmpty(cardsGroupList.get(position).getCategory_id())){
            holder.img.setImageResource(R.drawable.card_simulation_add);
        }else{
            GameImageUtil.loadLocalImgExist(convertView.getContext() , holder.img ,getCategoryImg(cardsGroupList.get(position).getCategory_id()),R.drawable.card_simulation_wind_zwt);

        }
        holder.cn_tv.setText(cardsGroupList.get(position).getGroup_name());
        // Caps the name at two lines and a width of 12 ems, reapplied on every bind.
        holder.cn_tv.setMaxLines(2);
        holder.cn_tv.setMaxEms(12);
        return convertView;
    }
    /**
     * Resolves a category id to its small image reference. A null map, an empty id or an id with
     * no entry in the map all give an empty string, which is then what GameImageUtil receives.
     */
    private String getCategoryImg(String category_id){
       if(categoryMap == null ||  TextUtils.isEmpty(category_id)){
            return "";
        }else {
           if(categoryMap.get(category_id) != null){
               return categoryMap.get(category_id).getSmall_img_ossdata();
           }else{
               return "";
           }
       }
    }
    public class ViewHolder {
        public ImageView img;
        public TextView cn_tv;
    }
}
