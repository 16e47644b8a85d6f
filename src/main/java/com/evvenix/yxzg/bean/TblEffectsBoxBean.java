/*
 * Holds effects box rows parsed from JSON, plus a count per effect that code sets on each row and
 * that the deck's effects grid shows after a ×.
 */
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

    public static class DataBean implements Serializable {

        private String id;
        private String effects_box_name;
        private String effects_box_desc;
        /**
         * Starts at 0 after parsing unless the JSON has a count key; it holds whatever setCount
         * stored last.
         */
        private int count;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public String getEffects_box_name() {
            return effects_box_name;
        }

        public String getEffects_box_desc() {
            return effects_box_desc;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
