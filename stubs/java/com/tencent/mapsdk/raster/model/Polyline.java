// Stand-in for the Tencent map SDK's Polyline: a line kept on the map.
package com.tencent.mapsdk.raster.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Polyline {
    private final List<LatLng> points;
    private final int color;

    /** Made by the map (TencentMap.addPolyline). */
    public Polyline(PolylineOptions options) {
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(options.points));
        this.color = options.color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }
}
