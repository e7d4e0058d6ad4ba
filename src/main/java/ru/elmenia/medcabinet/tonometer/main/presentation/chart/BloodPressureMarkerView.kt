/*
 * Shows the date, blood pressure and heart rate of the highlighted chart point, read from the
 * MeasurementInfo stored as the entry's data. The binding comes from
 * BloodPressureMarkerViewBindingFactory, which binds the view's first child. The root tag keeps
 * the last measurement shown, so highlighting the same one again skips rebinding.
 */
package ru.elmenia.medcabinet.tonometer.main.presentation.chart

import android.annotation.SuppressLint
import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import java.text.DateFormat
import ru.elmenia.common.utils.toDateFormatter
import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ViewTonometerCharMarkerBinding
import ru.elmenia.utils.viewbindingdelegate.ViewGroupViewBindingProperty

@SuppressLint("ViewConstructor")
internal class BloodPressureMarkerView(context: Context) :
    MarkerView(context, R.layout.view_tonometer_char_marker) {

    private val viewBinding: ViewTonometerCharMarkerBinding by ViewGroupViewBindingProperty(
        BloodPressureMarkerViewBindingFactory()
    )
    private val dateFormatter: DateFormat = "dd MMMM HH:mm".toDateFormatter(false)

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Each entry must carry a MeasurementInfo as its data; any other payload throws
        // ClassCastException here.
        val info = e.data as MeasurementInfo
        // Rebind only when the highlighted measurement changes
        if (viewBinding.root.tag != info) {
            viewBinding.tvDate.text =
                dateFormatter.format(info.date)
            // For example, 120 systolic and 80 diastolic give "120/80".
            viewBinding.tvPressure.text = "${info.systolicPressure}/${info.diastolicPressure}"
            viewBinding.tvHeartRate.text = info.heartRate.toString()
            viewBinding.root.tag = info
        }
        // This runs after the text update so the base marker measures and lays itself out with the
        // new content.
        super.refreshContent(e, highlight)
    }
}
