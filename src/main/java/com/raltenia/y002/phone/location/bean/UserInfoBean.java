/*
 * Data holder for the signed-in user. MyApplication.userInfoBean keeps one instance for all
 * screens, and SettingActivity sets it to null on sign-out.
 */
package com.raltenia.y002.phone.location.bean;

/**
 * The signed-in user (telphone/login, user/info). Avatars and other paths are relative to baseurl.
 */
public class UserInfoBean {

    private int userId;
    /**
     * An int, separate from the MyApplication.IsVip boolean, which SettingActivity resets on
     * sign-out.
     */
    private int isVip;
    private int appSwitch;
    /**
     * The only field with a setter, so the count can be changed on the shared instance without
     * loading the user again.
     */
    private int messageNum;
    private String telphone;
    private String nickName;
    private String avatar;
    private String baseurl;
    private String sid;

    public int getUserId() {
        return userId;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getAppSwitch() {
        return appSwitch;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public String getSid() {
        return sid;
    }
}
