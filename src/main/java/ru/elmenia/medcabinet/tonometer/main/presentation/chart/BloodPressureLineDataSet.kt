/*
 * Line data set for pulse and blood pressure that recomputes its x and y bounds from its own
 * entries.
 */
package ru.elmenia.medcabinet.tonometer.main.presentation.chart

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

/**
 * DataSet для диаграмм пульса и артериального давления с возможностью вычисления границ
 */
internal class BloodPressureLineDataSet(
    label: String,
    yVals: List<Entry> = arrayListOf()
) : LineDataSet(yVals, label) {

    /**
     * Resets the bounds to the opposite extremes, then widens them for each entry; a null or empty
     * list leaves them at ±Float.MAX_VALUE.
     */
    override fun calcMinMax() {
        mYMax = -Float.MAX_VALUE
        mYMin = Float.MAX_VALUE
        mXMax = -Float.MAX_VALUE
        mXMin = Float.MAX_VALUE

        mValues?.takeIf(Collection<*>::isNotEmpty)?.forEach(::calcMinMax)
    }
}
