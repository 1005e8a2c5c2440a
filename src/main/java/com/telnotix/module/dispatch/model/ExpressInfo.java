/*
 * Holds the four task counts from the parsed home reply in fields only fromParsed can fill, since
 * there are no setters.
 */
package com.telnotix.module.dispatch.model;

import com.telnotix.module.dispatch.bean.ExpressInfoParser;

/**
 * The signed-in courier's task counts shown on the home screen. A new instance holds zeros.
 */
public class ExpressInfo {
    private int waitPickupCount;
    private int sendingCount;
    private int grabFinishedCount;
    private int assignFinishedCount;

    public int getWaitPickupCount() {
        return waitPickupCount;
    }

    public int getSendingCount() {
        return sendingCount;
    }

    public int getGrabFinishedCount() {
        return grabFinishedCount;
    }

    public int getAssignFinishedCount() {
        return assignFinishedCount;
    }

    /**
     * A null parser leaves every count at zero, so the home screen shows zeros rather than
     * failing.
     */
    public static ExpressInfo fromParsed(ExpressInfoParser p) {
        ExpressInfo info = new ExpressInfo();
        if (p != null) {
            info.waitPickupCount = p.getWaitPickupCount();
            info.sendingCount = p.getSendingCount();
            info.grabFinishedCount = p.getGrabFinishedCount();
            info.assignFinishedCount = p.getAssignFinishedCount();
        }
        return info;
    }
}
