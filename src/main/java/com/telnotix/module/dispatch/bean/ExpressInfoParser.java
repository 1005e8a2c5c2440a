/*
 * Reads four task counters from the basic-info data object into ints through parse, which is the
 * only way to fill them.
 */
package com.telnotix.module.dispatch.bean;

import org.json.JSONObject;

/**
 * Reads the data of the admin/express/basicinfo reply: the signed-in courier's task counts.
 */
public class ExpressInfoParser {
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
     * A null object gives all counts 0.
     */
    public static ExpressInfoParser parse(JSONObject data) {
        ExpressInfoParser p = new ExpressInfoParser();
        if (data != null) {
            // optInt gives 0 for any missing or non-numeric key, so a partial reply leaves those
            // counts at 0 instead of failing.
            p.waitPickupCount = data.optInt("wait_pickup");
            p.sendingCount = data.optInt("sending");
            p.grabFinishedCount = data.optInt("grab_finished");
            p.assignFinishedCount = data.optInt("assign_finished");
        }
        return p;
    }
}
