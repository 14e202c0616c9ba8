package com.velnovex.screenrec.model.resp;

/** The signed-in user as the backend returns it. vip_level ≤ 0 means not a member. */
public class UserLoginResp {
    private String nickname;
    private String headimgurl;
    private String userUUID;
    /**
     * An int, so it stays 0 unless set, which reads as not a member.
     */
    private int vip_level;
    private String time_left;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUserUUID() {
        return userUUID;
    }

    public int getVip_level() {
        return vip_level;
    }

    public String getTime_left() {
        return time_left;
    }
}
