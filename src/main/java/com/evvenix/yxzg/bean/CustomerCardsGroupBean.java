/*
 * Serializable holder for one user-built card group: a name, a category id, two text fields for
 * hero and normal cards, and two on/off flags. CustomerCardsGroupDataHelper builds these with the
 * four-argument constructor when it reads table rows, and it stores only the four strings when it
 * writes. The two booleans have no table column, so they start false on every loaded bean.
 */
package com.evvenix.yxzg.bean;

import java.io.Serializable;

public class CustomerCardsGroupBean implements Serializable {

    private String group_name;
    private String category_id;
    private String hero_cards;
    private String normal_cards;
    /**
     * Kept only in memory; the table has no column for it.
     */
    private boolean is_first;
    private boolean isClick;

    public CustomerCardsGroupBean() {
    }

    /**
     * Used when loading rows; both flags keep their default false here.
     */
    public CustomerCardsGroupBean(String group_name, String category_id, String hero_cards, String normal_cards) {
        this.group_name = group_name;
        this.category_id = category_id;
        this.hero_cards = hero_cards;
        this.normal_cards = normal_cards;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getHero_cards() {
        return hero_cards;
    }

    public void setHero_cards(String hero_cards) {
        this.hero_cards = hero_cards;
    }

    public String getNormal_cards() {
        return normal_cards;
    }

    public void setNormal_cards(String normal_cards) {
        this.normal_cards = normal_cards;
    }

    /**
     * The getter keeps the field's own name instead of the usual isX form, so any name-based
     * property lookup sees a different name than setIs_first.
     */
    public boolean is_first() {
        return is_first;
    }

    public void setIs_first(boolean is_first) {
        this.is_first = is_first;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
