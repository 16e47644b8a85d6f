/*
 * Feeds a ListView with card rows: each row shows the card's energy cost in a font loaded from the
 * app's assets, its name, and three locally loaded images, namely a category background, a rarity
 * background and the card's small picture. The card list and two lookup maps, keyed by category id
 * and rarity id, arrive together through setData, which triggers a redraw. Until setData is called
 * the list is empty and the row count is zero. Rows are recycled through a ViewHolder kept in each
 * view's tag, so child lookups run only when a row is first inflated.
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
import com.evvenix.yxzg.bean.TblRarityBean;
import com.evvenix.yxzg.util.GameImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CgiaLeftListAdapter extends BaseAdapter{



    /**
     * Starts as an empty list so getCount returns 0 before setData has been called.
     */
    private List<TblCardBean.DataBean> list=new ArrayList<>();
    private Context context;
    private Typeface fontFace;
    private HashMap<String, TblCategoryBean.DataBean> tblCategoryMap;
    private  HashMap<String, TblRarityBean.DataBean> sTblRarityMap;
    public CgiaLeftListAdapter(Context context) {
        this.context = context;
        // Loaded once per adapter and reused for every row's cost text.
        fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/fonts.ttf");
    }

    /**
     * Replaces the list reference and both maps, then calls notifyDataSetChanged so the ListView
     * re-queries getCount and rebinds the visible rows.
     */
    public void setData(List<TblCardBean.DataBean> list, HashMap<String, TblCategoryBean.DataBean> tblCategoryMap, HashMap<String, TblRarityBean.DataBean> sTblRarityMap){
        this.list=list;
        this.tblCategoryMap = tblCategoryMap;
        this.sTblRarityMap = sTblRarityMap;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position itself, not the card bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so the layout is inflated and its child
        // views are cached in a ViewHolder stored as the view's tag; otherwise the cached holder
        // is reused.
        if (view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cgia_cardinfo_cell,viewGroup,false);
            holder.img=(ImageView)view.findViewById(R.id.cgia_cards_image);
            holder.cgia_cards_name=(TextView)view.findViewById(R.id.cgia_cards_name);
            holder.cost=(TextView)view.findViewById(R.id.cgia_cards_number);
            holder.cell_bg = (ImageView)view.findViewById(R.id.cell_bg);
            holder.card_rarity_bg =  (ImageView)view.findViewById(R.id.card_rarity_bg);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }
        TblCardBean.DataBean dataBean = list.get(i);
        // Every field is set on every bind because a recycled view still shows the previous row's
        // text and images.
        holder.cost.setTypeface(fontFace);
        holder.cost.setText(dataBean.getEnergy_cost());
        holder.cgia_cards_name.setText(dataBean.getCard_name());
        // Background paths are looked up in the maps by the card's category id and rarity id.
        GameImageUtil.loadLocalImgExist(context, holder.cell_bg,getCategoryBgImg(dataBean.getCategory()),0);
        GameImageUtil.loadLocalImgExist(context, holder.card_rarity_bg,getRarityBgImg(dataBean.getRarity()),0);
        GameImageUtil.loadLocalImgExist(context, holder.img, dataBean.getCard_small_img_ossdata(),0);
        return view;
    }

    /**
     * Returns an empty path while no category map has been set; otherwise returns the preview
     * background path of the category with the given id.
     */
    private String getCategoryBgImg(String categoryId) {
        if(tblCategoryMap == null) {
            return "";
        }
        return tblCategoryMap.get(categoryId).getPreview_bg_ossdata();
    }

    /**
     * Returns an empty path while no rarity map has been set; otherwise returns the rarity preview
     * image path for the given id.
     */
    private String getRarityBgImg(String rarityId) {
        if(sTblRarityMap == null) {
            return "";
        }
        return sTblRarityMap.get(rarityId).getRarity_preview_img_ossdata();
    }
    /**
     * Holds a row's child views so getView can rebind them without repeated findViewById lookups.
     */
    public class ViewHolder{
        ImageView img,cell_bg,card_rarity_bg;
        TextView cgia_cards_name,cost;
    }
}
