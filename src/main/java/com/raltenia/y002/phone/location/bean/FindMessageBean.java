package com.raltenia.y002.phone.location.bean;

import java.util.List;

/**
 * One page of the user's messages; isNextPage 1 when another page follows, 0 on the last.
 */
public class FindMessageBean {

    private List<MessagesBean> messages;
    private int isNextPage;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public int getIsNextPage() {
        return isNextPage;
    }

    /**
     * type 1 a notice, type 2 a care request (status 0 open, 1 agreed, 2 declined).
     */
    public static class MessagesBean {

        private int msgId;
        private int type;
        private int status;
        private int isRead;
        private String title;
        private String content;
        private String time;
        private String icon;

        public int getMsgId() {
            return msgId;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public int getIsRead() {
            return isRead;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getIcon() {
            return icon;
        }
    }
}
