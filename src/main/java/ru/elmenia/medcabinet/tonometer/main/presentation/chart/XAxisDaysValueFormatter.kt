/*
 * Turns an X-axis value into a day and short month label taken from the MeasurementInfo date of
 * the entry at that position in the chart's first data set.
 */
package ru.elmenia.medcabinet.tonometer.main.presentation.chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import java.text.DateFormat
import ru.elmenia.common.utils.toDateFormatter
import ru.elmenia.domain.monitoring.entity.MeasurementInfo

internal class XAxisDaysValueFormatter(private val chart: LineDataProvider) :
    ValueFormatter() {

    private val dayFormatter: DateFormat = "d MMM".toDateFormatter(false)

    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        val lineData = chart.data
        // X values are 1-based entry positions
        val index = value.toInt() - 1
        // Missing data or an out-of-range position gives an empty label; a value of 3.0 reads
        // entry index 2.
        return if (lineData != null && !lineData.dataSets.isEmpty() && index >= 0 && index < lineData.dataSets[0].entryCount) {
            dayFormatter
                .format((lineData.dataSets[0].getEntryForIndex(index).data as MeasurementInfo).date)
        } else {
            ""
        }
    }
}
