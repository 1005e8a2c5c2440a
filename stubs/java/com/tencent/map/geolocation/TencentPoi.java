// Stand-in for the Tencent location SDK's TencentPoi, which no registry serves: a place near a fix.
package com.tencent.map.geolocation;

public interface TencentPoi {
    String getName();

    String getAddress();

    String getCatalog();

    double getDistance();

    double getLatitude();

    double getLongitude();

    String getUid();

    String getDirection();
}
