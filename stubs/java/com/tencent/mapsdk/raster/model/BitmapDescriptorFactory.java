// Stand-in for the Tencent map SDK's BitmapDescriptorFactory: makes marker pictures from a
// drawable resource, or the default pin.
package com.tencent.mapsdk.raster.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0);
    }
}
