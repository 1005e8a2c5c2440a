// Stand-in for the Tencent location SDK's TencentLocation, which no registry serves: one position
// fix with its area and, at the POI request level, the places around it.
package com.tencent.map.geolocation;

import java.util.List;

public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_NETWORK = 1;
    int ERROR_BAD_JSON = 2;
    int ERROR_WGS84 = 4;
    int ERROR_UNKNOWN = 404;

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    float getBearing();

    String getProvince();

    String getCity();

    String getDistrict();

    String getName();

    String getAddress();

    List<TencentPoi> getPoiList();
}
