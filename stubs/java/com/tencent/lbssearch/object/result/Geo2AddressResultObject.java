// Stand-in for the Tencent LBS search SDK's Geo2AddressResultObject: a reverse-geocoding reply.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

public class Geo2AddressResultObject extends BaseObject {

    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public Location location;
        public String address;
        public AdInfo ad_info;
        public List<Poi> pois = new ArrayList<Poi>();

        /** The administrative area the point lies in. */
        public static class AdInfo {
            public String adcode;
            public String name;
            public String province;
            public String city;
            public String district;
        }

        /** A place near the point. */
        public static class Poi {
            public String id;
            public String title;
            public String address;
            public String category;
            public Location location;
            public float _distance;
        }
    }
}
