/*
 * Holds the location alerts as a list of LocationsBean, each a named place with a centre, a radius
 * and flags for entering and leaving, exposed through getters only.
 */
package com.raltenia.y002.phone.location.bean;

import java.util.List;

/**
 * The location alerts the user set for one cared person.
 */
public class LocationBean {

    private List<LocationsBean> locations;

    public List<LocationsBean> getLocations() {
        return locations;
    }

    /**
     * A circle of distance metres around location ("lng,lat"); arrive / leave 1 = tell on entering /
     * leaving it.
     */
    public static class LocationsBean {

        private int locationId;
        private String title;
        private String site;
        /**
         * Same "lng,lat" order that HistoricalTrackActivity.latLng parses.
         */
        private String location;
        private int distance;
        /**
         * arrive and leave are ints, not booleans, so callers compare them with 1.
         */
        private int arrive;
        private int leave;
        private String img;
        private String des;

        public int getLocationId() {
            return locationId;
        }

        public String getTitle() {
            return title;
        }

        public String getSite() {
            return site;
        }

        public String getLocation() {
            return location;
        }

        public int getDistance() {
            return distance;
        }

        public int getArrive() {
            return arrive;
        }

        public int getLeave() {
            return leave;
        }

        public String getImg() {
            return img;
        }

        public String getDes() {
            return des;
        }
    }
}
