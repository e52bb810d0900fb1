package com.raltenia.y002.phone.location.bean;

/**
 * The registered user found by urgent/search.
 */
public class SearchUrgentBean {

    private int userId;
    private String avatar;

    public int getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }
}
