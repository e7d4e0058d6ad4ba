/*
 * Draws the Y-axis labels like the library's default renderer, but the label whose value matches
 * the overflow pressure limit is painted in the overflow color. Both the limit and the color are
 * read from BloodPressureLineChartRenderer on each draw. The shared label paint is set back to its
 * base color after that label, so the labels after it are unaffected.
 */
package ru.elmenia.medcabinet.tonometer.main.presentation.chart

import android.graphics.Canvas
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.roundToInt

internal class BloodPressureYAxisRenderer(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    trans: Transformer,
    private val chartRender: BloodPressureLineChartRenderer
) : YAxisRenderer(viewPortHandler, yAxis, trans) {

    override fun drawYLabels(
        c: Canvas,
        fixedPosition: Float,
        positions: FloatArray,
        offset: Float
    ) {
        // The bottom and top toggles decide the index range; with 5 entries and both toggles off,
        // i runs from 1 to 3.
        var from: Int = if (!mYAxis.isDrawBottomYLabelEntryEnabled) 1 else 0
        var to =
            if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount else mYAxis.mEntryCount - 1

        val baseLabelColor = mAxisLabelPaint.color
        val labelOverflowColor = chartRender.pressureOverflowColor
        // The limit is truncated while entries are rounded, so a limit of 180.0 matches an entry
        // of 179.6.
        val overflowLimit = chartRender.overflowPressureLimit.toInt()
        for (i in from until to) {
            // The label at the overflow limit is drawn in the overflow color
            val isOverflowEntry = mYAxis.mEntries[i].roundToInt() == overflowLimit
            if (isOverflowEntry) {
                mAxisLabelPaint.color = labelOverflowColor
            }

            c.drawText(
                mYAxis.getFormattedLabel(i),
                fixedPosition,
                positions[i * 2 + 1] + offset,
                mAxisLabelPaint
            )

            if (isOverflowEntry) {
                mAxisLabelPaint.color = baseLabelColor
            }
        }
    }
}
