// Stand-in for the Tencent LBS search SDK's Address2GeoParam: a geocoding query (an address, and
// the city or province it lies in).
package com.tencent.lbssearch.object.param;

public class Address2GeoParam {
    String address;
    String region;

    public Address2GeoParam address(String address) {
        this.address = address;
        return this;
    }

    public Address2GeoParam region(String region) {
        this.region = region;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public String getRegion() {
        return region;
    }
}
