/*
 * Holds the class table parsed from JSON. Each row carries an id, a name and five image paths for
 * the class's backgrounds and pictures. Only id and name have setters, so the image paths come
 * from parsing alone.
 */
package com.evvenix.yxzg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Class (category) table, guide/tbl_category.
 */
public class TblCategoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * A string; a TblRaceBean row's category holds this id.
         */
        private String id;
        private String category_name;
        private String preview_bg_ossdata;
        private String analog_bg_ossdata;
        private String small_img_ossdata;
        private String analog_title_img_ossdata;
        private String big_img_ossdata;

        /**
         * The empty constructor lets the JSON parser create a row and then set its fields,
         * including those without setters.
         */
        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getPreview_bg_ossdata() {
            return preview_bg_ossdata;
        }

        public String getAnalog_bg_ossdata() {
            return analog_bg_ossdata;
        }

        public String getSmall_img_ossdata() {
            return small_img_ossdata;
        }

        public String getAnalog_title_img_ossdata() {
            return analog_title_img_ossdata;
        }

        public String getBig_img_ossdata() {
            return big_img_ossdata;
        }
    }
}
