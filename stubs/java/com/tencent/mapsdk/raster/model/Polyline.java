// Stand-in for the Tencent map SDK's Polyline: a line kept on the map.
package com.tencent.mapsdk.raster.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Polyline {
    private final List<LatLng> points;
    private final int color;
    private final Runnable onChange;
    private final List<Polyline> owner;

    /** Made by the map (TencentMap.addPolyline), which keeps it in owner; onChange redraws it. */
    public Polyline(PolylineOptions options, Runnable onChange, List<Polyline> owner) {
        this.onChange = onChange;
        this.owner = owner;
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(options.points));
        this.color = options.color;
    }

    /** Takes the line off the map. */
    public void remove() {
        owner.remove(this);
        onChange.run();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }
}
