/*
 * Stand-in for Yandex MapKit's Map (MapKit is not served by the registry here). Only the members
 * this app calls: the camera and the map objects of one MapView. Positions are projected with
 * Web Mercator (256 dp world at zoom 0), north up.
 */
package com.yandex.mapkit.map;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.ui_view.ViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera and map objects of one MapView, projects points to and from view pixels, and
 * draws them in render, which also records the hit areas that tap searches. Unlike MapKit, which
 * draws map tiles and turns and tilts the view by the camera's azimuth and tilt, this stub paints
 * a plain background with a tile grid, north up and flat. Until a move or a gesture first sets the
 * camera, each render fits the camera to the visible placemarks, which MapKit does not do.
 */
public class Map {

    /** Told when a camera move ends; completed is false when another move replaced it. */
    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    public static final float MIN_ZOOM = 0f;
    public static final float MAX_ZOOM = 21f;
    private static final double TILE_DP = 256.0;
    private static final double MAX_LATITUDE = 85.05112878;

    private final MapView view;
    private final MapObjectCollection mapObjects;
    private CameraPosition camera = new CameraPosition(new Point(0.0, 0.0), 2f, 0f, 0f);
    private boolean cameraMoved = false;
    private ValueAnimator animator;
    private CameraCallback pendingCallback;

    /** Made by the MapView that shows it. */
    public Map(MapView view) {
        this.view = view;
        this.mapObjects = new MapObjectCollection(null, this);
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves the camera at once. */
    public void move(CameraPosition position) {
        move(position, null, null);
    }

    /** Moves the camera, animated over the animation's duration when there is one. */
    public void move(CameraPosition position, Animation animation, final CameraCallback callback) {
        cancelAnimation();
        cameraMoved = true;
        final CameraPosition target = clamp(position);
        if (animation == null || animation.getDuration() <= 0f || view.getWidth() == 0) {
            setCamera(target);
            if (callback != null) {
                callback.onMoveFinished(true);
            }
            return;
        }
        final CameraPosition from = camera;
        final double fx = worldX(from.getTarget().getLongitude());
        final double fy = worldY(from.getTarget().getLatitude());
        final double tx = worldX(target.getTarget().getLongitude());
        final double ty = worldY(target.getTarget().getLatitude());
        pendingCallback = callback;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration((long) (animation.getDuration() * 1000));
        animator.setInterpolator(animation.getType() == Animation.Type.LINEAR
                ? new LinearInterpolator() : new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            double x = fx + (tx - fx) * f;
            double y = fy + (ty - fy) * f;
            camera = new CameraPosition(new Point(latitude(y), longitude(x)),
                    from.getZoom() + (target.getZoom() - from.getZoom()) * f,
                    target.getAzimuth(), target.getTilt());
            view.invalidate();
            if (f >= 1f) {
                camera = target;
                CameraCallback cb = pendingCallback;
                pendingCallback = null;
                animator = null;
                if (cb != null) {
                    cb.onMoveFinished(true);
                }
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator a = animator;
            animator = null;
            a.removeAllUpdateListeners();
            a.cancel();
            CameraCallback cb = pendingCallback;
            pendingCallback = null;
            if (cb != null) {
                cb.onMoveFinished(false);
            }
        }
    }

    /** Camera change from a gesture of the view. */
    public void setCameraFromGesture(CameraPosition position) {
        cancelAnimation();
        cameraMoved = true;
        setCamera(clamp(position));
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        view.invalidate();
    }

    private static CameraPosition clamp(CameraPosition p) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.getZoom()));
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, p.getTarget().getLatitude()));
        double lon = p.getTarget().getLongitude();
        lon = ((lon + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        return new CameraPosition(new Point(lat, lon), zoom, p.getAzimuth(), p.getTilt());
    }

    void onObjectsChanged() {
        view.invalidate();
    }

    // ---- projection

    /** Longitude to 0..1 across the world. */
    public static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to 0..1 down the world (Web Mercator). */
    public static double worldY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0;
    }

    public static double longitude(double worldX) {
        return worldX * 360.0 - 180.0;
    }

    public static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * worldY))));
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** Size of the whole world in pixels at the zoom. */
    public double worldSizePx(float zoom) {
        return TILE_DP * density() * Math.pow(2.0, zoom);
    }

    /** Pixel position of the point in the view for the current camera. */
    public double[] toScreen(Point p) {
        double size = worldSizePx(camera.getZoom());
        double cx = worldX(camera.getTarget().getLongitude()) * size;
        double cy = worldY(camera.getTarget().getLatitude()) * size;
        double x = worldX(p.getLongitude()) * size - cx + view.getWidth() / 2.0;
        double y = worldY(p.getLatitude()) * size - cy + view.getHeight() / 2.0;
        return new double[]{x, y};
    }

    /** The point under a pixel of the view for the current camera. */
    public Point fromScreen(double x, double y) {
        double size = worldSizePx(camera.getZoom());
        double wx = worldX(camera.getTarget().getLongitude()) + (x - view.getWidth() / 2.0) / size;
        double wy = worldY(camera.getTarget().getLatitude()) + (y - view.getHeight() / 2.0) / size;
        return new Point(latitude(Math.max(0.0, Math.min(1.0, wy))), longitude(wx));
    }

    /** Every clusterized collection, depth first, in drawing order. */
    public List<ClusterizedPlacemarkCollection> clusterizedCollections() {
        List<ClusterizedPlacemarkCollection> out = new ArrayList<>();
        collect(mapObjects, out);
        return out;
    }

    private static void collect(BaseMapObjectCollection c, List<ClusterizedPlacemarkCollection> out) {
        if (c instanceof ClusterizedPlacemarkCollection) {
            out.add((ClusterizedPlacemarkCollection) c);
        }
        for (MapObject o : c.children) {
            if (o instanceof BaseMapObjectCollection) {
                collect((BaseMapObjectCollection) o, out);
            }
        }
    }

    // ---- drawing and taps (used by the stand-in MapView)

    private static final class Hit {
        final RectF rect;
        final PlacemarkMapObject placemark;
        final Cluster cluster;

        Hit(RectF rect, PlacemarkMapObject placemark, Cluster cluster) {
            this.rect = rect;
            this.placemark = placemark;
            this.cluster = cluster;
        }
    }

    private final List<Hit> hits = new ArrayList<>();
    private final Paint backgroundPaint = new Paint();
    private final Paint gridPaint = new Paint();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        backgroundPaint.setColor(Color.rgb(234, 230, 223));
        gridPaint.setColor(Color.rgb(214, 209, 200));
        gridPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setColor(Color.rgb(229, 57, 53));
        dotStrokePaint.setColor(Color.WHITE);
        dotStrokePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Draws a plain background with the tile grid of the current zoom, then every visible
     * placemark and cluster. Until the camera is moved, it is fitted to the placemarks.
     */
    public void render(Canvas canvas) {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        if (!cameraMoved) {
            fitToPlacemarks(w, h);
        }
        float d = density();
        canvas.drawRect(0, 0, w, h, backgroundPaint);
        gridPaint.setStrokeWidth(Math.max(1f, d / 2f));
        double tile = TILE_DP * d * Math.pow(2.0, camera.getZoom() - Math.floor(camera.getZoom()));
        double size = worldSizePx(camera.getZoom());
        double left = worldX(camera.getTarget().getLongitude()) * size - w / 2.0;
        double top = worldY(camera.getTarget().getLatitude()) * size - h / 2.0;
        for (double x = -(left % tile); x < w; x += tile) {
            canvas.drawLine((float) x, 0, (float) x, h, gridPaint);
        }
        for (double y = -(top % tile); y < h; y += tile) {
            canvas.drawLine(0, (float) y, w, (float) y, gridPaint);
        }

        for (ClusterizedPlacemarkCollection c : clusterizedCollections()) {
            c.update(this);
        }
        hits.clear();
        drawCollection(canvas, mapObjects);
    }

    private void drawCollection(Canvas canvas, BaseMapObjectCollection collection) {
        if (!collection.isVisible()) {
            return;
        }
        ClusterizedPlacemarkCollection clusterized = collection instanceof ClusterizedPlacemarkCollection
                ? (ClusterizedPlacemarkCollection) collection : null;
        for (MapObject o : new ArrayList<>(collection.children)) {
            if (o instanceof PlacemarkMapObject) {
                PlacemarkMapObject p = (PlacemarkMapObject) o;
                if (clusterized != null && clusterized.isClustered(p)) {
                    continue;
                }
                drawPlacemark(canvas, p, null);
            } else if (o instanceof BaseMapObjectCollection) {
                drawCollection(canvas, (BaseMapObjectCollection) o);
            }
        }
        if (clusterized != null) {
            for (Cluster cluster : clusterized.clusters()) {
                drawPlacemark(canvas, cluster.getAppearance(), cluster);
            }
        }
    }

    private void drawPlacemark(Canvas canvas, PlacemarkMapObject p, Cluster cluster) {
        if (!p.isVisible() || p.getGeometry() == null) {
            return;
        }
        float d = density();
        double[] xy = toScreen(p.getGeometry());
        float x = (float) xy[0];
        float y = (float) xy[1];
        float minHalf = 12f * d;
        if (x < -200f * d || y < -200f * d || x > view.getWidth() + 200f * d || y > view.getHeight() + 200f * d) {
            return;
        }
        Float styleScale = p.getIconStyle() == null ? null : p.getIconStyle().getScale();
        float scale = styleScale == null ? 1f : styleScale;
        ViewProvider provider = p.getViewProvider();
        View v = provider == null ? null : provider.getView();
        RectF rect;
        if (v != null) {
            if (v.isLayoutRequested() || v.getWidth() == 0 || v.getHeight() == 0) {
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                v.measure(unspecified, unspecified);
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
        }
        if (v != null && v.getWidth() > 0 && v.getHeight() > 0) {
            float vw = v.getWidth() * scale;
            float vh = v.getHeight() * scale;
            int save = canvas.save();
            canvas.translate(x - vw / 2f, y - vh / 2f);
            canvas.scale(scale, scale);
            v.draw(canvas);
            canvas.restoreToCount(save);
            rect = new RectF(x - vw / 2f, y - vh / 2f, x + vw / 2f, y + vh / 2f);
        } else {
            float r = (cluster != null ? 14f : 7f) * d * scale;
            canvas.drawCircle(x, y, r, dotPaint);
            dotStrokePaint.setStrokeWidth(2f * d);
            canvas.drawCircle(x, y, r, dotStrokePaint);
            if (cluster != null) {
                textPaint.setTextSize(12f * d);
                canvas.drawText(String.valueOf(cluster.getSize()), x, y + 4f * d, textPaint);
            }
            rect = new RectF(x - r, y - r, x + r, y + r);
        }
        if (rect.width() < 2 * minHalf) {
            rect.left = x - minHalf;
            rect.right = x + minHalf;
        }
        if (rect.height() < 2 * minHalf) {
            rect.top = y - minHalf;
            rect.bottom = y + minHalf;
        }
        hits.add(new Hit(rect, p, cluster));
    }

    /**
     * A tap at a pixel: the topmost cluster or placemark under it gets it (cluster tap listeners,
     * or the placemark's tap listeners and then its collections'). True when one consumed it.
     */
    public boolean tap(float x, float y) {
        for (int i = hits.size() - 1; i >= 0; i--) {
            Hit hit = hits.get(i);
            if (!hit.rect.contains(x, y)) {
                continue;
            }
            if (hit.cluster != null) {
                if (hit.cluster.isValid()) {
                    return hit.cluster.dispatchTap();
                }
                continue;
            }
            return hit.placemark.dispatchTap(hit.placemark, fromScreen(x, y));
        }
        return false;
    }

    private void fitToPlacemarks(int w, int h) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        int count = 0;
        for (PlacemarkMapObject p : allPlacemarks(mapObjects, new ArrayList<PlacemarkMapObject>())) {
            if (!p.isVisible() || p.getGeometry() == null) {
                continue;
            }
            double x = worldX(p.getGeometry().getLongitude());
            double y = worldY(p.getGeometry().getLatitude());
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
            count++;
        }
        if (count == 0) {
            return;
        }
        double pad = 48.0 * density();
        double spanX = Math.max(maxX - minX, 1e-9);
        double spanY = Math.max(maxY - minY, 1e-9);
        double zoomX = Math.log(Math.max(1.0, w - 2 * pad) / (TILE_DP * density() * spanX)) / Math.log(2);
        double zoomY = Math.log(Math.max(1.0, h - 2 * pad) / (TILE_DP * density() * spanY)) / Math.log(2);
        float zoom = (float) Math.min(16.0, Math.min(zoomX, zoomY));
        camera = clamp(new CameraPosition(
                new Point(latitude((minY + maxY) / 2), longitude((minX + maxX) / 2)), zoom, 0f, 0f));
    }

    private static List<PlacemarkMapObject> allPlacemarks(BaseMapObjectCollection c, List<PlacemarkMapObject> out) {
        for (MapObject o : c.children) {
            if (o instanceof PlacemarkMapObject) {
                out.add((PlacemarkMapObject) o);
            } else if (o instanceof BaseMapObjectCollection) {
                allPlacemarks((BaseMapObjectCollection) o, out);
            }
        }
        return out;
    }
}
