/*
 * Carries an event name, a refresh flag and a number over EventBus; the many getters are aliases
 * that read these same fields.
 */
package com.telnotix.utils.event;

/**
 * EventBus 上传递的事件：一段文本（事件名），或一个开关和一个数值。
 */
public class BusEvent {

    /** 事件名 */
    protected String message;
    /** 是否需要刷新 */
    protected boolean flag;
    /** 附带的数值（数量、状态码等） */
    protected int sumNum;

    public BusEvent(String message) {
        this.message = message;
    }

    /**
     * flag stays false for this kind of event.
     */
    public BusEvent(String message, int sumNum) {
        this.message = message;
        this.sumNum = sumNum;
    }

    /**
     * message stays null, so getMessage and its aliases return null for this kind of event.
     */
    public BusEvent(boolean flag, int sumNum) {
        this.flag = flag;
        this.sumNum = sumNum;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return message;
    }

    public String getType() {
        return message;
    }

    public String getName() {
        return message;
    }

    public String getEventName() {
        return message;
    }

    public String getTag() {
        return message;
    }

    public String getContent() {
        return message;
    }

    /**
     * Returns the number sumNum; the boolean flag is read through isRefresh or isRefreshNeeded.
     */
    public int getFlag() {
        return sumNum;
    }

    public boolean isRefresh() {
        return flag;
    }

    public boolean isRefreshNeeded() {
        return flag;
    }
}
