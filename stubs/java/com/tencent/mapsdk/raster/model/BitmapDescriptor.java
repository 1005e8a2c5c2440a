// Stand-in for the Tencent map SDK's BitmapDescriptor: names the picture a marker is drawn with
// (a drawable resource, or 0 for the default pin).
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
