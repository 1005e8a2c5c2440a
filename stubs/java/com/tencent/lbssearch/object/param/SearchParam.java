// Stand-in for the Tencent LBS search SDK's SearchParam: a place search by keyword inside a region,
// a page at a time.
package com.tencent.lbssearch.object.param;

public class SearchParam {

    /** The region searched: a city's name; autoExtend lets the search go past it. */
    public static class Region {
        String poi;
        boolean autoExtend = true;

        public Region poi(String poi) {
            this.poi = poi;
            return this;
        }

        public Region autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }

        public String getPoi() {
            return poi;
        }

        public boolean isAutoExtend() {
            return autoExtend;
        }
    }

    String keyword;
    Region boundary;
    int pageSize = 10;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region boundary) {
        this.boundary = boundary;
        return this;
    }

    public SearchParam page_size(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public Region getBoundary() {
        return boundary;
    }

    public int getPageSize() {
        return pageSize;
    }
}
