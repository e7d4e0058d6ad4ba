/*
 * Displays the local camera preview. It is a GFXSurface subclass that sends each surface lifecycle
 * callback to the Selfview-specific native methods instead of the general ones, and it exposes the
 * preview mode, a bitmap snapshot and a size re-request. The constructors choose how it layers
 * against other surfaces: always on top, or as a media overlay. Every call into mJni is either
 * null-checked or made from a holder callback, and the parent registers those callbacks only after
 * assigning mJni outside edit mode.
 */
package com.vc.gui.views.opengl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;

import com.prilavel.media.R;
import com.vc.events.EventViewChangeVisible;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

import org.greenrobot.eventbus.EventBus;

public class GFXSelfviewSurface extends GFXSurface {

    private final static String TAG = "GFXSelfviewSurface";

    public GFXSelfviewSurface(Context context) {
        super(context);
        // Without attributes there is nothing to read, so this preview is always placed above the
        // window.
        setZOrderOnTop(true);
    }

    public GFXSelfviewSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In SDK configuration no Z-order is set at all. Otherwise the order_on_top attribute,
        // default false, chooses between on top and media overlay, which sits above other surface
        // views but still behind the window.
        if (!VCEngine.appInfo().getConfig().isSDK) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GFXSelfviewSurface);
            boolean orderOnTop = a.getBoolean(R.styleable.GFXSelfviewSurface_order_on_top, false);
            a.recycle();
            if (orderOnTop) {
                setZOrderOnTop(true);
            } else {
                setZOrderMediaOverlay(true);
            }
        }
    }

    public void setModeFull() {
        setMode(2);
    }

    public void setModeNormal() {
        setMode(1);
    }

    public void setModeNone() {
        setMode(0);
    }

    /**
     * Shared by the three public setters (none 0, normal 1, full 2). It does nothing while mJni is
     * null.
     */
    private void setMode(int mode) {
        if (mJni != null) {
            mJni.SetSelfviewMode(mode);
        }
    }

    /**
     * Returns null when there is no native manager, so callers must handle a missing snapshot.
     */
    public Bitmap getBitmap() {
        if (mJni != null) {
            return mJni.GetSelfviewBitmap();
        } else {
            return null;
        }
    }

    public void resendSize() {
        if (mJni != null) {
            mJni.RequestSelfviewSize();
        }
    }

    @Override
    public void destroy() {
        AppLogger.i(TAG, "Selfview destroy");
        super.destroy();
    }

    @Override
    public void show(boolean bShow) {
        final int currentVisibility = getVisibility();
        boolean wasHide = currentVisibility == View.GONE;
        // Only logs whether the view was GONE; the visibility rules are those of GFXSurface.show.
        AppLogger.i(TAG, "Selfview show " + bShow + ", was gone " + wasHide);
        super.show(bShow);
    }

    @Override
    public void surfaceCreated(@NonNull final SurfaceHolder holder) {
        TraceHelper.printTraceMethodName();
        // The format is set to translucent again on each create and each change, so the preview
        // can blend over what lies behind it.
        holder.setFormat(PixelFormat.TRANSLUCENT);
        mJni.SelfviewSurfaceCreated(holder.getSurface());
    }

    @Override
    public void surfaceDestroyed(@NonNull final SurfaceHolder holder) {
        TraceHelper.printTraceMethodName();
        mJni.SelfviewSurfaceDestroyed(holder.getSurface());
    }

    @Override
    public void surfaceChanged(@NonNull final SurfaceHolder holder, final int format, final int width, final int height) {
        TraceHelper.printTraceMethodName("size:" + width + "x" + height);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        mJni.SelfviewSurfaceChanged(holder.getSurface(),
                format,
                width,
                height,
                isLandscape());
    }

    /**
     * Left empty because drawing is left to the native side that receives the Surface.
     */
    @Override
    public void onDraw(final Canvas canvas) {
    }

    @Override
    public void surfaceRedrawNeeded(@NonNull final SurfaceHolder holder) {
        TraceHelper.printTraceMethodName();
        mJni.SelfviewSurfaceRedrawNeeded(holder.getSurface());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (isInEditMode()) {
            return;
        }
        // Visibility changes are broadcast only in Android TV mode, after the base handling, and
        // are skipped in the layout editor.
        if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
            EventBus.getDefault().post(new EventViewChangeVisible(411, visibility == View.VISIBLE));
        }
    }
}
