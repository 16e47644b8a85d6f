/*
 * Binds a card's rank rows to a grid, one cell per rank, showing the rank label, energy cost,
 * attack, hp, effect and upgrade text, and a row of three stars. Cells are recycled through a
 * ViewHolder kept in each view's tag, and the list passed in is used as given.
 */
package com.evvenix.yxzg.ui.game.cardinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblCardRankBean;

import java.util.List;

public class CardInfoRankAdapter extends BaseAdapter {
    private Context context;
    private List<TblCardRankBean.DataBean> list;

    public CardInfoRankAdapter(Context context, List<TblCardRankBean.DataBean> list) {
        this.context = context;
        this.list = list;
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
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and caches the child views only for a new cell; a recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null) {
            // No parent is passed to inflate, so the item root's layout params are not applied
            // from the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_info_rank, null);

            holder = new ViewHolder();
            holder.role_rank = (TextView) convertView.findViewById(R.id.role_rank);
            holder.star_one = (ImageView) convertView.findViewById(R.id.star_one);
            holder.star_two = (ImageView) convertView.findViewById(R.id.star_two);
            holder.star_three = (ImageView) convertView.findViewById(R.id.star_three);
            holder.energy_cost = (TextView) convertView.findViewById(R.id.energy_cost);
            holder.attack = (TextView) convertView.findViewById(R.id.attack);
            holder.hp = (TextView) convertView.findViewById(R.id.hp);
            holder.effects_desc = (TextView) convertView.findViewById(R.id.effects_desc);
            holder.rank_desc = (TextView) convertView.findViewById(R.id.rank_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TblCardRankBean.DataBean tblCardRankBean = list.get(position);
        // Rank label is built from the rank value, e.g. rank "2" appears between the fixed prefix
        // and suffix text.
        holder.role_rank.setText("英雄" + tblCardRankBean.getRole_rank() + "阶");
        holder.energy_cost.setText(tblCardRankBean.getEnergy_cost());
        holder.attack.setText(tblCardRankBean.getAttack());
        holder.hp.setText(tblCardRankBean.getHp());
        holder.effects_desc.setText(tblCardRankBean.getEffects_desc());
        holder.rank_desc.setText(tblCardRankBean.getRank_desc());
        // The rank value sets how many stars are bright: "3" lights all three, "2" the first two,
        // "1" only the first; any other value sets no star image.
        if ("3".equals(tblCardRankBean.getRole_rank())) {
            holder.star_one.setImageResource(R.drawable.card_pokedex_details_xx_bright_ic);
            holder.star_two.setImageResource(R.drawable.card_pokedex_details_xx_bright_ic);
            holder.star_three.setImageResource(R.drawable.card_pokedex_details_xx_bright_ic);
        } else if ("2".equals(tblCardRankBean.getRole_rank())) {
            holder.star_one.setImageResource(R.drawable.card_pokedex_details_xx_bright_ic);
            holder.star_two.setImageResource(R.drawable.card_pokedex_details_xx_bright_ic);
            holder.star_three.setImageResource(R.drawable.card_pokedex_details_xx_ash_ic);
        } else if ("1".equals(tblCardRankBean.getRole_rank())) {
            holder.star_one.setImageResource(R.drawable.card_pokedex_details_xx_bright_ic);
            holder.star_two.setImageResource(R.drawable.card_pokedex_details_xx_ash_ic);
            holder.star_three.setImageResource(R.drawable.card_pokedex_details_xx_ash_ic);
        }

        return convertView;
    }

    /**
     * Holds the looked-up child views of one cell so getView does not repeat findViewById on
     * recycled cells.
     */
    class ViewHolder {
        TextView role_rank;
        ImageView star_one, star_two, star_three;
        TextView energy_cost;            //能量消耗
        TextView attack;           //攻击力
        TextView hp;               //hp
        TextView effects_desc;     //效果描述
        TextView rank_desc;//升级描述
    }
}
