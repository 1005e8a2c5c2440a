// Stand-in for the Tencent map SDK's MapView, which no registry serves: a plain view with no
// tiles. It draws what its TencentMap keeps (lines, circles, markers) around the camera's centre
// in Web Mercator at the camera's zoom, and lets the user drag a draggable marker.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.Polyline;

/**
 * Paints a flat background, then the map's lines, circles and markers in that order. It maps each
 * point through Web Mercator around the camera centre, so the whole world spans 256 dp times 2 to
 * the zoom level. Unlike the real SDK's view, it has no pan or zoom gestures. Nothing here moves
 * the camera, and a touch that is not within 32 dp of a draggable marker goes to plain View
 * handling. The default marker is a red dot, not a pin. After onPause, onStop or onDestroy, only
 * the background is drawn until onResume.
 */
public class MapView extends View {
    private static final int BACKGROUND = 0xffe8efe0;
    private static final int DEFAULT_PIN = 0xffe53935;

    private final TencentMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Marker dragging;
    private boolean resumed = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        map = new TencentMap(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    public TencentMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        resumed = false;
        dragging = null;
    }

    public void onDestroy() {
        resumed = false;
        dragging = null;
        map.clearAllOverlays();
    }

    /** Pixels across the whole world at the map's zoom. */
    private double worldSize() {
        return 256.0 * density * Math.pow(2, map.getZoomLevel());
    }

    private static double mercatorX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    float toScreenX(LatLng point) {
        return (float) (getWidth() / 2.0 + (mercatorX(point.getLongitude()) - mercatorX(map.getMapCenter().getLongitude())) * worldSize());
    }

    float toScreenY(LatLng point) {
        return (float) (getHeight() / 2.0 + (mercatorY(point.getLatitude()) - mercatorY(map.getMapCenter().getLatitude())) * worldSize());
    }

    LatLng fromScreen(float x, float y) {
        double mx = mercatorX(map.getMapCenter().getLongitude()) + (x - getWidth() / 2.0) / worldSize();
        double my = mercatorY(map.getMapCenter().getLatitude()) + (y - getHeight() / 2.0) / worldSize();
        double lng = mx * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, lng);
    }

    /** Pixels per metre at a latitude. */
    private double pixelsPerMetre(double lat) {
        return worldSize() / (40075016.686 * Math.cos(Math.toRadians(lat)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        if (!resumed) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * density);
        for (Polyline line : map.getPolylines()) {
            Path path = new Path();
            boolean first = true;
            for (LatLng point : line.getPoints()) {
                if (first) {
                    path.moveTo(toScreenX(point), toScreenY(point));
                    first = false;
                } else {
                    path.lineTo(toScreenX(point), toScreenY(point));
                }
            }
            paint.setColor(line.getColor());
            canvas.drawPath(path, paint);
        }
        for (Circle circle : map.getCircles()) {
            if (circle.getCenter() == null) {
                continue;
            }
            float radius = (float) (circle.getRadius() * pixelsPerMetre(circle.getCenter().getLatitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(toScreenX(circle.getCenter()), toScreenY(circle.getCenter()), radius, paint);
            if (circle.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.getStrokeWidth());
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(toScreenX(circle.getCenter()), toScreenY(circle.getCenter()), radius, paint);
            }
        }
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float x = toScreenX(marker.getPosition());
            float y = toScreenY(marker.getPosition());
            int resourceId = marker.getIcon() == null ? 0 : marker.getIcon().getResourceId();
            Drawable icon = resourceId == 0 ? null : getContext().getResources().getDrawable(resourceId);
            canvas.save();
            canvas.rotate(marker.getRotation(), x, y);
            if (icon != null) {
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * density);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (24 * density);
                int left = (int) (x - w * marker.getAnchorU());
                int top = (int) (y - h * marker.getAnchorV());
                icon.setBounds(left, top, left + w, top + h);
                icon.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(DEFAULT_PIN);
                canvas.drawCircle(x, y - 8 * density, 8 * density, paint);
            }
            canvas.restore();
        }
    }

    /** A touch on a draggable marker drags it; the map's OnMarkerDraggedListener hears of it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TencentMap.OnMarkerDraggedListener listener = map.getOnMarkerDraggedListener();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = markerAt(event.getX(), event.getY());
                if (dragging == null) {
                    return super.onTouchEvent(event);
                }
                if (listener != null) {
                    listener.onMarkerDragStart(dragging);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == null) {
                    return super.onTouchEvent(event);
                }
                dragging.setPosition(fromScreen(event.getX(), event.getY()));
                if (listener != null) {
                    listener.onMarkerDrag(dragging);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == null) {
                    return super.onTouchEvent(event);
                }
                Marker dropped = dragging;
                dragging = null;
                dropped.setPosition(fromScreen(event.getX(), event.getY()));
                if (listener != null) {
                    listener.onMarkerDragEnd(dropped);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The topmost draggable marker within 32dp of (x, y), or null. */
    private Marker markerAt(float x, float y) {
        float reach = 32 * density;
        for (int i = map.getMarkers().size() - 1; i >= 0; i--) {
            Marker marker = map.getMarkers().get(i);
            if (!marker.isDraggable() || marker.getPosition() == null) {
                continue;
            }
            float dx = toScreenX(marker.getPosition()) - x;
            float dy = toScreenY(marker.getPosition()) - y;
            if (dx * dx + dy * dy <= reach * reach) {
                return marker;
            }
        }
        return null;
    }
}
