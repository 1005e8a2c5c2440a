package com.telnotix.module.dispatch.bean;

import org.json.JSONObject;

/**
 * Reads the data of the admin/express/basicinfo reply: the signed-in courier's task counts.
 */
public class ExpressInfoParser {
    private int waitGrabCount;
    private int waitPickupCount;
    private int sendingCount;
    private int finishedCount;

    public int getWaitGrabCount() {
        return waitGrabCount;
    }

    public int getWaitPickupCount() {
        return waitPickupCount;
    }

    public int getSendingCount() {
        return sendingCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    /**
     * A null object gives all counts 0.
     */
    public static ExpressInfoParser parse(JSONObject data) {
        ExpressInfoParser p = new ExpressInfoParser();
        if (data != null) {
            p.waitGrabCount = data.optInt("wait_grab");
            p.waitPickupCount = data.optInt("wait_pickup");
            p.sendingCount = data.optInt("sending");
            p.finishedCount = data.optInt("finished");
        }
        return p;
    }
}
