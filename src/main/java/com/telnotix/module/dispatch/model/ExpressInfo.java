package com.telnotix.module.dispatch.model;

import com.telnotix.module.dispatch.bean.ExpressInfoParser;

/**
 * The signed-in courier's task counts shown on the home screen. A new instance holds zeros.
 */
public class ExpressInfo {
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

    public static ExpressInfo fromParsed(ExpressInfoParser p) {
        ExpressInfo info = new ExpressInfo();
        if (p != null) {
            info.waitGrabCount = p.getWaitGrabCount();
            info.waitPickupCount = p.getWaitPickupCount();
            info.sendingCount = p.getSendingCount();
            info.finishedCount = p.getFinishedCount();
        }
        return info;
    }
}
