/*
 * Binds a list of cards to RecyclerView cells, each showing the card's name, its image and a mark
 * for how many copies are chosen. Taps and long presses on a cell are passed to listeners the
 * caller registers. setData replaces the whole list and refreshes every cell; with no list there
 * are no cells. Each bind attaches fresh click and long-press handlers that carry the position of
 * that bind.
 */
package com.evvenix.yxzg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblCardBean;
import com.evvenix.yxzg.ui.game.CardsGroupMakeActivity;
import com.evvenix.yxzg.util.GameImageUtil;

import java.util.List;

public class CardsinfoGridRecycleAdapter extends RecyclerView.Adapter<CardsinfoGridRecycleAdapter.MyViewHolder> {
    private CardsGroupMakeActivity activity;
    private List<TblCardBean.DataBean> data;
    /**
     * Optional; while unset, tapping a cell does nothing.
     */
    private OnItemClickListener onItemClickListener;
   public void setData(List<TblCardBean.DataBean> datas) {
        this.data = datas;
        notifyDataSetChanged(); //必须记得调用notify 之类的方法
    }
    public CardsinfoGridRecycleAdapter(CardsGroupMakeActivity activity) {
        this.activity = activity;
    }
    //处理item点击事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    //处理item长按事件
    public interface OnItemLongClickListener{
        void onItemLongClick(View v , int position);
    }
    /**
     * Optional; while unset, a long press is reported as not handled.
     */
    private OnItemLongClickListener onItemLongClickListener;


    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent only supplies layout parameters here; RecyclerView attaches the returned view
        // itself.
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.cards_info_adapter_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TblCardBean.DataBean bean = data.get(position);
        holder.name.setText(bean.getCard_name());
        GameImageUtil.loadLocalImgExist(activity, holder.img, bean.getCard_img_ossdata(), R.drawable.zanwei);
        // A count of 0 hides both marks, a count below card_num shows the choice mark, and a count
        // of card_num or more shows the lock mark. With card_num 3, counts 1 and 2 show the choice
        // mark and 3 shows the lock.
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
        // Held in a final local so the anonymous long-press listener can hand the cell's view to
        // the callback.
        final View rootView = holder.root_view;
        holder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        holder.root_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press so it is not also handled as a click;
                // without a listener, false leaves it to the view's normal handling.
                if(onItemLongClickListener != null){
                    onItemLongClickListener.onItemLongClick(rootView , position);
                    return true;
                }
                return  false;
            }
        });

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView name;
        public ImageView cards_info_cell_image_choice;
        public ImageView cards_info_cell_image_card_lock;
        View root_view;
        /**
         * Finds the four child views once per inflated cell and keeps the root view for the
         * listeners set in onBindViewHolder.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            root_view = itemView;
            img = (ImageView) itemView.findViewById(R.id.cards_info_cell_image);
            name = (TextView) itemView.findViewById(R.id.cards_info_cell_name);
            cards_info_cell_image_choice = (ImageView) itemView.findViewById(R.id.cards_info_cell_image_choice);
            cards_info_cell_image_card_lock = (ImageView) itemView.findViewById(R.id.cards_info_cell_image_card_lock);

        }
    }
}
