/*
 * Data holder for the personal/index answer, read only through getters. isVip and isRead are ints
 * rather than booleans. The share fields hold a title, a description and a URL for sharing.
 */
package com.raltenia.y002.phone.location.bean;

/**
 * The "me" page (personal/index): profile, VIP state, unread feedback replies and the service links.
 */
public class MeBean {

    private int userId;
    private String nickName;
    private String avatar;
    /**
     * An int flag, while vipTime is kept as text.
     */
    private int isVip;
    private String vipTime;
    /** Unread replies to the user's feedback. */
    private int isRead;
    private String qq;
    private String businessContacts;
    private String helpCenter;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getVipTime() {
        return vipTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getQq() {
        return qq;
    }

    public String getBusinessContacts() {
        return businessContacts;
    }

    public String getHelpCenter() {
        return helpCenter;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
