// Stand-in for the Tencent map SDK's Circle: a circle kept on the map; changing it redraws the map.
package com.tencent.mapsdk.raster.model;

public class Circle {
    private final Runnable onChange;
    private LatLng center;
    private double radius;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;

    /** Made by the map (TencentMap.addCircle); onChange redraws it. */
    public Circle(CircleOptions options, Runnable onChange) {
        this.onChange = onChange;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
        this.strokeWidth = options.strokeWidth;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        onChange.run();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        onChange.run();
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
