// Stand-in for the Tencent map SDK's TencentMap, which no registry serves: the map behind a
// MapView. It keeps the markers, circles and lines added to it and a camera (centre and zoom)
// that moves only as told; every change redraws the view.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.Polyline;
import com.tencent.mapsdk.raster.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TencentMap {
    static final int MIN_ZOOM = 4;
    static final int MAX_ZOOM = 18;

    /** Called while the user drags a marker made draggable. */
    public interface OnMarkerDraggedListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final Runnable redraw;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private LatLng center = new LatLng(39.908823, 116.397470);
    private int zoom = 11;
    private OnMarkerDraggedListener markerDraggedListener;

    TencentMap(Runnable redraw) {
        this.redraw = redraw;
    }

    public int getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void setZoom(int level) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
        redraw.run();
    }

    public int getZoomLevel() {
        return zoom;
    }

    public void setCenter(LatLng latLng) {
        center = latLng;
        redraw.run();
    }

    /** Moves the camera to latLng (at once: the stand-in has no animation). */
    public void animateTo(LatLng latLng) {
        setCenter(latLng);
    }

    public LatLng getMapCenter() {
        return center;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, redraw, markers);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, redraw);
        circles.add(circle);
        redraw.run();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, redraw, polylines);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    public void clearAllOverlays() {
        markers.clear();
        circles.clear();
        polylines.clear();
        redraw.run();
    }

    public void setOnMarkerDraggedListener(OnMarkerDraggedListener listener) {
        markerDraggedListener = listener;
    }

    OnMarkerDraggedListener getOnMarkerDraggedListener() {
        return markerDraggedListener;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(circles);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }
}
