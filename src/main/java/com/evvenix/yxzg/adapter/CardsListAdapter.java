package com.evvenix.yxzg.adapter;

import android.content.Context;

import com.evvenix.yxzg.bean.TblCardBean;

import java.util.List;

/**
 * Search result grid: the same card cells as the guide. It shows the fragment's own list, which
 * the fragment refills in place before calling notifyDataSetChanged.
 */
public class CardsListAdapter extends FiledGuidePicAdapter {

    public CardsListAdapter(Context context, List<TblCardBean.DataBean> list) {
        super(context, list);
    }
}
