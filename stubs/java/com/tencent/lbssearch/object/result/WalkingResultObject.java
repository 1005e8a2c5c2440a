// Stand-in for the Tencent LBS search SDK's WalkingResultObject: a walking route reply.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

public class WalkingResultObject extends BaseObject {

    public WalkingResult result = new WalkingResult();

    public static class WalkingResult {
        public List<Route> routes = new ArrayList<Route>();
    }

    /** One route: its length in metres, time in minutes and the points it passes. */
    public static class Route {
        public float distance;
        public float duration;
        public List<Location> polyline = new ArrayList<Location>();
    }
}
