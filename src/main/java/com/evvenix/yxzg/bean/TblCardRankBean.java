/*
 * Holds the card rank table parsed from JSON, one DataBean per rank of a card, tied to the card
 * through role_id. Rows have no setters, so their fields are filled only by parsing, such as
 * GameApiClient's Gson.
 */
package com.evvenix.yxzg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Upgrade ranks, guide/tbl_card_rank. role_id is the id of the card; role_rank is "1" to "3".
 */
public class TblCardRankBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The empty constructor lets the parser create a row before filling its fields.
     */
    public static class DataBean implements Serializable {

        private int role_id;
        /**
         * role_rank is text, so compare ranks as strings or parse them first.
         */
        private String role_rank;
        /**
         * Cost, attack and hp are strings too; parse them before doing arithmetic.
         */
        private String energy_cost;
        private String attack;
        private String hp;
        private String effects_desc;
        private String rank_desc;

        public DataBean() {
        }

        public int getRole_id() {
            return role_id;
        }

        public String getRole_rank() {
            return role_rank;
        }

        public String getEnergy_cost() {
            return energy_cost;
        }

        public String getAttack() {
            return attack;
        }

        public String getHp() {
            return hp;
        }

        public String getEffects_desc() {
            return effects_desc;
        }

        public String getRank_desc() {
            return rank_desc;
        }
    }
}
