// Stand-in for the Tencent map SDK's Marker: a point kept on the map; changing it redraws the map.
package com.tencent.mapsdk.raster.model;

import java.util.List;

public class Marker {
    private final Runnable onChange;
    private final List<Marker> owner;
    private LatLng position;
    private float rotation;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final boolean draggable;
    private final String title;

    /** Made by the map (TencentMap.addMarker), which keeps it in owner; onChange redraws it. */
    public Marker(MarkerOptions options, Runnable onChange, List<Marker> owner) {
        this.onChange = onChange;
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.draggable = options.draggable;
        this.title = options.title;
    }

    /** Takes the marker off the map. */
    public void remove() {
        owner.remove(this);
        onChange.run();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        onChange.run();
    }

    public float getRotation() {
        return rotation;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public String getTitle() {
        return title;
    }
}
