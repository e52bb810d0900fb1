/*
 * Holds the list of feedback replies, each with its text and its time as a string, read only
 * through getters.
 */
package com.raltenia.y002.phone.location.bean;

import java.util.List;

/**
 * The replies to the user's feedback.
 */
public class FeedBackMsgBean {

    private List<FeedbackListBean> feedbackList;

    public List<FeedbackListBean> getFeedbackList() {
        return feedbackList;
    }

    public static class FeedbackListBean {

        private String content;
        private String time;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
