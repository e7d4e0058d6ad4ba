/*
 * Stand-in for MPAndroidChart's MarkerView (the real library is not served by the registry here).
 * Only the members this app calls or overrides: a layout shown by the chart above the selected
 * entry. The layout is inflated as this view's only child.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {

    private LineChart mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        // inflate(res, root) gives back the root; the layout is its first child.
        View child = inflated == this ? getChildAt(0) : inflated;
        if (child != null) {
            child.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    public void setChartView(LineChart chart) {
        mChart = chart;
    }

    public LineChart getChartView() {
        return mChart;
    }

    /**
     * Called with the selected entry before the marker is drawn. Subclasses update their views
     * first and then call this, which measures and lays out the marker at its new size.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    private void measureAndLayout() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Draws the marker centred above (posX, posY), moved so it stays inside the chart; below the
     * point when there is no room above.
     */
    public void draw(Canvas canvas, float posX, float posY) {
        float w = getWidth();
        float h = getHeight();
        float x = posX - w / 2f;
        float y = posY - h;
        if (mChart != null) {
            if (x + w > mChart.getWidth()) x = mChart.getWidth() - w;
            if (y + h > mChart.getHeight()) y = mChart.getHeight() - h;
        }
        if (x < 0) x = 0;
        if (y < 0) y = posY;
        int saveId = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
