/*
 * Shows a floating conference window above other apps through WindowManager, lets the user drag
 * it, and turns taps into actions: a second press within 600 ms brings the call activity to the
 * front, and a lone tap switches the video source. showConferenceOverlayView builds and attaches
 * the view once, places it on the first layout pass, then posts a switch to preview or
 * interlocutor video; hideConferenceOverlayView detaches it and resets the mode flags. The touch
 * listener and the inner animator share the layout params, the viewMoved flag and the static saved
 * position, so a dragged window reappears where it was dropped.
 */
package com.prilavel.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.vc.data.conference.ParticipantsStorage;
import com.vc.events.EventConferenceActiveSpeakerChanged;
import com.vc.events.EventOverlayViewDoubleClick;
import com.vc.events.EventUserCellChanged;
import com.vc.gui.views.OverlayConferenceView;
import com.vc.model.ActivitySwitcher;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OverlayConferenceViewManager extends com.vc.gui.logic.OverlayConferenceViewManager {
    /**
     * Window in milliseconds used both to detect a double tap and as the delay before a single tap
     * is acted on.
     */
    private static final int DOUBLE_TAB_PAUSE = 600;
    private OverlayViewAnimator animator;

    private long lastTimeClicked = 0L;
    private boolean isDoubleTap = false;
    private boolean isConference = false;
    /**
     * Cleared on each DOWN and set by the animator once a drag passes the move threshold; a
     * gesture that moved is never treated as a tap.
     */
    boolean viewMoved = false;
    /**
     * Last drop position written by onUpReceived; static so it survives hiding and reshowing the
     * overlay, and read by the layout listener to restore the window there.
     */
    private static float savedX, savedY;

    /**
     * Lazily creates the manager on first call and returns the same one afterward, stored in the
     * inherited instance field.
     */
    public static com.vc.gui.logic.OverlayConferenceViewManager getInstance() {
        if (instance == null) instance = new OverlayConferenceViewManager();
        return instance;
    }

    @Override
    public void showConferenceOverlayView(Activity activity) {
        // The activity is kept for WindowManager lookups and for starting the call activity, while
        // the view itself is built with the application context.
        context = activity;

        // Runs before the existing-view check, so each call keeps the bus registered; registerBus
        // skips the call when already registered.
        registerBus();

        // Read on every call, even when the view already exists, and later picks the "overlay"
        // extra of the double-tap intent.
        isConference = VCEngine.getManagers().getAppLogic().getConferenceManager().isGroupCall();
        // Only one overlay exists at a time; a repeated call only refreshes the context, bus
        // registration and group-call flag.
        if (overlayConferenceView != null) return;
        overlayConferenceView = new OverlayConferenceView(VCEngine.appInfo().getAppCtx());

        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = getLayoutParams();
        // Top-left gravity makes params.x and params.y absolute offsets from the screen corner,
        // which the drag math and the saved position rely on.
        params.gravity = Gravity.START | Gravity.TOP;

        // For moving the overlay view on screen
        animator = new OverlayViewAnimator(params, overlayConferenceView);

        // Installed before addView and after the animator exists, since the listener calls into
        // the animator.
        setTouchListener();

        windowManager.addView(overlayConferenceView, params);
        // The start position needs the measured view width, so placement waits for a global layout
        // pass and then removes this listener.
        overlayConferenceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean viewDrawn;

            @Override
            public void onGlobalLayout() {
                if (overlayConferenceView == null) return;
                // The saved drop point is used only when both coordinates are nonzero; for example
                // a window dropped at x=0 falls back to right-edge placement.
                if (savedX != 0 && savedY != 0) {
                    int a = (int) savedX;
                    int b = (int) savedY;

                    params.x = a;
                    params.y = b;
                    windowManager.updateViewLayout(overlayConferenceView, params);
                    // Remove listener by calling removeOnGlobalLayoutListener method.
                    overlayConferenceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    // Layout passes with zero width are skipped, and viewDrawn keeps the placement
                    // to a single run if another callback arrives before removal.
                    if (!viewDrawn && overlayConferenceView.getWidth() != 0) {
                        viewDrawn = true;
                        int width = 0;
                        if(overlayConferenceView != null) {
                            width = overlayConferenceView.getWidth();
                        }

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
                            // Gets all system bar insets.
                            WindowInsets windowInsets = metrics.getWindowInsets();
                            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                            // Right-aligns the window: bounds width 1080, no side insets and a 300
                            // px view give x=780, while y stays 0 at the top.
                            params.x = metrics.getBounds().width() - insets.left -
                                    insets.right - width;
                        }
                        else {
                            // Older platforms use the default display size; a 1080 px wide display
                            // and a 300 px view again give x=780.
                            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            Display display = windowManager.getDefaultDisplay();
                            Point size = new Point();
                            display.getSize(size);
                            int x = size.x;
                            params.x = x - width;
                        }

                        windowManager.updateViewLayout(overlayConferenceView, params);
                        overlayConferenceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        // Posted so the switch runs on the view's thread after it is attached; isPreview picks
        // between preview and interlocutor video.
        if (isPreview)
            overlayConferenceView.post(OverlayConferenceViewManager.this::switchToPreview);
        else
            overlayConferenceView.post(OverlayConferenceViewManager.this::switchToGFX);
    }

    /**
     * FLAG_NOT_FOCUSABLE keeps key focus with the app underneath; the overlay window type needs
     * the draw-over-other-apps permission, with TYPE_PHONE used before API 26.
     */
    private static WindowManager.LayoutParams getLayoutParams() {
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                flags,
                PixelFormat.TRANSLUCENT);
        return params;
    }

    @Override
    public void setTouchListener() {
        // Each handled action returns true so the view keeps receiving the rest of the gesture.
        overlayConferenceView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    viewMoved = false;
                    final long currentTime = System.currentTimeMillis();
                    // Compares with the previous DOWN time: presses at 1000 ms and 1450 ms differ
                    // by 450, below 600, so the second counts as a double tap.
                    isDoubleTap = Math.abs(lastTimeClicked - currentTime) < DOUBLE_TAB_PAUSE;
                    if (isDoubleTap) {
                        // REORDER_TO_FRONT brings an existing call activity forward instead of
                        // stacking a new one; "overlay" is 1 for group calls and 0 otherwise.
                        final Intent intent = new Intent(context, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.CALL));
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        if(isConference) {
                            intent.putExtra("overlay",1);
                        } else {
                            intent.putExtra("overlay",0);
                        }
                        EventBus.getDefault().post(new EventOverlayViewDoubleClick());
                        context.startActivity(intent);
                    }
                    // Updated after the check, so a third quick press is compared with the second.
                    lastTimeClicked = currentTime;
                    animator.onDownPressReceived(event.getRawX(), event.getRawY());
                    return true;
                case MotionEvent.ACTION_UP:
                    // Runs 600 ms after UP. It fires only if no new press came in meanwhile, since
                    // lastTimeClicked is the last DOWN time, and only if the gesture was neither a
                    // drag nor a double tap.
                    VCEngine.getHandler().postDelayed(() -> {
                        if ((System.currentTimeMillis() - lastTimeClicked) >= DOUBLE_TAB_PAUSE) {
                            if(!viewMoved && !isDoubleTap) {
                                switchVideoSource();
                            }
                        }
                    }, DOUBLE_TAB_PAUSE);
                    // Every UP stores a position, taps included, so savedX and savedY hold
                    // wherever the window was last released.
                    animator.onUpReceived(event.getRawX(), event.getRawY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                    animator.onMoveReceived(event.getRawX(), event.getRawY());
                    return true;
            }
            return false;
        });
    }

    /**
     * Turns raw screen touch coordinates into window positions: DOWN records the finger's offset
     * from the window corner, MOVE keeps that offset fixed, and UP stores the result for the next
     * showing.
     */
    private class OverlayViewAnimator {

        /**
         * Threshold in pixels, measured on either axis from the window position at DOWN.
         */
        public static final int MINIMUM_MOVE_PIXELS = 20;

        private final WindowManager.LayoutParams params;
        private final OverlayConferenceView view;

        private float dx;
        private float dy;
        private float startX;
        private float startY;

        public OverlayViewAnimator(WindowManager.LayoutParams params, OverlayConferenceView view) {
            this.params = params;
            this.view = view;
        }

        public void onDownPressReceived(float eventX, float eventY) {
            // A window at (780,0) touched at (800,50) gives dx=20 and dy=50.
            dx = eventX - params.x;
            dy = eventY - params.y;
            startX = params.x;
            startY = params.y;
            AppLogger.i(this.getClass().getSimpleName(), "onDownPressReceived. eventX: "+eventX+"; eventY: "+eventY+"; dx: "+dx+"; dy: "+dy);
        }

        public void onMoveReceived(float eventX, float eventY) {
            // Continuing, a finger at (700,300) puts the window at (680,250); the 100 px shift on
            // x exceeds 20, so viewMoved becomes true and stays so until the next DOWN.
            float xPosition = eventX - dx;
            float yPosition = eventY - dy;
            if (Math.abs(startX - xPosition) >= MINIMUM_MOVE_PIXELS || Math.abs(startY - yPosition) >= MINIMUM_MOVE_PIXELS)
                viewMoved = true;
            params.x = (int) xPosition;
            params.y = (int) yPosition;
            AppLogger.i(this.getClass().getSimpleName(), "onMoveReceived. eventX: "+eventX+"; eventY: "+eventY+"; xPosition: "+xPosition+"; yPosition: "+yPosition);
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(view, params);
        }

        public void onUpReceived(float eventX, float eventY) {
            // Same formula as MOVE, so the saved point is the last window position, kept as
            // floats.
            savedX = eventX - dx;
            savedY = eventY - dy;
        }
    }


    @Override
    public void hideConferenceOverlayView() {
        // Unregisters even when no view exists, then removes the window before pausing the view.
        unregisterBus();

        if (overlayConferenceView == null) return;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(overlayConferenceView);

        overlayConferenceView.onPause();
        overlayConferenceView = null;
        // With isPreview reset, the next showConferenceOverlayView posts switchToGFX and starts in
        // interlocutor video.
        isPreview = false;
        isSharing = false;
        isMinimized = false;
        isDrawMode = false;
        hideCanvas();
    }

    @Override
    public void onScreenCaptureSwitched(boolean isSharing) {
        // Stored before the view check so the state is kept even while no overlay is shown;
        // drawing mode is turned off when sharing stops.
        this.isSharing = isSharing;
        if (overlayConferenceView == null) return;
        overlayConferenceView.onScreenCaptureSwitched(isSharing);
        if(!isSharing) {
            setDrawMode(false);
        }
    }

    @Override
    public void switchToPreview() {
        if (overlayConferenceView == null) return;
        overlayConferenceView.onSwitchToPreview();
    }

    @Override
    public void switchToGFX() {
        if (overlayConferenceView == null) return;
        overlayConferenceView.onSwitchToInterlocutorVideo();
        // Pushed right after switching so the view shows the current reporter count.
        int count = ParticipantsStorage.INSTANCE.getReporterCount();
        overlayConferenceView.interlocutorCountUpdated(count);
    }

    public void onEventMainThread(EventUserCellChanged event) {
        AppLogger.i(EventUserCellChanged.class.getSimpleName(), "EventUserCellChanged: " + event.toString());
        // Copies the changed cell's video zone, then removes the event from sticky storage so a
        // later registration does not receive it again.
        setVideoZone(event.Cell.VideoZone);

        EventBus.getDefault().removeStickyEvent(event);
    }

    public void registerBus() {
        // EventBus throws when the same subscriber registers twice, so the check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void updateInVoiceList(List<String> ins) {
    }

    public void onEventMainThread(EventConferenceActiveSpeakerChanged event) {
    }
}
