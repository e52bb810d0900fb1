/*
 * Holds the emergency contacts as a list of UrgentListBean, each with an urgentId, a userId, a
 * phone number, a note and an avatar, read only through getters.
 */
package com.raltenia.y002.phone.location.bean;

import java.util.List;

/**
 * The user's emergency contacts.
 */
public class UrgentBean {

    private List<UrgentListBean> urgentList;

    public List<UrgentListBean> getUrgentList() {
        return urgentList;
    }

    public static class UrgentListBean {

        private int urgentId;
        private int userId;
        /**
         * The phone number is kept as text, so leading zeros and a '+' are preserved.
         */
        private String telphone;
        private String notes;
        private String avatar;

        public int getUrgentId() {
            return urgentId;
        }

        public int getUserId() {
            return userId;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getNotes() {
            return notes;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
