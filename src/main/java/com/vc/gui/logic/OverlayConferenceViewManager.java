/*
 * Base for the floating conference overlay shown during a call. Subclasses decide how the overlay
 * view is shown, hidden, wired for touch and switched between preview and GFX, while this class
 * keeps the shared flags and runs drawing and sharing. Turning draw mode on swaps the conference
 * overlay window for a full-screen canvas window, then calls showConferenceOverlayView so the
 * overlay is added again after the canvas. Sharing is started and stopped by intents to
 * ScreenSharingActivity, and stopping also removes the canvas.
 */
package com.vc.gui.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;

import com.vc.gui.activities.ScreenSharingActivity;
import com.vc.gui.views.OverlayConferenceActionList;
import com.vc.gui.views.OverlayConferenceView;
import com.vc.gui.views.OverlayViewCanvas;
import com.vc.model.ActivitySwitcher;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.List;

public abstract class OverlayConferenceViewManager {

    /**
     * Activity used to start the call activity and handed back to showConferenceOverlayView when
     * the canvas opens; it must be set before redirectToCallActivity or showCanvas run.
     */
    protected Activity context;
    protected boolean isPreview;
    protected boolean isDrawMode;
    protected boolean isMinimized;
    protected boolean isSharing;
    protected OverlayConferenceView overlayConferenceView;
    protected OverlayViewCanvas overlayViewCanvas;
    protected OverlayConferenceActionList overlayActionsList;
    protected static OverlayConferenceViewManager instance;


    private Rect videoZone;

    public abstract void updateInVoiceList(List<String> ids);

    public abstract void onScreenCaptureSwitched(boolean isEnable);

    public void showConferenceActionList() {
    }

    public void hideConferenceActionList() {
    }

    public abstract void showConferenceOverlayView(Activity activity);

    public abstract void hideConferenceOverlayView();

    public abstract void switchToPreview();

    public abstract void switchToGFX();

    public abstract void setTouchListener();

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the application
     * context rather than from an Activity.
     */
    public void initiateScreenSharing() {
        Intent screenSharingIntent = new Intent(VCEngine.appInfo().getAppCtx(), ScreenSharingActivity.class);
        screenSharingIntent.setAction(ScreenSharingActivity.ACTION_START_SHARING);
        screenSharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        VCEngine.appInfo().getAppCtx().startActivity(screenSharingIntent);
    }

    public void stopScreenSharing() {
        // Removes the drawing canvas first so drawing ends along with sharing; the stop request
        // then takes the same new-task path.
        hideCanvas();
        Intent screenSharingIntent = new Intent(VCEngine.appInfo().getAppCtx(), ScreenSharingActivity.class);
        screenSharingIntent.setAction(ScreenSharingActivity.ACTION_STOP_SHARING);
        screenSharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        VCEngine.appInfo().getAppCtx().startActivity(screenSharingIntent);
    }

    public void redirectToCallActivity(boolean shouldStartCrop) {
        Intent callIntent = new Intent(context, VCEngine.appInfo()
                .getActivity(ActivitySwitcher.ActivityType.CALL));
        // REORDER_TO_FRONT brings an existing call activity forward instead of stacking a new one;
        // the "overlay" extra is 1 when a crop should start and 0 otherwise.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (shouldStartCrop)
            callIntent.putExtra("overlay", 1);
        else
            callIntent.putExtra("overlay", 0);
        context.startActivity(callIntent);
    }

    public OverlayViewCanvasBrushColorConfig getCurrentColorConfig() {
        // Fall back to BRUSH_1 while no canvas exists, e.g. before draw mode is first turned on.
        return overlayViewCanvas != null ? overlayViewCanvas.getColorConfig() : OverlayViewCanvasBrushColorConfig.BRUSH_1;
    }

    public OverlayViewCanvasBrushSizeConfig getCurrentSizeConfig() {
        return overlayViewCanvas != null ? overlayViewCanvas.getSizeConfig() : OverlayViewCanvasBrushSizeConfig.BRUSH_1;
    }

    /**
     * Forwarded straight to the canvas, so these setters need draw mode on, with the canvas
     * present.
     */
    public void setCurrentColorConfig(OverlayViewCanvasBrushColorConfig config) {
        overlayViewCanvas.setColorConfig(config);
    }

    public void setCurrentSizeConfig(OverlayViewCanvasBrushSizeConfig config) {
        overlayViewCanvas.setSizeConfig(config);
    }

    public void setDrawMode(boolean isDraw) {
        isDrawMode = isDraw;
        if (isDraw) {
            showCanvas();
        } else {
            hideCanvas();
        }
    }

    public void switchVideoSource() {
        // Toggles, then dispatches on the new value: e.g. false becomes true and switchToPreview
        // runs.
        isPreview = !isPreview;
        AppLogger.d("calculate_size", "switch preview; isPreview: "+isPreview);
        if (isPreview) {
            switchToPreview();
        } else {
            switchToGFX();
        }
    }

    public void showCanvas() {
        // Runs only when the conference view exists and no canvas is open, so a second call while
        // drawing does nothing.
        if (overlayConferenceView != null && overlayViewCanvas == null) {
            WindowManager windowManager = (WindowManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.WINDOW_SERVICE);
            // hide view
            windowManager.removeView(overlayConferenceView);
            overlayConferenceView.onPause();
            overlayConferenceView = null;
            // create overlay view
            overlayViewCanvas = new OverlayViewCanvas(VCEngine.appInfo().getAppCtx());

            int LAYOUT_FLAG;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            }

            // Full-screen; FLAG_NOT_FOCUSABLE keeps key focus off the canvas, and TRANSLUCENT
            // leaves what lies beneath visible around the strokes.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(overlayViewCanvas, params);

            showConferenceOverlayView(context);
        }
    }

    public void clearCanvas() {
        if (overlayViewCanvas != null) {
            overlayViewCanvas.clear();
        }
    }

    public void hideCanvas() {
        // Does nothing when no canvas is open; it does not bring back the conference view that
        // showCanvas removed.
        if (overlayViewCanvas != null) {
            WindowManager windowManager = (WindowManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(overlayViewCanvas);
            overlayViewCanvas = null;
        }
    }

    public boolean isDrawMode() {
        return isDrawMode;
    }

    public boolean isMinimized() {
        return isMinimized;
    }

    public void setMinimized(boolean minimized) {
        isMinimized = minimized;
    }

    public boolean isSharing() {
        return isSharing;
    }

    public void setSharing(boolean sharing) {
        isSharing = sharing;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public Rect getVideoZone() {
        return videoZone;
    }

    public void setVideoZone(Rect videoZone) {
        this.videoZone = videoZone;
    }
}
