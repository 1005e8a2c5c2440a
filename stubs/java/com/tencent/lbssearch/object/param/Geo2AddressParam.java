// Stand-in for the Tencent LBS search SDK's Geo2AddressParam: a reverse-geocoding query (a point,
// and whether places around it are wanted).
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class Geo2AddressParam {
    Location location;
    boolean getPoi;

    public Geo2AddressParam location(Location location) {
        this.location = location;
        return this;
    }

    public Geo2AddressParam get_poi(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isGetPoi() {
        return getPoi;
    }
}
