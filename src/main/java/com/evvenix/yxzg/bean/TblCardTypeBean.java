/*
 * Holds the card type table parsed from JSON, one DataBean per type pairing an id with a display
 * name. Setters also let rows be built or changed in code.
 */
package com.evvenix.yxzg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Card type table, guide/tbl_card_type.
 */
public class TblCardTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * The id is a String here, unlike the int ids of the source and related-card tables.
         */
        private String id;
        private String card_type_name;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCard_type_name() {
            return card_type_name;
        }

        public void setCard_type_name(String card_type_name) {
            this.card_type_name = card_type_name;
        }
    }
}
