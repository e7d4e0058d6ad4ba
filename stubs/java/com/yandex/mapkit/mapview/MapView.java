/*
 * Stand-in for Yandex MapKit's MapView (MapKit is not served by the registry here). Only the
 * members this app calls. A plain view with no map tiles or server: it draws a neutral
 * background and the placemarks and clusters of its Map, reports taps on them to the listeners
 * set on them, and moves the camera by drag, pinch and double tap.
 */
package com.yandex.mapkit.mapview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.Map;

public class MapView extends FrameLayout {

    private final Map map;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        map = new Map(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                map.tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomAround(e.getX(), e.getY(), 1f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                CameraPosition c = map.getCameraPosition();
                Point target = map.fromScreen(getWidth() / 2.0 + distanceX, getHeight() / 2.0 + distanceY);
                map.setCameraFromGesture(new CameraPosition(target, c.getZoom(), c.getAzimuth(), c.getTilt()));
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float delta = (float) (Math.log(detector.getScaleFactor()) / Math.log(2));
                zoomAround(detector.getFocusX(), detector.getFocusY(), delta);
                return true;
            }
        });
    }

    /** The map shown by this view. */
    public Map getMap() {
        return map;
    }

    /** Changes the zoom by delta keeping the point under (x, y) in place. */
    private void zoomAround(float x, float y, float delta) {
        CameraPosition c = map.getCameraPosition();
        Point focus = map.fromScreen(x, y);
        float zoom = Math.max(Map.MIN_ZOOM, Math.min(Map.MAX_ZOOM, c.getZoom() + delta));
        double size = map.worldSizePx(zoom);
        double wx = Map.worldX(focus.getLongitude()) - (x - getWidth() / 2.0) / size;
        double wy = Map.worldY(focus.getLatitude()) - (y - getHeight() / 2.0) / size;
        Point target = new Point(Map.latitude(Math.max(0.0, Math.min(1.0, wy))), Map.longitude(wx));
        map.setCameraFromGesture(new CameraPosition(target, zoom, c.getAzimuth(), c.getTilt()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        scaleGestures.onTouchEvent(event);
        if (!scaleGestures.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.render(canvas);
    }
}
