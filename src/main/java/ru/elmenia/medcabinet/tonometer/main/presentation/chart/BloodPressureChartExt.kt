/*
 * Sets up an MPAndroidChart LineChart to show systolic and diastolic blood pressure and heart
 * rate, then fills it from a list of measurements. setupBloodPressureChart installs the custom
 * line and left Y-axis renderers, registers the line renderer with the view lifecycle, styles both
 * axes, adds the marker and attaches an empty LineData with three labelled data sets.
 * setBloodPressureData finds those sets by label, refills them and adjusts both axis ranges.
 * setOverflowPressureLimitValue keeps the dashed limit line and the renderer's overflow limit
 * equal, and needs the setup call to have run first.
 */
package ru.elmenia.medcabinet.tonometer.main.presentation.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.utils.getColorFromRes

private const val HORIZONTAL_OVERFLOW_LIMIT_LINE_WIDTH = 1.5F
/**
 * The left axis spans 20 to 200 by default; 200 is also the threshold above which
 * setBloodPressureData raises the axis maximum.
 */
private const val MIN_PRESSURE_VALUE = 20F
private const val DEFAULT_MAX_PRESSURE_VALUE = 200F
private const val FILL_OVERFLOW_AREA_ALPHA = 10
private const val FILL_SPACE_ALPHA = 50
private const val LABELS_TEXT_SIZE = 14F
private const val LINE_WIDTH = 2F
private const val SINGLE_ENTRY_LINE_WIDTH = 4F
private const val POINT_CIRCLE_RADIUS = 6F
private const val POINT_CIRCLE_HOLE_RADIUS = 4F
private const val SYSTOLIC_PRESSURE_LABEL = "SYS"
private const val DIASTOLIC_PRESSURE_LABEL = "DIA"
private const val HEART_RATE_LABEL = "HR"

@SuppressLint("ResourceType")
internal fun LineChart.setupBloodPressureChart(viewLifecycle: Lifecycle) {
    // The same colour and font are used for the labels on both axes.
    val labelsColor = context.getColorFromRes(R.color.chart_labels_text)
    val labelsFont = ResourcesCompat.getFont(context, R.font.nunito_semi_bold)

    // Линии систолического и диастолического давлений
    val bloodPressureRenderer = BloodPressureLineChartRenderer(
        context,
        this,
        animator,
        viewPortHandler
    ).also {
        // The same renderer instance is also passed to the left-axis renderer and registered as a
        // lifecycle observer below.
        renderer = it
    }

    rendererLeftYAxis = BloodPressureYAxisRenderer(viewPortHandler, axisLeft, getTransformer(YAxis.AxisDependency.LEFT), bloodPressureRenderer)

    // The observer is added here and never removed in this code.
    viewLifecycle.addObserver(bloodPressureRenderer)

    setDrawGridBackground(false)
    setDoubleTapToZoomEnabled(false)
    // With Y scaling and double-tap zoom off, zoom can only change the X range.
    setScaleYEnabled(false)

    description.isEnabled = false
    legend.isEnabled = false

    minOffset = 16F
    extraLeftOffset = 6F
    extraBottomOffset = 8F

    // ось Y справа
    axisRight.apply {
        isEnabled = false
        axisMinimum = 0F
        axisMaximum = 0F
    }

    // ось Y слева
    axisLeft.apply {
        enableGridDashedLine(10F, 10F, 0F)

        setDrawAxisLine(false)
        textSize = LABELS_TEXT_SIZE
        textColor = labelsColor
        typeface = labelsFont

        // Forcing 10 labels spreads them evenly over 20..200, so (200 - 20) / 9 = 20 between
        // labels, which matches the granularity of 200 / 10 = 20.
        setLabelCount(10, true)
        granularity = DEFAULT_MAX_PRESSURE_VALUE / 10
        axisMinimum = MIN_PRESSURE_VALUE
        axisMaximum = DEFAULT_MAX_PRESSURE_VALUE

        xOffset = 12F

        setDrawLimitLinesBehindData(true)
        // The limit line starts at whatever overflow limit the renderer holds when it is created.
        setOverflowLimitValue(bloodPressureRenderer.overflowPressureLimit)
    }

    // ось X
    xAxis.apply {
        setDrawGridLines(false)
        setDrawAxisLine(false)

        setAvoidFirstLastClipping(true)

        position = XAxis.XAxisPosition.BOTTOM

        granularity = 1F
        textSize = LABELS_TEXT_SIZE
        textColor = labelsColor
        typeface = labelsFont

        // Minimum and maximum are both 1 so the empty chart shows a single day label, the same
        // state the empty branch of setBloodPressureData restores.
        axisMinimum = 1F
        axisMaximum = 1F
        valueFormatter = XAxisDaysValueFormatter(this@setupBloodPressureChart)

        yOffset = 12F
    }

    // всплывающее окно с информацией
    val markerView = BloodPressureMarkerView(context)
        .also {
            it.chartView = this

            // The marker sits in the chart's view hierarchy inside a hidden container, while the
            // chart itself draws it through the marker property.
            val markerViewContainer = FrameLayout(context).apply {
                addView(it)
                isVisible = false
            }

            addView(markerViewContainer)
            marker = it
        }

    // инициализируем пустой набор данных
    data = setupLineDataHolder(context)
}

/**
 * All existing limit lines are removed first, so repeated calls leave exactly one dashed line at
 * the latest value.
 */
private fun YAxis.setOverflowLimitValue(limitValue: Float) {
    val limitLine = LimitLine(limitValue).apply {
        lineWidth = HORIZONTAL_OVERFLOW_LIMIT_LINE_WIDTH
        enableDashedLine(10F, 10F, 0F)
    }

    removeAllLimitLines()
    addLimitLine(limitLine)
}

// устанавливаем данные графика на основе списка измерений
internal fun LineChart.setBloodPressureData(measurements: List<MeasurementInfo>) {
    // requireDataSetByLabel throws if any of the three labelled sets is missing from the current
    // data.
    val lineData = data ?: setupLineDataHolder(context)

    val systolicPressureSet = lineData.requireDataSetByLabel(SYSTOLIC_PRESSURE_LABEL)
    val diastolicPressureSet = lineData.requireDataSetByLabel(DIASTOLIC_PRESSURE_LABEL)
    val heartRateSet = lineData.requireDataSetByLabel(HEART_RATE_LABEL)

    // Clearing first means the sets hold only the new list, so an empty list leaves all three sets
    // empty.
    systolicPressureSet.clear()
    diastolicPressureSet.clear()
    heartRateSet.clear()

    // X values start at 1, so three measurements land at 1, 2 and 3; only the systolic entry
    // carries the MeasurementInfo as its data.
    measurements.forEachIndexed { i, measurement ->
        systolicPressureSet.addEntry(
            Entry(
                i + 1F, // т. к. в нуле по дефолту 0 значение дата "0д", то данные подставляем начиная с 1
                measurement.systolicPressure,
                measurement
            )
        )
        diastolicPressureSet.addEntry(
            Entry(
                i + 1F,
                measurement.diastolicPressure
            )
        )
        heartRateSet.addEntry(
            Entry(
                i + 1F,
                measurement.heartRate
            )
        )
    }

    // This recalculates yMax, which the overflow check below reads.
    lineData.notifyDataChanged()

    when {
        // если данных нет, то отображаем один "0день"
        measurements.isEmpty() -> {
            xAxis.axisMinimum = 1F
            xAxis.axisMaximum = 1F
        }

        else -> {
            // After the reset the X range follows the entries, for example 1..n.
            xAxis.resetAxisMinimum()
            xAxis.resetAxisMaximum()
        }
    }

    // Above five points exactly five evenly spaced labels are forced; otherwise up to six are
    // used, and granularity 1 avoids fractional days.
    if (measurements.size > 5) {
        xAxis.setLabelCount(5, true)
    } else {
        xAxis.setLabelCount(6)
    }

    val startOverflow = DEFAULT_MAX_PRESSURE_VALUE

    when {
        lineData.yMax > startOverflow -> {
            val gran = axisLeft.granularity
            val delta = lineData.yMax - startOverflow + gran
            // The division is in floats, so this equals yMax + granularity and is not rounded to a
            // step; for example, yMax 230 with granularity 20 gives delta 50 and a maximum of 250.
            axisLeft.axisMaximum = startOverflow + gran * (delta / gran)
        }

        else -> {
            axisLeft.axisMaximum = startOverflow
        }
    }

    data = lineData

    // Highlights are cleared because they may refer to entries that were just replaced.
    highlightValues(emptyArray<Highlight>())
    invalidate()
}

internal fun LineChart.setOverflowPressureLimitValue(limit: Int) {
    axisLeft.setOverflowLimitValue(limit.toFloat())
    (renderer as BloodPressureLineChartRenderer).overflowPressureLimit = limit.toFloat()
    invalidate()
}

/**
 * The sets are ordered systolic, heart rate, diastolic; only the systolic set is filled and
 * highlightable, and value text is off for all three.
 */
private fun setupLineDataHolder(context: Context): LineData {
    val pressureLineColor = context.getColorFromRes(R.color.chart_pressure)
    val heartRateLineColor = context.getColorFromRes(R.color.chart_heart_rate)

    return LineData(
        BloodPressureLineDataSet(SYSTOLIC_PRESSURE_LABEL).apply {
            setup(pressureLineColor)

            setDrawFilled(true)
            fillColor = pressureLineColor
            fillAlpha = FILL_SPACE_ALPHA

            isHighlightEnabled = true
            highlightLineWidth = 1F
            highLightColor = Color.GRAY
            enableDashedHighlightLine(10F, 10F, 0F)
        },
        BloodPressureLineDataSet(HEART_RATE_LABEL).apply {
            setup(heartRateLineColor)

            isHighlightEnabled = false
        },
        BloodPressureLineDataSet(DIASTOLIC_PRESSURE_LABEL).apply {
            setup(pressureLineColor)

            isHighlightEnabled = false
        }
    ).apply {
        setDrawValues(false)
    }
}

private fun ILineDataSet.isSystolic() = label == SYSTOLIC_PRESSURE_LABEL

/**
 * The point is a white circle of radius 6 with a hole of radius 4 in the line colour, which leaves
 * a white ring 2 units wide; only the vertical highlight line is drawn.
 */
private fun LineDataSet.setup(lineColor: Int) {
    lineWidth = LINE_WIDTH

    color = lineColor
    circleRadius = POINT_CIRCLE_RADIUS
    setCircleColor(Color.WHITE)
    circleHoleRadius = POINT_CIRCLE_HOLE_RADIUS
    circleHoleColor = lineColor
    setDrawHorizontalHighlightIndicator(false)
}

// helper methods
private fun LineData.requireDataSetByLabel(label: String) = requireNotNull(getDataSetByLabel(label, false))
private fun LineData.getSystolicSet() = requireDataSetByLabel(SYSTOLIC_PRESSURE_LABEL)
private fun LineData.getDiastolicSet() = requireDataSetByLabel(DIASTOLIC_PRESSURE_LABEL)
private fun LineData.getHeartRateSet() = requireDataSetByLabel(HEART_RATE_LABEL)
private fun @receiver:ColorInt Int.colorWithAlpha(alpha: Int) = ((alpha shl 24) or (this and 0x00FFFFFF))
