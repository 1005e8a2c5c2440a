// Stand-in for the Tencent LBS search SDK's Address2GeoResultObject: a geocoding reply.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

public class Address2GeoResultObject extends BaseObject {

    public Address2GeoResult result;

    public static class Address2GeoResult {
        public String title;
        public Location location;
        public String adcode;
    }
}
