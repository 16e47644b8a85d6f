package com.evvenix.wallet.bean;

/**
 * One goods record of the wallet list: who took it, when (raid_time, ms), how many, and the
 * image addresses of the avatar and the coin level. is_vip is "1" for a VIP user.
 */
public class GoodsCurRecordBean {
    private String is_vip;
    private String user_name;
    private long raid_time;
    private String avatar_url;
    private String raid_num;
    private String coin_level_url;

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public long getRaid_time() {
        return raid_time;
    }

    public void setRaid_time(long raid_time) {
        this.raid_time = raid_time;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getRaid_num() {
        return raid_num;
    }

    public void setRaid_num(String raid_num) {
        this.raid_num = raid_num;
    }

    public String getCoin_level_url() {
        return coin_level_url;
    }

    public void setCoin_level_url(String coin_level_url) {
        this.coin_level_url = coin_level_url;
    }
}
