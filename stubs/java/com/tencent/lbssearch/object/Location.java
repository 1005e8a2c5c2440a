// Stand-in for the Tencent LBS search SDK's Location: a point in degrees as queries and replies
// carry it.
package com.tencent.lbssearch.object;

public class Location {
    public double lat;
    public double lng;

    public Location() {
    }

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Location lat(double lat) {
        this.lat = lat;
        return this;
    }

    public Location lng(double lng) {
        this.lng = lng;
        return this;
    }

    @Override
    public String toString() {
        return lat + "," + lng;
    }
}
