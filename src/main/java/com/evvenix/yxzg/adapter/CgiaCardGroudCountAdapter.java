/*
 * Draws one bar chart per list entry. Each entry is a map whose keys "0" to "7" hold eight counts
 * as strings and whose "type" key picks the icon, label and bar color. getView reads the eight
 * counts with readNum and shows them as numbers. It then takes the largest and scales every bar
 * against a 70dp track, so the largest bar comes out at about the track height. Types "1", "2" and
 * "3" give green, yellow and red bars labelled 消耗, 攻击 and 生命. Any other type leaves the icon,
 * label and colors the cell already had from its layout or an earlier bind.
 */
package com.evvenix.yxzg.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.support.component.util.UiUtils;
import com.evvenix.yxzg.R;

import java.util.List;
import java.util.Map;

public class CgiaCardGroudCountAdapter extends BaseAdapter {
    /**
     * One map per chart; values are strings, and readNum turns a blank, missing or non-numeric
     * count into 0.
     */
    private List<Map<String, String>> CgroudList;
    /**
     * Passed to UiUtils.dp2px and used for color lookups in getView, so it has to be non-null.
     */
    private Context context;

    public CgiaCardGroudCountAdapter(List<Map<String, String>> list, Context context) {
        this.CgroudList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return CgroudList != null ? CgroudList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; rows are read from CgroudList by index inside getView and
        // readNum.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // All child views are found only for a fresh cell. Bar views view_title to view_title7
        // pair with number views text_number to text_number7 and with map keys "0" to "7", in that
        // order.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.groud_count_cell, parent, false);
            holder.view_title = (TextView) convertView.findViewById(R.id.view_title);
            holder.view_title1 = (TextView) convertView.findViewById(R.id.view_title1);
            holder.view_title2 = (TextView) convertView.findViewById(R.id.view_title2);
            holder.view_title3 = (TextView) convertView.findViewById(R.id.view_title3);
            holder.view_title4 = (TextView) convertView.findViewById(R.id.view_title4);
            holder.view_title5 = (TextView) convertView.findViewById(R.id.view_title5);
            holder.view_title6 = (TextView) convertView.findViewById(R.id.view_title6);
            holder.view_title7 = (TextView) convertView.findViewById(R.id.view_title7);

            holder.text_number = (TextView) convertView.findViewById(R.id.text_number);
            holder.text_number1 = (TextView) convertView.findViewById(R.id.text_number1);
            holder.text_number2 = (TextView) convertView.findViewById(R.id.text_number2);
            holder.text_number3 = (TextView) convertView.findViewById(R.id.text_number3);
            holder.text_number4 = (TextView) convertView.findViewById(R.id.text_number4);
            holder.text_number5 = (TextView) convertView.findViewById(R.id.text_number5);
            holder.text_number6 = (TextView) convertView.findViewById(R.id.text_number6);
            holder.text_number7 = (TextView) convertView.findViewById(R.id.text_number7);

            holder.groud_count_img = (ImageView) convertView.findViewById(R.id.groud_count_img);
            holder.groud_count_name = (TextView) convertView.findViewById(R.id.groud_count_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Track height for the tallest bar, computed again on every bind.
        int view_height = UiUtils.dp2px(70, context);
        // Running maximum starting at 0, so it stays 0 unless some count is positive; the per-unit
        // height below depends on it.
        int  max = 0;
        // Key and variable numbering are shifted by one: num_1 reads key "0", fills text_number
        // and sizes view_title, and so on up to num_8 with key "7".
        int  num_1 = readNum(position, "0");
        if (num_1 > max) max = num_1;
        int  num_2 = readNum(position, "1");
        if (num_2 > max) max = num_2;
        int  num_3 = readNum(position, "2");
        if (num_3 > max) max = num_3;
        int  num_4 = readNum(position, "3");
        if (num_4 > max) max = num_4;
        int  num_5 = readNum(position, "4");
        if (num_5 > max) max = num_5;
        int  num_6 = readNum(position, "5");
        if (num_6 > max) max = num_6;
        int  num_7 = readNum(position, "6");
        if (num_7 > max) max = num_7;
        int  num_8 = readNum(position, "7");
        if (num_8 > max) max = num_8;
        // Concatenating with an empty string turns each count into text; passing the int alone to
        // setText would be taken as a string resource id.
        holder.text_number.setText("" + num_1);
        holder.text_number1.setText("" + num_2);
        holder.text_number2.setText("" + num_3);
        holder.text_number3.setText("" + num_4);
        holder.text_number4.setText("" + num_5);
        holder.text_number5.setText("" + num_6);
        holder.text_number6.setText("" + num_7);
        holder.text_number7.setText("" + num_8);

        // Pixels per unit of count, using integer division. For example, 70dp at 2x density is 140
        // px. With max 6, unit_height is 23, a count of 3 gives 3*23+1 = 70 px, and the tallest
        // bar gets 139 px. The default of 5 is kept only when every count is 0, and then every bar
        // takes the 1 px branch.
        int  unit_height = 5;
        if (max > 0) {
            unit_height = view_height / max;
        }
        // If a step inside throws, the remaining heights, icon, label and colors are skipped for
        // this cell and the exception is only logged. A reused cell can then show a mix of new and
        // old values.
        try {
            // A zero count still gets a 1 px bar, so every column keeps a visible baseline.
            // Non-zero bars get count times unit_height plus that 1 px; for example, a count of 2
            // with unit_height 23 gives 47 px.
            if (num_1 == 0) {
                holder.view_title.setHeight(1);
            } else {
                holder.view_title.setHeight(num_1 * unit_height + 1);
            }
            if (num_2 == 0) {
                holder.view_title1.setHeight(1);
            } else {
                holder.view_title1.setHeight(num_2 * unit_height + 1);
            }
            if (num_3 == 0) {
                holder.view_title2.setHeight(1);
            } else {
                holder.view_title2.setHeight(num_3 * unit_height + 1);
            }
            if (num_4 == 0) {
                holder.view_title3.setHeight(1);
            } else {
                holder.view_title3.setHeight(num_4 * unit_height + 1);
            }
            if (num_5 == 0) {
                holder.view_title4.setHeight(1);
            } else {
                holder.view_title4.setHeight(num_5 * unit_height + 1);
            }
            if (num_6 == 0) {
                holder.view_title5.setHeight(1);
            } else {
                holder.view_title5.setHeight(num_6 * unit_height + 1);
            }
            if (num_7 == 0) {
                holder.view_title6.setHeight(1);
            } else {
                holder.view_title6.setHeight(num_7 * unit_height + 1);
            }
            if (num_8 == 0) {
                holder.view_title7.setHeight(1);
            } else {
                holder.view_title7.setHeight(num_8 * unit_height + 1);
            }
            // Compares from the literal side, so a missing "type" key gives null, fails all three
            // tests and changes nothing without throwing.
            if ("1".equals(CgroudList.get(position).get("type"))) {//消耗
                // Icon, label and all eight bar colors are set together for each type, so a reused
                // cell keeps no color from an earlier type.
                holder.groud_count_img.setBackgroundResource(R.drawable.card_crystal_ic);
                holder.groud_count_name.setText("消耗");
                holder.view_title.setBackgroundColor(context.getResources().getColor(R.color.green));
                holder.view_title1.setBackgroundColor(context.getResources().getColor(R.color.green));
                holder.view_title2.setBackgroundColor(context.getResources().getColor(R.color.green));
                holder.view_title3.setBackgroundColor(context.getResources().getColor(R.color.green));
                holder.view_title4.setBackgroundColor(context.getResources().getColor(R.color.green));
                holder.view_title5.setBackgroundColor(context.getResources().getColor(R.color.green));
                holder.view_title6.setBackgroundColor(context.getResources().getColor(R.color.green));
                holder.view_title7.setBackgroundColor(context.getResources().getColor(R.color.green));

            } else if ("2".equals(CgroudList.get(position).get("type"))) {//攻击
                holder.groud_count_img.setBackgroundResource(R.drawable.card_simulation_details_attack_ic);
                holder.groud_count_name.setText("攻击");
                holder.view_title.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                holder.view_title1.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                holder.view_title2.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                holder.view_title3.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                holder.view_title4.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                holder.view_title5.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                holder.view_title6.setBackgroundColor(context.getResources().getColor(R.color.yellow));
                holder.view_title7.setBackgroundColor(context.getResources().getColor(R.color.yellow));
            } else if ("3".equals(CgroudList.get(position).get("type"))) {//生命
                holder.groud_count_img.setBackgroundResource(R.drawable.card_simulation_details_life_ic);
                holder.groud_count_name.setText("生命");
                holder.view_title.setBackgroundColor(context.getResources().getColor(R.color.red));
                holder.view_title1.setBackgroundColor(context.getResources().getColor(R.color.red));
                holder.view_title2.setBackgroundColor(context.getResources().getColor(R.color.red));
                holder.view_title3.setBackgroundColor(context.getResources().getColor(R.color.red));
                holder.view_title4.setBackgroundColor(context.getResources().getColor(R.color.red));
                holder.view_title5.setBackgroundColor(context.getResources().getColor(R.color.red));
                holder.view_title6.setBackgroundColor(context.getResources().getColor(R.color.red));
                holder.view_title7.setBackgroundColor(context.getResources().getColor(R.color.red));
            }
        } catch (Exception e) {
            Log.i("wtu_123", "异常=====" + e.toString());
        }
        return convertView;
    }
    /**
     * Reads the count under key s for the row at position. A blank string gives 0 directly. A
     * missing key makes equals run on null, and a non-numeric value makes parseInt fail; both
     * exceptions are swallowed, so 0 is returned. For example, "3" gives 3, while "", "x" or no
     * key give 0.
     */
    private  int readNum(int position, String s) {
        int count = 0;
        try {
            count = CgroudList.get(position).get(s).equals("") ? 0 : Integer.parseInt(CgroudList.get(position).get(s));
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Stored in the cell's tag so a recycled view skips all the view lookups.
     */
    public class ViewHolder {
        public TextView num;
        public ImageView groud_count_img;
        public TextView groud_count_name;
        public TextView view_title;
        public TextView view_title1;
        public TextView view_title2;
        public TextView view_title3;
        public TextView view_title4;
        public TextView view_title5;
        public TextView view_title6;
        public TextView view_title7;
        public TextView text_number;
        public TextView text_number1;
        public TextView text_number2;
        public TextView text_number3;
        public TextView text_number4;
        public TextView text_number5;
        public TextView text_number6;
        public TextView text_number7;
    }
}
