/*
 * Shows a list of per-user records as rows of avatar, name, date, count and coin-level icon. A row
 * recolours the name and shows a VIP badge only when both the user's flag and the
 * f_config_vip_effect config are true. Records are handed in through setRecordList, then read by
 * getCount and getView, and rows are recycled through a holder kept in the view tag. One shared
 * click listener is built in the constructor and attached to every row's VIP badge; it opens the
 * VIP info page.
 */
package com.evvenix.wallet.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.base.TopicHelper;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.toolbox.FontBuild;
import com.evvenix.wallet.R;
import com.evvenix.wallet.bean.GoodsCurRecordBean;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsDetailListAdapter extends BaseAdapter {

    private Context mContext = null;

    private List<GoodsCurRecordBean> mRecordList;

    /**
     * The context is used for inflation, resources and Glide, and on a badge click it is cast to
     * Activity, so it must be an Activity for the click to work. createListener runs here so
     * mClickListener is set before any row is inflated.
     */
    public GoodsDetailListAdapter(Context context) {
        mContext = context;
        createListener();
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must do that
     * for the list to redraw.
     */
    public void setRecordList(List<GoodsCurRecordBean> recordList) {
        mRecordList = recordList;
    }

    @Override
    public int getCount() {
        return mRecordList == null ? 0 : mRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        // With no records this returns the position itself, boxed as an Integer, rather than a
        // bean. getCount is 0 then, so a list view would not normally ask.
        return mRecordList == null || mRecordList.size() == 0 ? position : mRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder viewHolder = null;
        // A row is inflated only when there is no view to recycle. The badge listener is attached
        // once here and stays with the view through recycling.
        if (convertView == null) {
            viewHolder = new RecordViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_detail_record, null);

            viewHolder.headerIv = (ImageView) convertView.findViewById(R.id.record_header);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.record_user_name);
            viewHolder.dateTv = (TextView) convertView.findViewById(R.id.record_date);
            viewHolder.countTv = (TextView) convertView.findViewById(R.id.record_count);
            viewHolder.coinLevel = (ImageView) convertView.findViewById(R.id.record_coin_level);
            viewHolder.vipIv = (ImageView) convertView.findViewById(R.id.record_user_vip);
            viewHolder.vipIv.setOnClickListener(mClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordViewHolder) convertView.getTag();
        }

        // position is below getCount, so mRecordList is non-null here. If the bean is null, the
        // row keeps whatever a recycled view showed before.
        GoodsCurRecordBean recordBean = mRecordList.get(position);
        if (recordBean != null) {
            boolean isVip = AppEngine.getInstance().getUserInfoHelper().isVipUser(recordBean.getIs_vip());
            boolean isShowVip = UcmManager.getInstance().getBoolConfig("f_config_vip_effect");
            int textDefaultColor = ThemeUtil.getTextColor(mContext, R.attr.t_3);
            // Both branches set colour and visibility because a recycled row may still carry the
            // VIP styling of an earlier user.
            if (isVip && isShowVip) {
                viewHolder.nameTv.setTextColor(AppEngine.getInstance().getUserInfoHelper().getVipNameColor(mContext, textDefaultColor));
                viewHolder.vipIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nameTv.setTextColor(textDefaultColor);
                viewHolder.vipIv.setVisibility(View.GONE);
            }

            viewHolder.nameTv.setText(recordBean.getUser_name());
            long raidDate = recordBean.getRaid_time();
            viewHolder.dateTv.setText(DateUtils.translateDateWithTime(raidDate));
            ImageLoader.getInstance().displayImage(recordBean.getAvatar_url(), viewHolder.headerIv, GlobalDefine.avatarImageOption);

            // The record-count string resource is filled with the raid number through
            // String.format. FontBuild then turns it into a SpannableString, with the t_7 colour
            // passed together with that same number.
            SpannableString countText = FontBuild.build(String.format(mContext.getResources().getString(R.string.wallet_cur_record_counts), recordBean.getRaid_num()))
                    .setFontColor(mContext.getResources().getColor(R.color.t_7), recordBean.getRaid_num())
                    .create();
            viewHolder.countTv.setText(countText);
            Glide.with(mContext).load(recordBean.getCoin_level_url()).asBitmap().into(viewHolder.coinLevel);
        }
        return convertView;
    }

    class RecordViewHolder {
        ImageView headerIv, vipIv;
        TextView nameTv, dateTv, countTv;
        ImageView coinLevel;
    }

    private View.OnClickListener mClickListener;

    private void createListener() {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The id check keeps the shared listener acting only for the VIP badge.
                if (id == R.id.record_user_vip) {
                    AppEngine.getInstance().getTopicHelper().gotoExternalPage((Activity) mContext, TopicHelper.EXTERNAL_PAGE_VIP_INFO, null);
                }
            }
        };
    }
}
