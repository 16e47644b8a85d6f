/*
 * Typed model for a list of rarity entries under data, each holding an id, a name and two image
 * fields, all as text.
 */
package com.evvenix.yxzg.bean;

import java.util.List;

public class TblRarityBean {
    /**
     * Null until setData; getData hands back this same list object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Not Serializable, unlike the card DataBean, so these entries cannot go into a Serializable
     * payload as they stand.
     */
    public static class DataBean {

        /**
         * A String here, so it is matched with equals rather than ==.
         */
        private String id;
        private String rarity_name;
        private String rarity_small_img_ossdata;
        private String rarity_preview_img_ossdata;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRarity_name() {
            return rarity_name;
        }

        public void setRarity_name(String rarity_name) {
            this.rarity_name = rarity_name;
        }

        public String getRarity_small_img_ossdata() {
            return rarity_small_img_ossdata;
        }

        public void setRarity_small_img_ossdata(String rarity_small_img_ossdata) {
            this.rarity_small_img_ossdata = rarity_small_img_ossdata;
        }

        public String getRarity_preview_img_ossdata() {
            return rarity_preview_img_ossdata;
        }

        public void setRarity_preview_img_ossdata(String rarity_preview_img_ossdata) {
            this.rarity_preview_img_ossdata = rarity_preview_img_ossdata;
        }
    }
}
