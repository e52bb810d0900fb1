package com.raltenia.y002.phone.location.bean;

import java.util.List;

/**
 * The greetings the user can send to a cared person; an entry without title is the custom one.
 */
public class GreetingsBean {

    private List<GreetingsListBean> greetingsList;

    public List<GreetingsListBean> getGreetingsList() {
        return greetingsList;
    }

    public static class GreetingsListBean {

        private String title;
        private String des;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getDes() {
            return des;
        }

        public String getImg() {
            return img;
        }
    }
}
