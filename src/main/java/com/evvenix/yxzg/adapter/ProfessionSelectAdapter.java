/*
 * Lists card categories as selectable filter cells. Each cell is labelled with the category name
 * followed by "系", except the entry named "全部", which is shown alone. selectitem records one
 * highlighted position, and getView gives that cell the selected background state and text color
 * while resetting all the others.
 */
package com.evvenix.yxzg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.yxzg.R;
import com.evvenix.yxzg.bean.TblCategoryBean;

import java.util.List;

public class ProfessionSelectAdapter extends BaseAdapter{
    private Context context;
    private List<TblCategoryBean.DataBean> OccupationList;
    /**
     * -1 leaves every cell unselected until selectitem is called.
     */
    private int clickitem=-1;

    public ProfessionSelectAdapter(Context context,List<TblCategoryBean.DataBean> OccupationList) {
        this.context = context;
        this.OccupationList =OccupationList;
    }

    @Override
    public int getCount() {
        return OccupationList.size();
    }

    /**
     * Stores the index only; nothing is redrawn until the list is refreshed.
     */
    public void selectitem(int position){
        this.clickitem=position;
    }

    @Override
    public Object getItem(int i) {
        return OccupationList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewholder;
        if (view==null){
            viewholder= new ViewHolder();
            // Inflated with a null parent, so the layout_ attributes on the XML root are not
            // applied to the new view.
            view=LayoutInflater.from(context).inflate(R.layout.item_raiders_profession_select,null);
            viewholder.tv= (TextView) view.findViewById(R.id.tv);
            viewholder.ll=(LinearLayout)view.findViewById(R.id.bglayout);
            view.setTag(viewholder);
        }else {
            viewholder = (ViewHolder) view.getTag();
        }
        // Every other name gets the suffix; for example, a category named "水" is shown as "水系".
        if("全部".equals(OccupationList.get(i).getCategory_name())) {
            viewholder.tv.setText(OccupationList.get(i).getCategory_name());
        } else {
            viewholder.tv.setText(OccupationList.get(i).getCategory_name()+"系");
        }
        // Both branches set color and selected state, so a recycled cell drops any earlier
        // highlight.
        if(clickitem==i){
            viewholder.tv.setTextColor(context.getResources().getColor(R.color.sbt1_selected_text));
            viewholder.ll.setSelected(true);
        }else{
            viewholder.tv.setTextColor(context.getResources().getColor(R.color.sbt1_normal_text));
            viewholder.ll.setSelected(false);
        }

        return view;
    }

    public class ViewHolder{
       LinearLayout ll;
       TextView tv;
    }

}
