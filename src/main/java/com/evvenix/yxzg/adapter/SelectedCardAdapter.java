/*
 * A RecyclerView adapter that shows chosen cards as rows with a category background image, the
 * card name and energy cost in a font from the app's assets, and a count badge. The badge appears
 * only when the card's count is 2 or more. Taps are reported with the bound position through an
 * optional OnItemClickListener. The card list and category map are supplied once in the
 * constructor, and a null list yields zero items.
 */
package com.evvenix.yxzg.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.bean.TblCategoryBean;
import com.evvenix.yxzg.ui.view.StrokeTextView;
import com.evvenix.yxzg.util.GameImageUtil;

import java.util.HashMap;
import java.util.List;

public class SelectedCardAdapter extends RecyclerView.Adapter<SelectedCardAdapter.MyViewHolder> {
    private Context context;
    private Typeface fontFace;
    private List<TblCardBean.DataBean> cardList;
    private  HashMap<String, TblCategoryBean.DataBean> categoryMap;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemClickListener onItemClickListener;


    /**
     * Callback that receives the position of the tapped row.
     */
    public interface OnItemClickListener {
       void onItemClick (int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public SelectedCardAdapter(List<TblCardBean.DataBean> cardList, HashMap<String, TblCategoryBean.DataBean> categoryMap, Context context) {
        this.cardList = cardList;
        this.categoryMap = categoryMap;
        this.context = context;
        // Loaded once per adapter and applied to the name and cost on every bind.
        fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/fonts.ttf");
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so that RecyclerView attaches the view itself; the view type is
        // ignored because every row uses one layout.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.cgm_listleft_cell, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        TblCardBean.DataBean dataBean = cardList.get(position);
        GameImageUtil.loadLocalImgExist(context, myViewHolder.card_bg,getCategotyBgImg(dataBean.getCategory()),0);
        myViewHolder.card_name.setTypeface(fontFace);
        myViewHolder.card_cost.setTypeface(fontFace);
        myViewHolder.card_name.setText(dataBean.getCard_name());
        myViewHolder.card_cost.setText(dataBean.getEnergy_cost());
        // The badge is hidden first and then shown only for counts of 2 or more. A count of 3
        // shows "3", while a count of 1 leaves the badge hidden.
        myViewHolder.card_num.setVisibility(View.GONE);
        if(dataBean.getCount() >= 2) {
            myViewHolder.card_num.setText(dataBean.getCount() + "");
            myViewHolder.card_num.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.card_num.setVisibility(View.GONE);
        }

        // The whole row is tappable, and it reports the position captured when the row was bound.
        myViewHolder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return cardList != null ? cardList.size() : 0;
    }

    /**
     * Returns an empty path when no map is set; otherwise returns the analog background path of
     * the card's category.
     */
    private String getCategotyBgImg(String categoryId) {
        return categoryMap == null ? "" : categoryMap.get(categoryId).getAnalog_bg_ossdata();
    }

    /**
     * Caches the row's child views once, at creation; root_view is the whole row view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        StrokeTextView card_name;
        ImageView card_bg;
        TextView card_num,card_cost;
        View root_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            root_view = itemView;
            card_name = (StrokeTextView)itemView.findViewById(R.id.card_name);
            card_bg = (ImageView)itemView.findViewById(R.id.card_bg);
            card_num = (TextView)itemView.findViewById(R.id.card_num);
            card_cost = (TextView) itemView.findViewById(R.id.card_cost);

        }
    }
}
