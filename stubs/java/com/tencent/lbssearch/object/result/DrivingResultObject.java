// Stand-in for the Tencent LBS search SDK's DrivingResultObject: a driving route reply.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

public class DrivingResultObject extends BaseObject {

    public DrivingResult result = new DrivingResult();

    public static class DrivingResult {
        public List<Route> routes = new ArrayList<Route>();
    }

    /** One route: its length in metres, time in minutes and the points it passes. */
    public static class Route {
        public float distance;
        public float duration;
        public List<Location> polyline = new ArrayList<Location>();
    }
}
