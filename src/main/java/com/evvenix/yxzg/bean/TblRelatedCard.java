/*
 * Holds related-card rows, parsed from JSON or built through setters, each pairing an int id with
 * a card image path.
 */
package com.evvenix.yxzg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Related card images, guide/tbl_related_card. id matches the ids in TblCardBean's
 * related_card_id.
 */
public class TblRelatedCard {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * An int; a row whose JSON lacks id reads as 0.
         */
        private int id;
        /**
         * The same kind of field as a card's card_img_ossdata, which the card grid passes to
         * GameImageUtil as an asset path.
         */
        private String card_img_ossdata;

        public DataBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCard_img_ossdata() {
            return card_img_ossdata;
        }

        public void setCard_img_ossdata(String card_img_ossdata) {
            this.card_img_ossdata = card_img_ossdata;
        }
    }
}
