/*
 * Shows the user's saved card groups as a grid of tiles, each with its category title image, group
 * name and a selection shadow. Tapping a tile's image toggles the group's click flag and adds the
 * group to, or removes it from, the delete list kept by GameParser. It then updates the hosting
 * activity's delete and select-all TextViews: delete is disabled when nothing is chosen, and the
 * select-all label changes when every group is chosen. The activity has to contain views with the
 * ids deckeditor_delete and deckeditor_selectall, because getView looks them up from it.
 */
package com.evvenix.yxzg.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.support.component.html.TextUtils;
import com.evvenix.yxzg.GameParser;
import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.CustomerCardsGroupBean;
import com.evvenix.yxzg.bean.TblCategoryBean;
import com.evvenix.yxzg.util.GameImageUtil;

import java.util.HashMap;
import java.util.List;

public class DeckAdapter extends BaseAdapter {
    private Activity context;
    private List<CustomerCardsGroupBean> list;
    private HashMap<String, TblCategoryBean.DataBean> categoryMap;
    /**
     * Refers to the holder of the row most recently bound; getView overwrites it on every call.
     */
    private ViewHolder holder;
    /**
     * Views owned by the hosting activity, reassigned on each getView and read by the tile click
     * listeners.
     */
    private TextView  tv_delete,tv_selectall;

    public DeckAdapter(Activity context, List<CustomerCardsGroupBean> list, HashMap<String, TblCategoryBean.DataBean> categoryMap) {
        this.context = context;
        this.list=list;
        this.categoryMap = categoryMap;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            holder = new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.cellthree,parent,false);
            holder.imageView= (ImageView) convertView.findViewById(R.id.iv3);
            holder.textView= (TextView) convertView.findViewById(R.id.cn_name3);
            holder.imgshadow=(ImageView)convertView.findViewById(R.id.iv_Shadow3);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // Looked up from the activity rather than the row, so the listener on every row updates
        // the same toolbar views.
        tv_delete= (TextView) context.findViewById(R.id.deckeditor_delete);
        tv_selectall= (TextView) context.findViewById(R.id.deckeditor_selectall);
        // The image path comes from the group's category id through getCategoryImg, which yields
        // an empty path when the map or id is missing.
        GameImageUtil.loadLocalImgExist(convertView.getContext(), holder.imageView,getCategoryImg(list.get(position).getCategory_id()),R.drawable.card_simulation_wind_zwt);
        holder.textView.setText(list.get(position).getGroup_name());
        // The shadow follows the click flag stored on the bean, so a tile's selection is shown
        // correctly even after its view is recycled.
        if (list.get(position).isClick()) {
            holder.imgshadow.setBackgroundResource(R.drawable.card_simulation_selected);
        } else {
            holder.imgshadow.setBackgroundResource(R.drawable.mc_transparent_bg);
        }
        // A new listener is set on each bind, replacing the one from the view's previous position;
        // position is final so the listener targets this row's group.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击图片
                if (!list.get(position).isClick()) {
                    list.get(position).setClick(true);
                    GameParser.addtodeletelist(list.get(position));
                } else {
                    list.get(position).setClick(false);
                    GameParser.removefromdeletelist(list.get(position));
                }
                // There are three cases after the toggle. If none is selected, delete is disabled
                // and the label shows "全选". If all are selected, meaning the delete list size
                // equals the group count (for example 5 of 5), delete is enabled and the label
                // shows "取消全选". Any other count enables delete and shows "全选".
                if (GameParser.getdeletelist().size() == 0||GameParser.getdeletelist()==null){
                    tv_delete.setTextColor(context.getBaseContext().getResources().getColorStateList(R.color.t_3));
                    tv_delete.setClickable(false);
                    tv_selectall.setText("全选");
                }else if (GameParser.getdeletelist().size()==list.size()){
                    tv_delete.setTextColor(context.getBaseContext().getResources().getColorStateList(R.color.t_7));
                    tv_delete.setClickable(true);
                    tv_selectall.setText("取消全选");
                }else {
                    tv_delete.setTextColor(context.getBaseContext().getResources().getColorStateList(R.color.t_7));
                    tv_delete.setClickable(true);
                    tv_selectall.setText("全选");
                }
                // Redraws the grid so the toggled tile's shadow matches its new click flag.
                DeckAdapter.this.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder{
        ImageView imageView;
        TextView textView;
        ImageView imgshadow;
    }

    /**
     * Returns an empty path when no map is set, the id is empty, or the id has no entry; otherwise
     * returns the category's title image path.
     */
    private String getCategoryImg(String categoryId) {
        if(categoryMap == null || TextUtils.isEmpty(categoryId)) {
            return "";
        }
        return categoryMap.get(categoryId) != null ? categoryMap.get(categoryId).getAnalog_title_img_ossdata() : "";
    }
}
