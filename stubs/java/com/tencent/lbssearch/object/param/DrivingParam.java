// Stand-in for the Tencent LBS search SDK's DrivingParam: a driving route query.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class DrivingParam {
    Location from;
    Location to;

    public DrivingParam from(Location from) {
        this.from = from;
        return this;
    }

    public DrivingParam to(Location to) {
        this.to = to;
        return this;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }
}
