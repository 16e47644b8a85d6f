/*
 * Typed model for a list of cards held under a single data field, each entry a DataBean with many
 * text attributes plus a few numeric and flag fields. Every value is carried as given: no field is
 * parsed, checked or derived from another. The per-card selection state and the count live on the
 * same object as the card data, so code that reuses one DataBean across screens shares that state.
 */
package com.evvenix.yxzg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer wrapper is not Serializable, unlike DataBean, so only single entries or lists of them
 * can go into a Serializable payload.
 */
public class TblCardBean {

    /**
     * Stays null until setData is called; getData returns this same list object, so callers that
     * change it change the bean's contents.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry is one card. Equality is Object identity, since neither equals nor hashCode is
     * overridden, so lookups by card must compare getId() values.
     */
    public static class DataBean implements Serializable {
        /**
         * Separate from card_num; nothing here ties the two, and this one is not set from any
         * other field.
         */
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Kept apart from isclick; the two flags change independently.
         */
        private boolean isSelect;

        /**
         * An int, while related_card_id is a String. To compare them, one side must be converted,
         * for example String.valueOf(getId()).equals(getRelated_card_id()).
         */
        private int id;
        private String sort_order_id;
        private String card_name;
        private String card_img_ossdata;
        /**
         * Numeric-looking values such as this, energy_cost, attach and hp are Strings. A caller
         * that needs a number must parse it, and Integer.parseInt throws NumberFormatException on
         * null or non-digit text.
         */
        private String card_score;
        private int card_num;
        private String search_alias;
        /**
         * Text, not boolean, so a test must compare against the exact stored text; the same holds
         * for is_gold_card, can_up_level and can_resolve_or_compose.
         */
        private String is_hero_card;
        private String energy_cost;
        private String attach;
        private String hp;
        private String rarity;
        private String category;
        private String effects_desc;
        private String is_gold_card;
        private String card_type;
        private String card_race;
        private String effects_box;
        private String get_way;
        private String from_source;
        private String can_up_level;
        private String can_resolve_or_compose;
        /**
         * Costs are also text and need parsing before any arithmetic.
         */
        private String resolve_cost;
        private String compose_cost;
        private String related_card_id;
        private String card_small_img_ossdata;
        /**
         * The name differs from isSelect only by case and prefix; the accessors below are
         * isclick() and setIsclick, not isClick or setClick.
         */
        private boolean isclick;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSort_order_id() {
            return sort_order_id;
        }

        public void setSort_order_id(String sort_order_id) {
            this.sort_order_id = sort_order_id;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getCard_img_ossdata() {
            return card_img_ossdata;
        }

        public void setCard_img_ossdata(String card_img_ossdata) {
            this.card_img_ossdata = card_img_ossdata;
        }

        public String getCard_score() {
            return card_score;
        }

        public void setCard_score(String card_score) {
            this.card_score = card_score;
        }

        public int getCard_num() {
            return card_num;
        }

        public void setCard_num(int card_num) {
            this.card_num = card_num;
        }

        public String getSearch_alias() {
            return search_alias;
        }

        public void setSearch_alias(String search_alias) {
            this.search_alias = search_alias;
        }

        public String getIs_hero_card() {
            return is_hero_card;
        }

        public void setIs_hero_card(String is_hero_card) {
            this.is_hero_card = is_hero_card;
        }

        public String getEnergy_cost() {
            return energy_cost;
        }

        public void setEnergy_cost(String energy_cost) {
            this.energy_cost = energy_cost;
        }

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public String getHp() {
            return hp;
        }

        public void setHp(String hp) {
            this.hp = hp;
        }

        public String getRarity() {
            return rarity;
        }

        public void setRarity(String rarity) {
            this.rarity = rarity;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getEffects_desc() {
            return effects_desc;
        }

        public void setEffects_desc(String effects_desc) {
            this.effects_desc = effects_desc;
        }

        public String getIs_gold_card() {
            return is_gold_card;
        }

        public void setIs_gold_card(String is_gold_card) {
            this.is_gold_card = is_gold_card;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getCard_race() {
            return card_race;
        }

        public void setCard_race(String card_race) {
            this.card_race = card_race;
        }

        public String getEffects_box() {
            return effects_box;
        }

        public void setEffects_box(String effects_box) {
            this.effects_box = effects_box;
        }

        public String getGet_way() {
            return get_way;
        }

        public void setGet_way(String get_way) {
            this.get_way = get_way;
        }

        public String getFrom_source() {
            return from_source;
        }

        public void setFrom_source(String from_source) {
            this.from_source = from_source;
        }

        public String getCan_up_level() {
            return can_up_level;
        }

        public void setCan_up_level(String can_up_level) {
            this.can_up_level = can_up_level;
        }

        public String getCan_resolve_or_compose() {
            return can_resolve_or_compose;
        }

        public void setCan_resolve_or_compose(String can_resolve_or_compose) {
            this.can_resolve_or_compose = can_resolve_or_compose;
        }

        public String getResolve_cost() {
            return resolve_cost;
        }

        public void setResolve_cost(String resolve_cost) {
            this.resolve_cost = resolve_cost;
        }

        public String getCompose_cost() {
            return compose_cost;
        }

        public void setCompose_cost(String compose_cost) {
            this.compose_cost = compose_cost;
        }

        public String getRelated_card_id() {
            return related_card_id;
        }

        public void setRelated_card_id(String related_card_id) {
            this.related_card_id = related_card_id;
        }

        public String getCard_small_img_ossdata() {
            return card_small_img_ossdata;
        }

        public void setCard_small_img_ossdata(String card_small_img_ossdata) {
            this.card_small_img_ossdata = card_small_img_ossdata;
        }

        /**
         * Lowercase getter name, unlike isSelect(), so name-based property tools treat the two
         * flags differently.
         */
        public boolean isclick() {
            return isclick;
        }

        public void setIsclick(boolean click) {
            isclick = click;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The setter drops the "is" prefix, so the pair is isSelect()/setSelect.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
