package com.telnotix.module.shopkeeper.hamster.model;

/**
 * What a request was sent for. It travels with the request and comes back with its reply, so the
 * receiver can tell which screen, page and level the reply belongs to.
 */
public class ApiRequest {
    private String activityName;
    private String pageName;
    private boolean firstPage;
    private boolean refresh;
    // the region level (or other kind) asked for
    protected int level;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public int getLevel() {
        return level;
    }
}
