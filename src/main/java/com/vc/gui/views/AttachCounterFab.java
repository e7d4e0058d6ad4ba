/*
 * Floating action button that paints a filled circular badge with a count over its content area.
 * setCount updates the text and requests a redraw. init fixes the text metrics once, and onMeasure
 * sizes the badge square from them. onDraw moves that square to the bottom-right corner of the
 * content rectangle before painting the circle and number.
 */
package com.vc.gui.views;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prilavel.media.R;

public class AttachCounterFab extends FloatingActionButton {

	private final String NORMAL_MAX_COUNT_TEXT = "99+";
	private final String MINI_MAX_COUNT_TEXT = "9+";

	private final int TEXT_SIZE_DP = 14;
	private final int TEXT_PADDING_DP = 2;

	// positions
	private final int RIGHT_TOP_POSITION = 0;
	private final int LEFT_BOTTOM_POSITION = 1;
	private final int LEFT_TOP_POSITION = 2;
	private final int RIGHT_BOTTOM_POSITION = 3;

	private Paint circlePaint;

	private Paint txtPaint;
	private Rect txtBounds = new Rect();

	private float textSize;
	private float textPadding;

	private final Rect circleBounds = new Rect();
	private final Rect contentBounds = new Rect();
	private final float animationFactor = 1.0f;

	private final ObjectAnimator animator = new ObjectAnimator();
	private final boolean isAnimating = animator.isRunning();
	private final int badgePosition = RIGHT_BOTTOM_POSITION;
	private String countText = "";
	private boolean isSizeMini;
	private int count = 0;

	public AttachCounterFab(Context context) {
		super(context);
		init();
	}

	public AttachCounterFab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AttachCounterFab(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Equal counts return early to skip a redraw. Counts above 99 display as "99+", and a count of
	 * zero or less draws no badge while no animation is running.
	 */
	public void setCount(int count) {
		if(this.count == count) {
			return;
		}

		this.count = count;
		updateCountText();
		invalidate();
	}

	private void updateCountText() {
		countText = count > 99 ? NORMAL_MAX_COUNT_TEXT : String.valueOf(count);
	}

	private void init() {
		// Converts dp to pixels: at density 2.0 the text is 28 px and the padding 4 px.
		textSize = TEXT_SIZE_DP * getResources().getDisplayMetrics().density;
		textPadding = TEXT_PADDING_DP * getResources().getDisplayMetrics().density;

		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setColor(getResources().getColor(R.color.accent_orange_color));

		txtPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		txtPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		txtPaint.setTextSize(textSize);
		txtPaint.setTextAlign(Paint.Align.CENTER);
		txtPaint.setTypeface(Typeface.SANS_SERIF);
		txtPaint.setColor(getResources().getColor(R.color.white_text_color_90));

		txtBounds = new Rect();
		// The bounds measured here are fixed at init and size the badge for every count, so
		// shorter texts sit in the same circle.
		txtPaint.getTextBounds(NORMAL_MAX_COUNT_TEXT, 0, 2, txtBounds);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		calculateCircleBounds();
	}

	/**
	 * The circle fits the larger text side plus padding: text bounds of 30x20 with 4 px padding
	 * give radius 19 and a 38 px square. For a mini button the top-left corner moves in by
	 * radius/2 (9), leaving a 29 px square from (9,9) to (38,38).
	 */
	private void calculateCircleBounds() {
		float diameter = Math.max(txtBounds.width(), txtBounds.height());
		float radius = diameter / 2.0f + textPadding;
		int sideLength = (int)(radius * 2.0f);

		if (isSizeMini()) {
			int offset = (int) (radius / 2);
			circleBounds.set(offset, offset, sideLength, sideLength);
		} else {
			circleBounds.set(0, 0, sideLength, sideLength);
		}
	}

	@SuppressLint("CanvasSize")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (( count > 0 || isAnimating )) {
			// getContentRect reports whether the content area is known. If it is not, the circle
			// keeps its previous position.
			if(getContentRect(contentBounds)){
				int left = contentBounds.left + contentBounds.width() - circleBounds.width();
				int top = contentBounds.bottom - circleBounds.height();
				circleBounds.offsetTo(left, top);
			}
			float centerX = circleBounds.centerX();
			float centerY = circleBounds.centerY();
			float radius = circleBounds.width() / 2.0f * animationFactor;
			canvas.drawCircle(centerX, centerY, radius, circlePaint);
			txtPaint.setTextSize(textSize * animationFactor);
			// With centre alignment, x is the text's horizontal centre. Adding half the text
			// height to centerY places the baseline so the digits sit roughly centred vertically.
			canvas.drawText(countText, centerX, centerY + txtBounds.height() / 2.0f, txtPaint);
		}
	}

	private boolean isSizeMini() {
		// The size is read again on every call and cached in the field.
		isSizeMini = (getSize() == SIZE_MINI);
		return isSizeMini;
	}

}
