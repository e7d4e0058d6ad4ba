/*
 * A SurfaceView base for native video rendering. It registers itself as its holder's callback and
 * forwards surface creation, size changes, redraw requests and destruction, together with the
 * Surface, to the JNI manager taken from VCEngine. In the layout editor it stops before fetching
 * the manager or registering callbacks, so none of those calls happen there. Its visibility
 * helpers treat GONE as a separate state that show(false) never leaves.
 */
package com.vc.gui.views.opengl;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import com.vc.app.App;
import com.vc.gui.logic.view.ViewHelper;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.log.TraceHelper;

public class GFXSurface extends SurfaceView implements SurfaceHolder.Callback2 {

	private static final String TAG = "GFXSurface";
	private static final boolean PRINT_TOUCH_LOG = false;

	private final ViewHelper mViewHelper;

	protected JniMethodConvention mJni;


	public GFXSurface(Context context) {
		super(context);
		mViewHelper = ViewHelper.getInstance();
		initialize(context);
	}

	public GFXSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewHelper = ViewHelper.getInstance();
		initialize(context);
	}

	/**
	 * Order matters: mJni must be set before addCallback, because every callback dereferences it
	 * without a check.
	 */
	private void initialize(Context context) {
		if (isInEditMode()) {
			return;
		} else {
			mJni = VCEngine.getManagers().getAppLogic().getJniManager();
		}


		getHolder().addCallback(this);

		// On Android TV the surface takes no focus. Elsewhere it is focusable, also in touch mode,
		// and asks for focus at once.
		if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
			setFocusable(false);
			setFocusableInTouchMode(false);
		} else {
			setFocusable(true);
			setFocusableInTouchMode(true);

			requestFocus();
		}

		setDrawingCacheEnabled(false);

		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	public void destroy() {
		setVisibility(View.GONE);
	}

	/**
	 * Hiding only turns a VISIBLE view INVISIBLE. For example, show(false) on a GONE view leaves
	 * it GONE, while show(true) always makes the view VISIBLE.
	 */
	public void show(final boolean bShow) {
		final int currentVisibility = getVisibility();
		if (bShow || currentVisibility == VISIBLE) {
			setVisibility(bShow ? VISIBLE : INVISIBLE);
		}
	}

	/**
	 * Checks only this view's own flag, not the visibility of its ancestors as the framework
	 * method does.
	 */
	public boolean isShown() { return getVisibility() == VISIBLE; }
	public boolean isNotGone() { return getVisibility() != GONE; }

	@Override
	public void surfaceRedrawNeeded(@NonNull final SurfaceHolder holder) {
		TraceHelper.printTraceMethodName();
		mJni.SurfaceRedrawNeeded(holder.getSurface());
	}

	@Override
	public void surfaceCreated(@NonNull final SurfaceHolder holder) {
		TraceHelper.printTraceMethodName();
		holder.setFormat(PixelFormat.TRANSLUCENT);
		mJni.SurfaceCreated(holder.getSurface());
	}

	@Override
	public void surfaceDestroyed(@NonNull final SurfaceHolder holder) {
		TraceHelper.printTraceMethodName();
		mJni.SurfaceDestroyed(holder.getSurface());
	}

	/**
	 * Orientation is read from the application context's current configuration, not from this
	 * view's size.
	 */
	protected boolean isLandscape() {
		return App.appInfo().getAppCtx().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public void surfaceChanged(@NonNull final SurfaceHolder holder, final int format, final int width, final int height) {
		TraceHelper.printTraceMethodName("size:" + width + "x" + height);
		// The translucent format is reapplied on each size change before the new size and
		// orientation are passed to native code.
		holder.setFormat(PixelFormat.TRANSLUCENT);
		mJni.SurfaceChanged(holder.getSurface(),
				format,
				width,
				height,
				isLandscape());
	}

	@Override
	public void onDraw(final Canvas canvas) {
	}
}
