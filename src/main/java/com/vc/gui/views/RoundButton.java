/*
 * An ImageView drawn as a circular button, with a filled body, a border ring and a translucent
 * focus ring under the image. Colours and widths come from the rb_ attributes or from defaults,
 * and onSizeChanged derives the circle radii from the smaller side. setPressed switches the body
 * to a lighter colour and animates the focus ring outwards or back through an ObjectAnimator,
 * which calls setAnimationProgress.
 */
package com.vc.gui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.prilavel.media.R;
import com.vc.utils.OsVersionInfo;

public class RoundButton extends ImageView {

	private static final int DEFAULT_BORDER_WIDTH_DIP = 2;
	private static final int DEFAULT_PRESSED_RING_WIDTH_DIP = 4;

	/**
	 * Added to each of red, green and blue to get the pressed colour, capped at 255.
	 */
	private static final int PRESSED_COLOR_LIGHTUP = 10;
	/**
	 * Alpha out of 255 for the focus ring, which is drawn in the body colour.
	 */
	private static final int PRESSED_RING_ALPHA = 75;

	private int pressedColor;
	private Paint mCirclePaint;
	private Paint mFocusPaint;
	private Paint mBorderPaint;

	private int defaultBodyColor = Color.BLACK;
	private int defaultBorderColor = Color.WHITE;

	/**
	 * Widths in pixels, either converted from the dip defaults in init or read from attributes
	 * that getDimension already returns in pixels.
	 */
	private int mPressedRingWidth;
	private int mBorderWidth;

	private int pressedRingRadius;
	private int borderRadius;
	private int outerRadius;
	private int centerX;
	private int centerY;

	public RoundButton(Context context) {
		super(context);
		init(context, null);
	}

	public RoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}


	private void init(Context ctx, AttributeSet attrs) {
		setFocusable(true);
		setScaleType(ScaleType.CENTER_INSIDE);
		setClickable(true);
		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint.setStyle(Paint.Style.FILL);

		mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBorderPaint.setStyle(Paint.Style.STROKE);

		mFocusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mFocusPaint.setStyle(Paint.Style.STROKE);

		// Example: at density 2.0, 4 dip becomes 8 px and 2 dip becomes 4 px.
		mPressedRingWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
												DEFAULT_PRESSED_RING_WIDTH_DIP,
												getResources().getDisplayMetrics());
		mBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
												DEFAULT_BORDER_WIDTH_DIP,
												getResources().getDisplayMetrics());

		// The locals start from the field defaults, a black body and a white border, and
		// attributes override them when present.
		int defaultBodyColor = this.defaultBodyColor;
		int defaultBorderColor = this.defaultBorderColor;

		if(attrs != null) {
			TypedArray attributes = ctx.obtainStyledAttributes(attrs, R.styleable.RoundButton);
			defaultBodyColor = attributes.getColor(R.styleable.RoundButton_rb_color, defaultBodyColor);
			defaultBorderColor = attributes.getColor(R.styleable.RoundButton_rb_borderColor, defaultBorderColor);
			mPressedRingWidth = (int) attributes.getDimension(R.styleable.RoundButton_rb_pressedRingWidth, mPressedRingWidth);
			mBorderWidth = (int) attributes.getDimension(R.styleable.RoundButton_rb_borderWidth, mBorderWidth);
			// The TypedArray goes back to the framework here, after the last read from it.
			attributes.recycle();
		}

		setBodyColor(defaultBodyColor);
		setBorderColor(defaultBorderColor);
		mFocusPaint.setStrokeWidth(mPressedRingWidth);

		if (OsVersionInfo.hasHoneycomb()) {
			int mShortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
			// Targets the animationProgress property, which ObjectAnimator drives through
			// setAnimationProgress and getAnimationProgress; the 0,0 values are replaced before
			// each start.
			pressedAnimator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
			pressedAnimator.setDuration(mShortAnimTime);
		}

	}

	public void setBodyColor(int color) {
		defaultBodyColor = color;
		// The pressed colour is derived again on every body colour change, so the two stay in
		// step.
		pressedColor = getHighlightColor(color, PRESSED_COLOR_LIGHTUP);
		mCirclePaint.setColor(defaultBodyColor);
		mFocusPaint.setColor(defaultBodyColor);
		// setColor also sets alpha, so the ring's alpha has to be applied after it.
		mFocusPaint.setAlpha(PRESSED_RING_ALPHA);
		invalidate();
	}

	public void setBorderColor(int color) {
		defaultBorderColor = color;
		mBorderPaint.setColor(defaultBorderColor);
		mBorderPaint.setStrokeWidth(mBorderWidth);
		invalidate();
	}

	private int getHighlightColor(int color, int amount) {
		// Alpha is kept as is. Example: black (255,0,0,0) with amount 10 gives (255,10,10,10), and
		// a channel at 250 becomes 255 because of the cap.
		return Color.argb(Math.min(255, Color.alpha(color)),
				Math.min(255, Color.red(color) + amount),
				Math.min(255, Color.green(color) + amount),
				Math.min(255, Color.blue(color) + amount));
	}

	public void setBorderWidth(int width) {
		mBorderWidth = width;
		mBorderPaint.setStrokeWidth(width);
		// A new border width changes the radii, so they are recomputed from the current size.
		updateCirlclesSize();
		invalidate();
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// The null check keeps this method usable before init has created the paint.
		if (mCirclePaint != null) {
			mCirclePaint.setColor(pressed ? pressedColor : defaultBodyColor);
		}
		animatePressedState(pressed);
	}


	private void animatePressedState(boolean pressed) {
		if (OsVersionInfo.hasHoneycomb()) {
			if (pressed) {
				showPressedRing();
			} else {
				hidePressedRing();
			}
		}
	}


	@Override
	protected void onDraw(Canvas canvas) {

		// Draw translucent ring around the button if it is focused or pressed
		canvas.drawCircle(centerX, centerY, pressedRingRadius + animationProgress, mFocusPaint);

		// Draw the body
		canvas.drawCircle(centerX, centerY, outerRadius
				- mPressedRingWidth - mBorderWidth, mCirclePaint);

		// Draw the border
		canvas.drawCircle(centerX, centerY, borderRadius, mBorderPaint);

		// The image is drawn last, on top of the circles, and centred inside by CENTER_INSIDE.
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		centerX = w / 2;
		centerY = h / 2;
		// Example: w=100 and h=80 with an 8 px ring and a 4 px border give outerRadius 40,
		// borderRadius 28 and pressedRingRadius 24. The body is drawn at radius 28, and the focus
		// ring's radius grows from 24 to 32 while pressed.
		outerRadius = Math.min(w, h) / 2;
		pressedRingRadius = outerRadius - mPressedRingWidth - mBorderWidth - mPressedRingWidth / 2;
		borderRadius = outerRadius - mPressedRingWidth - mBorderWidth;
	}


	private void updateCirlclesSize() {
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
		outerRadius = Math.min(getWidth(), getHeight()) / 2;
		pressedRingRadius = outerRadius - mPressedRingWidth - mBorderWidth - mPressedRingWidth / 2;
		borderRadius = outerRadius - mPressedRingWidth - mBorderWidth;
	}

	private ObjectAnimator pressedAnimator;
	private float animationProgress;

	// used by the ObjectAnimator
	public void setAnimationProgress(float progress) {
		this.animationProgress = progress;
		invalidate();
	}

	private void showPressedRing() {
		// The animation starts from the current progress, so a quick release and press continues
		// from where the ring is, growing to the ring width.
		pressedAnimator.setFloatValues(animationProgress, mPressedRingWidth);
		pressedAnimator.start();
	}

	private void hidePressedRing() {
		// Shrinks the progress from the full ring width to 0, which brings the ring radius back to
		// pressedRingRadius.
		pressedAnimator.setFloatValues(mPressedRingWidth, 0f);
		pressedAnimator.start();
	}

	// needed for animation
	public float getAnimationProgress() {
		return animationProgress;
	}

}
