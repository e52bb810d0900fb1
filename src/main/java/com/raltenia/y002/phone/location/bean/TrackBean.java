/*
 * Holds the track answer as a list of points, each with its coordinates, place name and time as
 * text. HistoricalTrackActivity draws the list in order and labels its last point.
 */
package com.raltenia.y002.phone.location.bean;

import java.util.List;

/**
 * The points a user uploaded (track), oldest first.
 */
public class TrackBean {

    private List<TrackListBean> trackList;

    public List<TrackListBean> getTrackList() {
        return trackList;
    }

    public static class TrackListBean {

        /** "lng,lat" */
        private String location;
        private String site;
        private String time;

        public String getLocation() {
            return location;
        }

        public String getSite() {
            return site;
        }

        public String getTime() {
            return time;
        }
    }
}
