package com.raltenia.y002.phone.location.event;

/**
 * Event holding one isLand flag, set at construction and changeable later through setLand.
 */
public class ExitEvent {


    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }

    private boolean isLand;

    public ExitEvent(boolean isLand) {
        this.isLand=isLand;
    }

}
