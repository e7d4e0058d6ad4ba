/*
 * Stand-in for MPAndroidChart's LineChartRenderer (the real library is not served by the registry
 * here). Only the members this app calls or overrides. It draws plainly: straight segments
 * between the entries, an optional fill under them, round points, and the highlight lines. No
 * cubic or stepped modes and no value labels.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a line chart's visible data sets, fills, points and highlight lines onto a canvas, mapping
 * values to pixels with each set's transformer and sharing one render paint whose style and color
 * each step puts back. The animator's x phase is never read here, so unlike MPAndroidChart an x
 * animation does not reveal the lines progressively.
 */
public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected final LineDataProvider mChart;
    protected final Paint mCirclePaintInner;
    protected final Paint mHighlightPaint;
    protected final Path mGenerateFilledPathBuffer = new Path();

    private final Path mLinePath = new Path();
    private final float[] mPoint = new float[2];

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
    }

    /** Draws every visible data set that has entries. */
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        if (dataSet.getEntryCount() < 1) {
            return;
        }
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(null);
        drawLinear(c, dataSet);
        mRenderPaint.setPathEffect(null);
    }

    /** The fill (when enabled), then straight segments from entry to entry. */
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        int count = dataSet.getEntryCount();
        if (count < 1) {
            return;
        }
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);

        if (dataSet.isDrawFilledEnabled()) {
            drawLinearFill(c, dataSet, trans, mXBounds);
        }
        if (count < 2) {
            return;
        }

        float phaseY = mAnimator.getPhaseY();
        mLinePath.reset();
        boolean started = false;
        for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            if (!started) {
                mLinePath.moveTo(e.getX(), e.getY() * phaseY);
                started = true;
            } else {
                mLinePath.lineTo(e.getX(), e.getY() * phaseY);
            }
        }
        trans.pathValueToPixel(mLinePath);

        Paint.Style oldStyle = mRenderPaint.getStyle();
        int oldColor = mRenderPaint.getColor();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeJoin(Paint.Join.ROUND);
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        c.drawPath(mLinePath, mRenderPaint);
        mRenderPaint.setStyle(oldStyle);
        mRenderPaint.setColor(oldColor);
    }

    /** Fills between the line and the bottom of the y axis. */
    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        Path filled = mGenerateFilledPathBuffer;
        filled.reset();
        float phaseY = mAnimator.getPhaseY();
        // The fill always reaches down to the chart's lowest y value. MPAndroidChart instead asks
        // the set's fill formatter, whose default fills to zero when the set has both positive and
        // negative values.
        float fillMin = mChart.getYChartMin();
        Entry first = null;
        Entry last = null;
        for (int i = bounds.min; i <= bounds.min + bounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            if (first == null) {
                first = e;
                filled.moveTo(e.getX(), fillMin);
            }
            filled.lineTo(e.getX(), e.getY() * phaseY);
            last = e;
        }
        if (first == null) {
            return;
        }
        filled.lineTo(last.getX(), fillMin);
        filled.close();
        trans.pathValueToPixel(filled);
        drawFilledPath(c, filled, dataSet.getFillColor(), dataSet.getFillAlpha());
    }

    /** Fills the path (in pixels) with the color at the alpha (0..255), using mRenderPaint. */
    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        int color = (fillAlpha << 24) | (fillColor & 0x00FFFFFF);
        Paint.Style oldStyle = mRenderPaint.getStyle();
        int oldColor = mRenderPaint.getColor();
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor(color);
        c.drawPath(filledPath, mRenderPaint);
        mRenderPaint.setColor(oldColor);
        mRenderPaint.setStyle(oldStyle);
    }

    /** What is drawn over the lines: the points. */
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    /** A disk in the circle color at each entry, with a hole in the hole color when enabled. */
    protected void drawCircles(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        float phaseY = mAnimator.getPhaseY();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            float radius = set.getCircleRadius();
            float hole = set.getCircleHoleRadius();
            boolean drawHole = set.isDrawCircleHoleEnabled() && hole < radius && hole > 0f;
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = set.getEntryForIndex(j);
                if (e == null) {
                    break;
                }
                mPoint[0] = e.getX();
                mPoint[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(mPoint);
                if (!mViewPortHandler.isInBoundsRight(mPoint[0])) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(mPoint[0]) || !mViewPortHandler.isInBoundsY(mPoint[1])) {
                    continue;
                }
                mRenderPaint.setColor(set.getCircleColor(j));
                c.drawCircle(mPoint[0], mPoint[1], radius, mRenderPaint);
                if (drawHole) {
                    mCirclePaintInner.setColor(set.getCircleHoleColor());
                    c.drawCircle(mPoint[0], mPoint[1], hole, mCirclePaintInner);
                }
            }
        }
    }

    /**
     * Draws the highlight lines through each highlighted entry whose set allows highlighting, and
     * stores in the highlight where the entry was drawn.
     */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (data == null || indices == null) {
            return;
        }
        for (Highlight h : indices) {
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = null;
            // This stub finds only an entry whose x equals the highlight's x exactly.
            // MPAndroidChart looks up the entry closest to that x, so a highlight that falls
            // between entries draws nothing here.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry candidate = set.getEntryForIndex(i);
                if (candidate != null && candidate.getX() == h.getX()) {
                    e = candidate;
                    break;
                }
            }
            if (e == null) {
                continue;
            }
            mPoint[0] = e.getX();
            mPoint[1] = e.getY() * mAnimator.getPhaseY();
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(mPoint);
            h.setDraw(mPoint[0], mPoint[1]);

            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
            Path path = new Path();
            if (set.isVerticalHighlightIndicatorEnabled()) {
                path.moveTo(mPoint[0], mViewPortHandler.contentTop());
                path.lineTo(mPoint[0], mViewPortHandler.contentBottom());
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                path.moveTo(mViewPortHandler.contentLeft(), mPoint[1]);
                path.lineTo(mViewPortHandler.contentRight(), mPoint[1]);
            }
            c.drawPath(path, mHighlightPaint);
        }
    }
}
