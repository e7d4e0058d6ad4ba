/*
 * A RelativeLayout that clips its own drawing to a rounded rectangle, with a corner radius that
 * callers scale by a shift value. The radius, its default and the clip path are static, so all
 * instances share them and a change made through one affects every instance.
 */
package com.vc.gui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class RoundedRelativeLayout extends RelativeLayout {

	private static final Path clipPath = new Path();
	private static int RADIUS_IN_PIXELS = 20;
	private static int RADIUS_IN_PIXELS_DEFAULT = RADIUS_IN_PIXELS;
	private static final int RADIUS_IN_DP = 20;
	private boolean isEnabled = true;

	public RoundedRelativeLayout(Context context) {
		super(context);
	}

	public RoundedRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoundedRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public void initClipRadius(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Example: 20 dp at density 2.75 gives ceil(55.0) = 55 px.
		RADIUS_IN_PIXELS_DEFAULT = (int)Math.ceil(RADIUS_IN_DP * metrics.density);
	}

	public void adjustRadius(float fullHeight, float shift){
		if (!isEnabled) {
			return;
		}
		if(shift<=0){
			RADIUS_IN_PIXELS = 0;
		}else {
			// The radius grows with the fraction shifted. Example: a default of 55 with a shift of
			// 300 out of 1200 gives ceil(13.75) = 14 px.
			RADIUS_IN_PIXELS = (int)Math.ceil(RADIUS_IN_PIXELS_DEFAULT * (shift / fullHeight));
		}
		invalidate();
	}

	public void disableRounding() {
		RADIUS_IN_PIXELS = 0;
		isEnabled = false;
		invalidate();
	}

	public void enableRounding() {
		// Re-enabling leaves the radius at 0 until the next adjustRadius call.
		isEnabled = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipPath.reset();
		// The current clip bounds are rounded, so the corners follow whatever area is being drawn.
		RectF canvasRect = new RectF(canvas.getClipBounds());
		clipPath.addRoundRect(canvasRect, RADIUS_IN_PIXELS, RADIUS_IN_PIXELS, Path.Direction.CW);

		canvas.clipPath(clipPath);

		super.onDraw(canvas);
	}

}
