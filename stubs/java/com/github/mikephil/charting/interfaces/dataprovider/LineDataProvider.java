/*
 * Stand-in for MPAndroidChart's LineDataProvider (the real library is not served by the registry
 * here). Only the members this app calls: what a renderer or formatter reads from its chart.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.Transformer;

public interface LineDataProvider {

    /** The chart's data, or null before any was set. */
    LineData getData();

    LineData getLineData();

    Transformer getTransformer(YAxis.AxisDependency axis);

    float getXChartMin();

    float getXChartMax();

    float getYChartMin();

    float getYChartMax();
}
