package com.telnotix.module.dispatch.model;

import com.telnotix.module.dispatch.bean.DispatchDetailSource;

import java.io.Serializable;

/**
 * A notification in the courier's and the shopkeeper's message lists. The type says what it is
 * about and the link id names that express task or order.
 */
public class DispatchInfo implements Serializable {
    private String id = "";
    private String type = "";
    private String title = "";
    private String content = "";
    private String linkId = "";
    private String time = "";
    private boolean read;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * A null source gives an empty notification.
     */
    public static DispatchInfo fromSource(DispatchDetailSource s) {
        DispatchInfo info = new DispatchInfo();
        if (s == null) {
            return info;
        }
        info.id = s.getId();
        info.type = s.getType();
        info.title = s.getTitle();
        info.content = s.getContent();
        info.linkId = s.getLinkId();
        info.time = s.getFormattedTime();
        info.read = s.isRead();
        return info;
    }
}
