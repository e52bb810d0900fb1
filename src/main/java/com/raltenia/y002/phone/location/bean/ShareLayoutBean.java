package com.raltenia.y002.phone.location.bean;

/**
 * One share target of the share dialog: its name and icon.
 */
public class ShareLayoutBean {

    public String name;
    public int resId;

    public ShareLayoutBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
