package com.evvenix.yxzg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Race table, guide/tbl_race. category is the id of the class the race belongs to; count is
 * filled in memory only (number of deck cards of that race).
 */
public class TblRaceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String race_name;
        private String category;
        private int count;

        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRace_name() {
            return race_name;
        }

        public void setRace_name(String race_name) {
            this.race_name = race_name;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
