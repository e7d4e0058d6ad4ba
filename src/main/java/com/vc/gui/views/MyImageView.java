/*
 * A pan-and-pinch image viewer. setBitmap fits a bitmap to the screen and centres it. onTouchEvent
 * passes every event to a scale detector and turns one-finger drags into an offset, and onDraw
 * applies that offset and the zoom factor around the screen centre. The touch handler and the
 * scale listener share the offset, the last touch point, the active pointer and the one-finger
 * flag. Panning stops while a second finger is down or a pinch is in progress. Both the placement
 * and the pivot use the display size, not the view's own size.
 */
package com.vc.gui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.vc.hwlib.display.DeviceScreenInfo;

public class MyImageView extends AppCompatImageView {

    private static final int INVALID_POINTER_ID = -1;
    private final ScaleGestureDetector mScaleDetector;
    private Drawable mImage;
    /**
     * Zoom multiplier used by onDraw; the pinch listener keeps it between 0.1 and 10, while
     * setScaleFactor stores whatever it is given.
     */
    private float mScaleFactor = 1.f;

    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Pan offset in pixels, summed from drag deltas and applied as a canvas translation before
     * scaling.
     */
    private float mPosX;
    private float mPosY;

    // проверка, если нажатие на 1 точку или более
    // в методе onTouchEvent обрабатываем событие
    boolean isOnePointClick = true;

    /**
     * Pointer id, not index, of the finger that drives panning; ids stay stable while indices
     * shift as fingers lift.
     */
    private int mActivePointerId = INVALID_POINTER_ID;

    public MyImageView(Context context) {
        this(context, null, 0);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * setBitmap calls this, so a new image never inherits the previous image's pan or zoom.
     */
    public void defaultStartPositionImage() {
        mPosX = 0;
        mPosY = 0;
        setScaleFactor(1.0f);
    }

    public void setBitmap(Bitmap bitmap) {
        defaultStartPositionImage();

        DisplayMetrics displayMetrics = DeviceScreenInfo.getDisplayMetrics();
        mImage = new BitmapDrawable(getResources(), bitmap);

        // The smaller of the two screen-to-image ratios makes the whole image fit. Example: a
        // 540x540 bitmap on a 1080x1920 screen gives min(2.0, 3.56) = 2.0, with bounds from
        // (0,420) to (1080,1500), centred vertically.
        double mul = Math.min((double) displayMetrics.widthPixels / mImage.getIntrinsicWidth(),
                (double) displayMetrics.heightPixels / mImage.getIntrinsicHeight());

        int left = (int) (displayMetrics.widthPixels - mImage.getIntrinsicWidth() * mul) / 2;
        int top = (int) (displayMetrics.heightPixels - mImage.getIntrinsicHeight() * mul) / 2;
        mImage.setBounds(left, top, left + (int) (mImage.getIntrinsicWidth() * mul),
                top + (int) (mImage.getIntrinsicHeight() * mul));

        // Requests a redraw so the new drawable appears at once.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Let the ScaleGestureDetector inspect all events.
        mScaleDetector.onTouchEvent(event);

        final int action = event.getAction();
        // Masking strips the pointer-index bits so that secondary-finger down and up events match
        // their case constants.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();

                mLastTouchX = x;
                mLastTouchY = y;
                // The first finger becomes the active pointer and re-enables panning for the new
                // gesture.
                mActivePointerId = event.getPointerId(0);
                isOnePointClick = true;
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int touchPoint = event.getPointerCount();
                // The pointer count includes the finger just added, so a second finger turns
                // panning off until fingers lift.
                if (touchPoint > 1) {
                    isOnePointClick = false;
                }
                // falls through to the move handling
            }

            case MotionEvent.ACTION_MOVE: {
                // This runs for real moves and for the fall-through above; either way the last
                // touch point is refreshed at the end, so panning later resumes without a jump.
                int pointerIndex = event.findPointerIndex(mActivePointerId);
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);

                // Only move if the ScaleGestureDetector isn't processing a gesture.
                if (!mScaleDetector.isInProgress() && isOnePointClick) {
                    final float dx = x - mLastTouchX;
                    final float dy = y - mLastTouchY;

                    // Example: with the last touch at (100,200) and the finger now at (130,190),
                    // the image moves by (+30,-10).
                    mPosX += dx;
                    mPosY += dy;

                    invalidate();
                }

                mLastTouchX = x;
                mLastTouchY = y;

                break;
            }

            case MotionEvent.ACTION_UP: {
                // All fingers are up, so the active pointer is cleared and the next gesture starts
                // fresh.
                mActivePointerId = INVALID_POINTER_ID;
                isOnePointClick = true;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Pulls the index of the lifting pointer out of the action bits.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = event.getX(newPointerIndex);
                    mLastTouchY = event.getY(newPointerIndex);
                    mActivePointerId = event.getPointerId(newPointerIndex);
                }

                final int touchPoint = event.getPointerCount();
                // The count still includes the lifting finger, so 2 or fewer means at most one
                // finger remains and one-finger panning can resume.
                if (touchPoint <= 2) {
                    isOnePointClick = true;
                }
                break;
            }
        }

        // Consuming every event keeps the gesture's later move and up events coming to this view.
        return true;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mImage != null) {
            DisplayMetrics displayMetrics = DeviceScreenInfo.getDisplayMetrics();
            // Zoom pivots on the screen centre, the same centre that setBitmap used to place the
            // image. For example, a 1080 px width gives 540.
            float pivotX = displayMetrics.widthPixels / 2;
            float pivotY = displayMetrics.heightPixels / 2;
            canvas.save();
            Log.d("DEBUG", "X: " + mPosX + " Y: " + mPosY);
            Log.d("DEBUG", "pivotX: " + pivotX + " pivotY: " + pivotY);
            // Translate, then scale from the focal point.
            canvas.translate(mPosX, mPosY);
            canvas.scale(mScaleFactor, mScaleFactor, pivotX, pivotY);

            mImage.draw(canvas);
            // Restoring undoes the translate and scale, so any later drawing on this canvas is
            // unaffected.
            canvas.restore();
        }
    }

    public void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }


    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale steps multiply: two steps of 1.5 give 2.25, and a product of 12 is clamped to
            // 10.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            invalidate();
            return true;
        }
    }
}
