/*
 * Stand-in for MPAndroidChart's AxisBase (the real library is not served by the registry here).
 * Only the members this app calls, plus calculate(), which the stand-in chart uses to fix the
 * axis range and its label values before drawing.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AxisBase extends ComponentBase {

    /** Values the labels (and grid lines) are drawn at; the first mEntryCount are valid. */
    public float[] mEntries = new float[0];
    public int mEntryCount;
    /** Decimals the default formatter shows, from the label interval. */
    public int mDecimals;

    protected ValueFormatter mAxisValueFormatter;

    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = 1f;
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = 1f;
    protected DashPathEffect mGridDashPathEffect = null;

    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;

    protected final List<LimitLine> mLimitLines = new ArrayList<>();
    protected boolean mDrawLimitLinesBehindData = false;

    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    public float mAxisRange = 0f;

    // ---- range

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** Fixes the lowest value of the axis instead of taking it from the data. */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Fixes the highest value of the axis instead of taking it from the data. */
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    /** The minimum follows the data again. */
    public void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    /** The maximum follows the data again. */
    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    /**
     * Sets the range from the data bounds (unless fixed) and computes the label values. An empty
     * range is widened by 1 on each side. Data bounds that are not finite or inverted (no data)
     * count as 0..1.
     */
    public void calculate(float dataMin, float dataMax) {
        if (!(dataMin <= dataMax) || Float.isInfinite(dataMin) || Float.isInfinite(dataMax)
                || Math.abs(dataMin) == Float.MAX_VALUE || Math.abs(dataMax) == Float.MAX_VALUE) {
            dataMin = 0f;
            dataMax = 1f;
        }
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (max < min) {
            float t = min;
            min = max;
            max = t;
        }
        if (max - min == 0f) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = max - min;
        computeEntries();
    }

    /**
     * Label values: with forced labels, labelCount values spread evenly from min to max;
     * otherwise the multiples inside the range of the smallest round interval (1, 2 or 5 times a
     * power of ten, at least the granularity when it is on) that gives at most labelCount labels.
     */
    protected void computeEntries() {
        float min = mAxisMinimum;
        float max = mAxisMaximum;
        double range = (double) max - min;
        int count = mLabelCount;
        if (count <= 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mEntries = new float[0];
            mEntryCount = 0;
            mDecimals = 0;
            return;
        }
        double interval;
        if (mForceLabels) {
            interval = count == 1 ? range : range / (count - 1);
            mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                mEntries[i] = (float) (min + i * interval);
            }
            if (count == 1) {
                mEntries[0] = min;
            }
            mEntryCount = count;
        } else {
            interval = niceInterval(range / count);
            if (mGranularityEnabled && interval < mGranularity) {
                interval = mGranularity;
            }
            double first;
            double last;
            int n;
            while (true) {
                first = Math.ceil(min / interval) * interval;
                last = Math.floor(max / interval) * interval;
                n = last >= first ? (int) Math.round((last - first) / interval) + 1 : 0;
                if (n <= count) {
                    break;
                }
                // Too many labels: take the next round interval.
                interval = niceInterval(interval * 1.01);
            }
            mEntries = new float[n];
            for (int i = 0; i < n; i++) {
                double v = first + i * interval;
                mEntries[i] = v == 0.0 ? 0f : (float) v;
            }
            mEntryCount = n;
        }
        mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    private static double niceInterval(double raw) {
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double significant = raw / magnitude;
        if (significant > 5) return 10 * magnitude;
        if (significant > 2) return 5 * magnitude;
        if (significant > 1) return 2 * magnitude;
        return magnitude;
    }

    // ---- labels

    /** Labels to show, at most 25; with force the labels are spread evenly from min to max. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = false;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public float getGranularity() {
        return mGranularity;
    }

    /** Smallest step between labels; setting it switches granularity on. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public ValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            mAxisValueFormatter = new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    return String.format(Locale.getDefault(), "%." + Math.max(0, axis.mDecimals) + "f", value);
                }
            };
        }
        return mAxisValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    /** The label of entry index, or "" when there is no such entry. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount || index >= mEntries.length) {
            return "";
        }
        String label = getValueFormatter().getAxisLabel(mEntries[index], this);
        return label == null ? "" : label;
    }

    /** The widest label of the current entries, used for the axis' space. */
    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < mEntryCount; i++) {
            String label = getFormattedLabel(i);
            if (label.length() > longest.length()) {
                longest = label;
            }
        }
        return longest;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    // ---- lines

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    /** Dashes the grid lines: dash and gap lengths in dp, and the phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new android.graphics.DashPathEffect(new float[]{
                Utils.convertDpToPixel(lineLength), Utils.convertDpToPixel(spaceLength)}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    // ---- limit lines

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLinesBehindData;
    }
}
