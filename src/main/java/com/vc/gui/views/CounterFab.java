/*
 * A floating action button that draws a count badge, a filled circle with centred text, over its
 * icon for positive counts. setCount stores the count, rebuilds the label and requests a redraw.
 * onMeasure sizes the circle from the measured text, and onDraw moves the circle to a corner of
 * the icon's content rectangle before painting it. The badge size comes from measuring a sample
 * label once in init, so it does not change with the digits shown.
 */
package com.vc.gui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prilavel.media.R;

public class CounterFab extends FloatingActionButton {
    private final String NORMAL_MAX_COUNT_TEXT = "99+";
    private final String MINI_MAX_COUNT_TEXT = "9+";
    /**
     * Sizes in dp, converted to pixels in init with the display density; at density 2.0 the text
     * is 24 px and the padding 8 px.
     */
    private final int TEXT_SIZE_DP = 12;
    private final int TEXT_PADDING_DP = 4;

    private final int RIGHT_TOP_POSITION = 0;
    private final int LEFT_BOTTOM_POSITION = 1;
    private final int LEFT_TOP_POSITION = 2;
    private final int RIGHT_BOTTOM_POSITION = 3;

    private float textSize;
    private float textPadding;
    private Paint circlePaint;
    private Paint txtPaint;
    private Rect txtBounds = new Rect();
    private final Rect circleBounds = new Rect();
    private final Rect contentBounds = new Rect();
    private final float animationFactor = 1.0f;
    private final ObjectAnimator animator = new ObjectAnimator();
    private final boolean isAnimating = animator.isRunning();
    /**
     * Fixed to the bottom-right case, so onDraw only ever takes that branch of its switch.
     */
    private final int badgePosition = RIGHT_BOTTOM_POSITION;

    private boolean isSizeMini;
    private String countText = "";
    private int count = 0;

    public CounterFab(Context context) {
        super(context);
        init();
    }

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CounterFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCount(int count) {
        // Returns early when the count is unchanged, so equal calls do not redraw.
        if (this.count == count) return;
        this.count = count;
        updateCountText();
        invalidate();
    }

    private void updateCountText() {
        // Counts above 99 collapse to "99+": 150 shows "99+" and 7 shows "7". A count of zero or
        // less is not drawn, because onDraw needs count > 0.
        if (count > 99) countText = NORMAL_MAX_COUNT_TEXT;
        else countText = String.valueOf(count);
    }

    private void init() {
        // Layout editor previews skip paint setup; with the default count of zero, onDraw never
        // reaches the paints.
        if(isInEditMode()) return;

        textSize = getResources().getDisplayMetrics().density * TEXT_SIZE_DP;
        textPadding = getResources().getDisplayMetrics().density * TEXT_PADDING_DP;

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getResources().getColor(R.color.accent_orange_color));

        txtPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        txtPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        txtPaint.setTextSize(textSize);
        txtPaint.setTextAlign(Paint.Align.CENTER);
        txtPaint.setTypeface(Typeface.SANS_SERIF);
        txtPaint.setColor(getResources().getColor(R.color.white_text_color_90));
        // Measures only the first two characters, "99", so the circle is sized for two digits
        // whatever label is shown.
        txtBounds = new Rect();
        //Измеряем размер текста для расчета круга счетчика
        txtPaint.getTextBounds(NORMAL_MAX_COUNT_TEXT, 0, 2, txtBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed after each measure because the mini size changes the box.
        calculateCircleBounds();
    }

    private void calculateCircleBounds() {
        // The radius is half the larger side of the two-digit text box plus the padding; a 14×9 px
        // box with 8 px padding gives 7 + 8 = 15 and a 30 px square.
        float radius = Math.max(txtBounds.width(), txtBounds.height()) / 2f + textPadding;
        int width = (int) (radius * 2f);
        if (isSizeMini()) {
            // For mini buttons, left and top move in by half the radius while right and bottom
            // stay at the full width, so the box shrinks; a radius of 15 gives (7,7,30,30), 23 px
            // wide.
            int offset = (int) (radius / 2f);
            circleBounds.set(offset, offset, width, width);
        } else circleBounds.set(0, 0, width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(count > 0 || isAnimating) {
            // Ограничиваем счетчик в коробке содержимого иконки, на которую был наложен
            if (getContentRect(contentBounds)) {
                int cx, cy;
                switch (badgePosition) {
                    case RIGHT_TOP_POSITION:
                        cx = contentBounds.right + contentBounds.width() - circleBounds.width();
                        cy = contentBounds.top;
                        circleBounds.offsetTo(cx, cy);
                        break;
                    case LEFT_BOTTOM_POSITION:
                        cx = contentBounds.left;
                        cy = contentBounds.bottom - circleBounds.height();
                        circleBounds.offsetTo(cx, cy);
                    break;
                    case LEFT_TOP_POSITION:
                        cx = contentBounds.left;
                        cy = contentBounds.top;
                        circleBounds.offsetTo(cx, cy);
                        break;
                    case RIGHT_BOTTOM_POSITION:
                        // Lines up the badge's right and bottom edges with the content's; content
                        // spanning 40 to 96 with a 30 px badge gives cx = 40 + 56 − 30 = 66.
                        cx = contentBounds.left + contentBounds.width() - circleBounds.width();
                        cy = contentBounds.bottom - circleBounds.height();
                        circleBounds.offsetTo(cx, cy);
                        break;
                }
            }

            float cx = circleBounds.centerX();
            float cy = circleBounds.centerY();
            float radius = animationFactor * (circleBounds.width() / 2f);

            canvas.drawCircle(cx, cy, radius, circlePaint);

            txtPaint.setTextSize(animationFactor * textSize);
            // Lowers the baseline by half the text height so the digits sit vertically centred on
            // the circle; Align.CENTER handles the horizontal centring.
            float textOffset = (txtBounds.height() / 2f);
            canvas.drawText(countText, cx, cy + textOffset, txtPaint);
        }
    }

    private boolean isSizeMini() {
        // Also stores the result in the isSizeMini field on each call.
        return isSizeMini = getSize() == SIZE_MINI;
    }
}
