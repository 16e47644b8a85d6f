/*
 * Holds card source rows parsed from JSON, each pairing an int id with the source text that a
 * card's from_source points to.
 */
package com.evvenix.yxzg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Card sources, guide/tbl_card_source. id matches TblCardBean's from_source.
 */
public class TblCardSourceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * A row with no id in the JSON reads as 0.
         */
        private int id;
        private String card_source;

        public DataBean() {
        }

        public int getId() {
            return id;
        }

        public String getCard_source() {
            return card_source;
        }
    }
}
