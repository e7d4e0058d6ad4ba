/*
 * Drives an ImageView's matrix from touch gestures; the constructor switches the view to MATRIX
 * scaling and registers itself for touch and layout changes. The drawn matrix is baseMatrix, which
 * fits the drawable centred in the padded view, followed by zoomMatrix, whose X scale is the zoom
 * level between 1 and 4. Each change to zoomMatrix goes through applyMatrix, which recentres or
 * pins the image edges and then sets the combined matrix on the view. Layout changes and update
 * refit the base and reset the zoom.
 */
package com.vc.gui.views.zoom_image;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Adds pinch zoom, double-tap zoom and panning to an ImageView. The image is fitted into the view
 * (base matrix) and zoomed and moved on top of that (zoom matrix). Scale 1 is the fitted image.
 * Touch events also go to the listener set by setOnTouchListener; a click on the image goes to the
 * listener set by setOnClickListener.
 */
public class ZoomImageAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Zoom levels over the fitted image: double tap switches between 1 and 2, and pinching stops
     * at 4.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 4f;
    private static final long ZOOM_DURATION_MS = 200;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan applied after baseMatrix; only its X scale is read as the zoom level.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private boolean zoomable = true;
    /**
     * Set once a gesture has more than one pointer; cleared on each ACTION_DOWN.
     */
    private boolean multiTouch = false;
    private View.OnTouchListener onTouchListener;
    private View.OnClickListener onClickListener;

    public ZoomImageAttacher(ImageView imageView) {
        this.imageView = imageView;
        // setImageMatrix only takes effect under the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) return false;
                float scale = getScale();
                // At a bound only the step back into range passes: at 4 only zooming out, at 1
                // only zooming in.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // Example: scale 3.5 times factor 1.5 is 5.25, clamped to 4, so the matrix
                    // scales by 4/3.5 about the focus.
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                    zoomMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No pan at fitted size, where applyMatrix would recentre anyway, or while a pinch
                // is running.
                if (getScale() <= MIN_SCALE || scaleDetector.isInProgress()) return false;
                // Scroll distances are previous minus current position, hence the negation to move
                // with the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onClickListener != null) {
                    onClickListener.onClick(ZoomImageAttacher.this.imageView);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomable) return false;
                // Below 2 a double tap zooms to 2; at 2 or more, say 3 after a pinch, it returns
                // to 1.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                setScale(target, e.getX(), e.getY(), true);
                return true;
            }
        });
    }

    /**
     * Fits the current drawable into the view again and resets the zoom. zoomable turns the zoom
     * gestures on or off.
     */
    public void update(boolean zoomable) {
        this.zoomable = zoomable;
        updateBaseMatrix();
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        onTouchListener = listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    /** The image bounds on the view, or null while the view has no drawable. */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) return null;
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /** Zooms to scale (1 = fitted) around the point focalX, focalY of the view. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        // Requests outside 1 to 4 are clamped, so setScale(8, ...) ends at 4.
        final float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        if (!animate) {
            scaleTo(target, focalX, focalY);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), target);
        animator.setDuration(ZOOM_DURATION_MS);
        // scaleTo divides by the current scale, so each frame lands on the animated value instead
        // of compounding.
        animator.addUpdateListener(a -> scaleTo((float) a.getAnimatedValue(), focalX, focalY));
        animator.start();
    }

    /**
     * Swipe-to-dismiss is allowed only for a single-finger gesture on the unzoomed image.
     */
    public boolean isDismissAvailable() {
        return !multiTouch && getScale() <= MIN_SCALE;
    }

    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reset per gesture so an earlier pinch does not block dismissing on a later one-finger
        // swipe.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            multiTouch = false;
        } else if (event.getPointerCount() > 1) {
            multiTouch = true;
        }
        if (zoomable) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        // The outer listener gets events only while unzoomed and not pinching, so pans of a zoomed
        // image stay here.
        if (onTouchListener != null && getScale() <= MIN_SCALE && !scaleDetector.isInProgress()) {
            onTouchListener.onTouch(v, event);
        }
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix();
        }
    }

    private void scaleTo(float target, float focalX, float focalY) {
        float scale = getScale();
        zoomMatrix.postScale(target / scale, target / scale, focalX, focalY);
        applyMatrix();
    }

    private void updateBaseMatrix() {
        zoomMatrix.reset();
        baseMatrix.reset();
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // With no drawable, an unsized view or no intrinsic size (a colour drawable reports -1),
        // baseMatrix stays identity.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER keeps the aspect ratio: 400x200 into 200x200 scales by 0.5 to 200x100,
            // shifted 50 down.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps a zoomed image over the view (no empty band where the image could fill it). */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = imageView.getWidth();
            float viewHeight = imageView.getHeight();
            float dx = 0, dy = 0;
            // A narrower image is centred: width 100 in a 300 view with left 20 gives dx = 100 -
            // 20 = 80.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            zoomMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        // Base first, then zoom, so zoom and pan act in view coordinates on the fitted image.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        return drawMatrix;
    }
}
