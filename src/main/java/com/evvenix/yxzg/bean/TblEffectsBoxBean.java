package com.evvenix.yxzg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Effects box table, guide/tbl_effects_box. count is filled in memory only (number of deck
 * cards carrying that effect).
 */
public class TblEffectsBoxBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String effects_box_name;
        private String effects_box_desc;
        private int count;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEffects_box_name() {
            return effects_box_name;
        }

        public void setEffects_box_name(String effects_box_name) {
            this.effects_box_name = effects_box_name;
        }

        public String getEffects_box_desc() {
            return effects_box_desc;
        }

        public void setEffects_box_desc(String effects_box_desc) {
            this.effects_box_desc = effects_box_desc;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
