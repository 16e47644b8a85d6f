/*
 * A ListView adapter that shows cards as rows with a category background image, the card name and
 * energy cost in a font from the app's assets, and a count badge. The badge appears only for
 * counts of 2 or more. It binds rows with the same layout and steps as SelectedCardAdapter but has
 * no click callback, and it recycles rows through a ViewHolder kept in each view's tag. The list
 * and category map are fixed at construction, and a null list gives zero rows.
 */
package com.evvenix.yxzg.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.bean.TblCategoryBean;
import com.evvenix.yxzg.ui.view.StrokeTextView;
import com.evvenix.yxzg.util.GameImageUtil;

import java.util.HashMap;
import java.util.List;

public class cgm_ListLeftAdapter extends BaseAdapter {
    private List<TblCardBean.DataBean> cardList;
    private Context context;
    private Typeface fontFace;
    private  HashMap<String, TblCategoryBean.DataBean> categoryMap;

    public cgm_ListLeftAdapter(List<TblCardBean.DataBean> cardList, HashMap<String, TblCategoryBean.DataBean> categoryMap, Context context) {
        this.cardList = cardList;
        this.categoryMap = categoryMap;
        this.context = context;
        fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/fonts.ttf");
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return cardList == null ? 0 : cardList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the card bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are inflated and cached only for a new row; recycled rows reuse the holder
        // from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cgm_listleft_cell, viewGroup, false);
            holder.card_name = (StrokeTextView) view.findViewById(R.id.card_name);
            holder.card_bg = (ImageView) view.findViewById(R.id.card_bg);
            holder.card_num = (TextView) view.findViewById(R.id.card_num);
            holder.card_cost = (TextView) view.findViewById(R.id.card_cost);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every field is rebound because a recycled row still shows the previous card.
        TblCardBean.DataBean dataBean = cardList.get(i);
        GameImageUtil.loadLocalImgExist(context, holder.card_bg,getCategotyBgImg(dataBean.getCategory()),0);
        holder.card_name.setTypeface(fontFace);
        holder.card_cost.setTypeface(fontFace);
        holder.card_name.setText(dataBean.getCard_name());
        holder.card_cost.setText(dataBean.getEnergy_cost());
        // For example, a count of 2 shows "2", while a count of 1 keeps the badge hidden. The
        // badge is reset here because a recycled row may have been showing one.
        holder.card_num.setVisibility(View.GONE);
        if(dataBean.getCount() >= 2) {
            holder.card_num.setText(dataBean.getCount() + "");
            holder.card_num.setVisibility(View.VISIBLE);
        } else {
            holder.card_num.setVisibility(View.GONE);
        }
        return view;
    }

    public class ViewHolder {
        public StrokeTextView card_name;
        private ImageView card_bg;
        private TextView card_num, card_cost;
    }

    /**
     * Returns an empty path when no map is set; otherwise returns the category's analog background
     * path for the id.
     */
    private String getCategotyBgImg(String categoryId) {
        return categoryMap == null ? "" : categoryMap.get(categoryId).getAnalog_bg_ossdata();
    }
}
