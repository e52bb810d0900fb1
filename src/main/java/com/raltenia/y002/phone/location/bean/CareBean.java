/*
 * Holds the care answer: the list of people the user cares for and the unread message count, all
 * read through getters. Each CareListBean carries ids, contact and profile fields and the place of
 * the last upload. Only avatar and notes have setters, so they are the only fields that can change
 * after the object is built.
 */
package com.raltenia.y002.phone.location.bean;

import java.util.List;

/**
 * The people the user cares for (care) and the count of unread messages.
 */
public class CareBean {

    private List<CareListBean> careList;
    /**
     * An int, so it reads 0 when never set.
     */
    private int messageNum;

    public List<CareListBean> getCareList() {
        return careList;
    }

    public int getMessageNum() {
        return messageNum;
    }

    /**
     * One cared person; site, location ("lng,lat") and trackTime are from their last upload.
     */
    public static class CareListBean {

        private int careId;
        private int userId;
        private String sid;
        private String telphone;
        private String nickName;
        private String avatar;
        private String notes;
        private String relation;
        private String site;
        /**
         * Same text form that HistoricalTrackActivity.latLng parses into a map point.
         */
        private String location;
        private String trackTime;

        public int getCareId() {
            return careId;
        }

        public int getUserId() {
            return userId;
        }

        public String getSid() {
            return sid;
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

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getRelation() {
            return relation;
        }

        public String getSite() {
            return site;
        }

        public String getLocation() {
            return location;
        }

        public String getTrackTime() {
            return trackTime;
        }
    }
}
