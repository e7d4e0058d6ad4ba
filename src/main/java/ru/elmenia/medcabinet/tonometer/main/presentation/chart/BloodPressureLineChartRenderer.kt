/*
 * Draws a blood pressure line chart on top of the library's LineChartRenderer and marks values at
 * or above overflowPressureLimit. Each drawData call first rebuilds two value-space gradient
 * shaders if the limit or yChartMax changed. It then paints a tinted band from the limit up to the
 * chart top and hands over to the base renderer, whose drawLinear, drawLinearFill and drawCircles
 * callbacks are overridden to colour the "SYS" line, split fills and pick circle bitmaps by that
 * limit. mRenderPaint is shared with the base class, so each override restores whatever paint
 * state it changed, and clearCaches (also run from onDestroy) recycles the cached circle bitmaps.
 */
package ru.elmenia.medcabinet.tonometer.main.presentation.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.LongSparseArray
import androidx.annotation.ColorInt
import androidx.core.util.valueIterator
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import ru.elmenia.medcabinet.R
import ru.elmenia.utils.getColorFromRes

/**
 * Рендерер диаграмм для отображения зоны повышенного арт. давления.
 */
internal class BloodPressureLineChartRenderer(
    context: Context,
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler),
    DefaultLifecycleObserver {

    companion object {
        /**
         * Top y value of the systolic line gradient: from this value down to the limit the line
         * keeps the overflow colour.
         */
        private const val INTERNAL_MAX_PRESSURE = 300f
    }

    /**
     * Цвет отображения превышения порогового значения давления на диаграмме
     */
    @ColorInt
    val pressureOverflowColor: Int =
        context.getColorFromRes(R.color.chart_overflow)

    /**
     * Start and end stops of the gradient that fills the band from the chart top down to the
     * limit.
     */
    private val pressureOverflowAreaColors = intArrayOf(
        context.getColorFromRes(R.color.chart_overflow_area_g_start),
        context.getColorFromRes(R.color.chart_overflow_area_g_end)
    )

    /**
     * Порог превышения артериального давления
     */
    var overflowPressureLimit: Float = 140f
        set(value) {
            // Setting the same value again does nothing; a new value makes the next drawData
            // rebuild both shaders, since both end at the limit.
            if (field != value) {
                field = value
                needUpdateShaders = true
            }
        }

    /**
     * First assigned in drawData, because needUpdateShaders starts true, before
     * drawPressureOverflowArea or the base drawing reaches drawLinear.
     */
    private lateinit var systolicPressureOverflowChartShader: Shader
    private lateinit var pressureOverflowAreaShader: Shader
    private var needUpdateShaders: Boolean = true
    /**
     * yChartMax at the last shader build; the area gradient starts at this value, so a change
     * forces a rebuild.
     */
    private var lastYChartMaxValue: Float = chart.yChartMax

    /**
     * Reused on every frame; pressureOverflowChartPath receives the part of a fill that lies above
     * the limit.
     */
    private val pressureOverflowChartPath = Path()
    private val pressureOverflowAreaPath = Path()

    /**
     * One x,y pair that is converted in place from chart values to pixels for each circle.
     */
    private val circlesBuffer = FloatArray(2)
    private val cacheCircleBitmaps = LongSparseArray<Bitmap>()
    /**
     * Maps each distinct circle appearance to a Long id, handed out as 0, 1, 2… in insertion
     * order; the id is the key in cacheCircleBitmaps.
     */
    private val circleBitmapKeys = HashMap<List<Any>, Long>()

    /**
     * Stroke width used when a single entry's fill path has no area and must be drawn as a line.
     */
    private val singleEntryLineWidth = Utils.convertDpToPixel(4f)

    /**
     * Создание изображения кругов в формате [Bitmap] для кеширования
     */
    private fun generateCircleBitmap(
        dataSet: ILineDataSet,
        overflow: Boolean
    ): Bitmap {
        val circleRadius = dataSet.circleRadius
        val holeRadius = dataSet.circleHoleRadius
        val circleColor = dataSet.getCircleColor(0)
        val holeColor = dataSet.circleHoleColor

        // A hole is drawn only if enabled and its radius lies strictly between 0 and the circle
        // radius.
        val hasHole = dataSet.isDrawCircleHoleEnabled
                && holeRadius < circleRadius
                && holeRadius > 0f
        val overflowColor = if (overflow) pressureOverflowColor else null

        mRenderPaint.style = Paint.Style.FILL
        mRenderPaint.color = circleColor
        // With a hole the ring keeps the circle colour and the hole takes the overflow colour;
        // without one the whole disc takes the overflow colour.
        mRenderPaint.color = if (hasHole || overflowColor == null) circleColor else overflowColor
        mCirclePaintInner.color = overflowColor ?: holeColor

        // Truncated to an int, e.g. radius 5 px gives 10.5 and a 10 px square.
        val bmpSize = (circleRadius * 2.1).toInt()
        val bitmap = Bitmap.createBitmap(bmpSize, bmpSize, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bitmap)

        // рисуем залитый круг
        canvas.drawCircle(circleRadius, circleRadius, circleRadius, mRenderPaint)
        if (hasHole) {
            canvas.drawCircle(circleRadius, circleRadius, holeRadius, mCirclePaintInner)
        }
        return bitmap
    }

    /**
     * Recycles every cached bitmap and empties both maps, so ids restart at 0 and bitmaps are
     * rebuilt on the next request.
     */
    fun clearCaches() {
        cacheCircleBitmaps.valueIterator().forEach { bitmap ->
            bitmap.recycle()
        }
        cacheCircleBitmaps.clear()
        circleBitmapKeys.clear()
    }

    /**
     * Очистка кешированных данных при уничтожении владельца жизненного цикла
     */
    override fun onDestroy(owner: LifecycleOwner) {
        clearCaches()
    }

    override fun drawData(c: Canvas) {
        // Both gradients are built in value coordinates from the limit and yChartMax, so they must
        // be rebuilt when either one moves, e.g. after the y axis rescales.
        if (needUpdateShaders || mChart.yChartMax != lastYChartMaxValue) {
            systolicPressureOverflowChartShader = createSystolicPressureOverflowChartShader()
            pressureOverflowAreaShader = createPressureOverflowAreaShader()
            lastYChartMaxValue = mChart.yChartMax
            needUpdateShaders = false
        }

        // The band always uses the left-axis transformer, whatever axis the data sets use.
        val trans = mChart.getTransformer(YAxis.AxisDependency.LEFT)
        // Drawn before super.drawData, so lines, fills and circles are painted over the band.
        drawPressureOverflowArea(c, trans)

        super.drawData(c)
    }

    /**
     * Отрисовка диаграммы для линейных точек
     * Изменяет [Paint.getShader] у сессии диаграмм, на заданной позиции
     */
    override fun drawLinear(c: Canvas, dataSet: ILineDataSet) {
        // Only the data set labelled "SYS" gets the gradient; every other set is drawn with the
        // paint as it is.
        if (dataSet.label == "SYS") {
            val shader = systolicPressureOverflowChartShader

            val trans = mChart.getTransformer(dataSet.axisDependency)

            val oldShader = mRenderPaint.shader
            // The local matrix maps the value-space gradient to pixels at the current zoom and
            // scroll, so the colour change falls on the limit on screen.
            shader.setLocalMatrix(trans.valueToPixelMatrix)
            mRenderPaint.shader = shader

            super.drawLinear(c, dataSet)

            // Restored so later data sets and base drawing do not inherit the gradient.
            mRenderPaint.shader = oldShader
        } else {
            super.drawLinear(c, dataSet)
        }
    }

    /*
     * Рисует заливку линии между точками
     */
    override fun drawLinearFill(
        c: Canvas,
        dataSet: ILineDataSet,
        trans: Transformer,
        bounds: BarLineScatterCandleBubbleRenderer.XBounds
    ) {
        val filled = mGenerateFilledPathBuffer
        val overflowFilled = pressureOverflowChartPath
        val overflowLimit = overflowPressureLimit

        val startingIndex = bounds.min
        val endingIndex = bounds.min + bounds.range
        // Entries are processed in batches of 128; e.g. min 0 and range 300 give the index ranges
        // 0..128, 128..256 and 256..300, sharing their boundary indices.
        val batchSize = 128
        // Рисуем заливку залитыми блоками
        var indexOffset = 0
        do {
            val start = startingIndex + (indexOffset * batchSize)
            var end = start + batchSize
            if (end > endingIndex) {
                end = endingIndex
            }

            // After the last batch the next start passes endingIndex, e.g. 384 > 300, which ends
            // the loop.
            if (start > end) {
                break
            }

            val phaseY = mAnimator.phaseY
            // The last data set of the chart forms the lower edge that the fill runs back along.
            val closedDataSet = mChart.lineData.dataSets.last()

            // create the drawable path
            generateFilledPathEx(dataSet, closedDataSet, start, end, filled, phaseY)

            // Для единственной точки рисуем заливку линией
            if (dataSet.entryCount != 1) {
                // In value coordinates, this moves the part above the limit into overflowFilled
                // and leaves the rest in filled, before both are converted to pixels.
                generateOverflowFilledPath(filled, overflowFilled, overflowLimit, phaseY)
                trans.pathValueToPixel(filled)
                trans.pathValueToPixel(overflowFilled)

                drawFilledPath(c, filled, dataSet.fillColor, dataSet.fillAlpha)
                drawFilledPath(c, overflowFilled, pressureOverflowColor, dataSet.fillAlpha)
            } else {
                // With one entry the path is only a vertical segment, so it is stroked instead of
                // filled.
                trans.pathValueToPixel(filled)

                drawFilledPathForSingleEntry(c, dataSet.fillColor, dataSet.fillAlpha, filled)
            }

            indexOffset++
        } while (start <= end)
    }

    /*
     * Рисует заливку для единственной точки на графике целой линией
     */
    private fun drawFilledPathForSingleEntry(c: Canvas, fillColor: Int, fillAlpha: Int, path: Path) {
        // Paint state is saved because mRenderPaint is shared with the base renderer.
        val lastStyle = mRenderPaint.style
        val lastColor = mRenderPaint.color
        val lastLineWidth = mRenderPaint.strokeWidth

        mRenderPaint.style = Paint.Style.FILL_AND_STROKE
        mRenderPaint.strokeWidth = singleEntryLineWidth
        // Replaces the colour's alpha with fillAlpha, e.g. 0xFF3366CC with alpha 0x55 becomes
        // 0x553366CC.
        mRenderPaint.color = fillColor and 0x00FFFFFF or (fillAlpha shl 24)

        c.drawPath(path, mRenderPaint)

        mRenderPaint.color = lastColor
        mRenderPaint.strokeWidth = lastLineWidth
        mRenderPaint.style = lastStyle
    }

    /**
     * Рисование кругов над точками для [Entry]
     * Выполняет переотрисовку точек, которые выходят за границы по давлению из линии, для точек, которые такую границу превысили
     */
    override fun drawCircles(c: Canvas) {
        circlesBuffer[0] = 0f
        circlesBuffer[1] = 0f

        val phaseY = mAnimator.phaseY
        val overflowLimit = overflowPressureLimit
        val dataSets = mChart.lineData.dataSets

        for (dataSet in dataSets) {
            if (!dataSet.isVisible || !dataSet.isDrawCirclesEnabled || dataSet.entryCount == 0) {
                continue
            }

            mXBounds.set(mChart, dataSet)

            // Inclusive index of the last visible entry.
            val diff = mXBounds.range + mXBounds.min

            val trans = mChart.getTransformer(dataSet.axisDependency)

            val circleRadius = dataSet.circleRadius
            // Both bitmaps are fetched once per data set, not once per entry.
            val normalCircleBitmap = getCircleBitmap(dataSet, false)
            val overflowCircleBitmap: Bitmap = getCircleBitmap(dataSet, true)

            for (j in mXBounds.min..diff) {
                val e = dataSet.getEntryForIndex(j) ?: break
                circlesBuffer[0] = e.x
                circlesBuffer[1] = e.y * phaseY

                trans.pointValuesToPixel(circlesBuffer)
                // Scanning stops at the first point beyond the right edge.
                if (!mViewPortHandler.isInBoundsRight(circlesBuffer[0])) {
                    break
                }
                // Points left of the view or outside it vertically are skipped, but scanning goes
                // on.
                if (!mViewPortHandler.isInBoundsLeft(circlesBuffer[0])
                    || !mViewPortHandler.isInBoundsY(circlesBuffer[1])
                ) {
                    continue
                }

                // Используем битмап с переопределенным цветом для переотрисовки точек с давлением выше лимита
                val bitmap = if (dataSet.label == "SYS" && e.y >= overflowLimit) {
                    // The check uses the unanimated e.y, so during animation the colour already
                    // reflects the final value.
                    overflowCircleBitmap
                } else {
                    normalCircleBitmap
                }

                // Offset by the radius so the bitmap is centred on the point.
                c.drawBitmap(
                    bitmap,
                    circlesBuffer[0] - circleRadius,
                    circlesBuffer[1] - circleRadius,
                    null
                )
            }
        }
    }

    /**
     * Отрисовка зоны, для которой определено повышение давления
     */
    private fun drawPressureOverflowArea(c: Canvas, trans: Transformer) {
        pressureOverflowAreaShader.setLocalMatrix(trans.valueToPixelMatrix)

        // Прямоугольник от порога давления до верхней границы диаграммы
        pressureOverflowAreaPath.reset()
        // Rectangle in value coordinates: x from 0 to xChartMax, y between yChartMax and the
        // limit.
        pressureOverflowAreaPath.addRect(
            0f,
            mChart.yChartMax,
            mChart.xChartMax,
            overflowPressureLimit,
            Path.Direction.CW
        )
        pressureOverflowAreaPath.close()
        trans.pathValueToPixel(pressureOverflowAreaPath)

        val oldStyle = mRenderPaint.style
        val oldColor = mRenderPaint.color
        val oldShader = mRenderPaint.shader

        mRenderPaint.style = Paint.Style.FILL
        // With a shader set, the shader supplies the colour and the paint's alpha 0x0A makes the
        // gradient faint.
        mRenderPaint.color = 0x0A000000
        mRenderPaint.shader = pressureOverflowAreaShader

        c.drawPath(pressureOverflowAreaPath, mRenderPaint)

        // Restores the shared paint for the base renderer.
        mRenderPaint.color = oldColor
        mRenderPaint.style = oldStyle
        mRenderPaint.shader = oldShader
    }

    /**
     * Runs from y 300 down to the limit; stops 0, 1, 1 give the overflow colour over the whole
     * span, then switch sharply to the SYS colour. CLAMP extends the SYS colour below the limit.
     * requireNotNull throws if there is no "SYS" data set.
     */
    private fun createSystolicPressureOverflowChartShader(): LinearGradient {
        return LinearGradient(
            0f,
            INTERNAL_MAX_PRESSURE,
            0f,
            overflowPressureLimit,
            intArrayOf(
                pressureOverflowColor,
                pressureOverflowColor,
                requireNotNull(mChart.lineData.getDataSetByLabel("SYS", false)).color
            ),
            floatArrayOf(0f, 1f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Runs from the chart top to the limit in value coordinates; REPEAT tiles the two stops beyond
     * that span.
     */
    private fun createPressureOverflowAreaShader() = LinearGradient(
        0f, mChart.yChartMax, 0f, overflowPressureLimit,
        pressureOverflowAreaColors,
        floatArrayOf(0f, 1f), Shader.TileMode.REPEAT
    )

    /**
     * Получение изображения точки графика из кеша
     */
    private fun getCircleBitmap(dataSet: ILineDataSet, overflow: Boolean): Bitmap {
        // Puts the circle colour in the high 32 bits; the mask keeps a negative ARGB int from
        // sign-extending over them, e.g. 0xFF112233 becomes 0x00000000FF112233 in the low half.
        val index = dataSet.getCircleColor(0).toLong() shl 32
        val key = index or ((if (overflow) pressureOverflowColor else dataSet.circleHoleColor).toLong() and 0xFFFFFFFFL)
        // Lists compare by value, so an equal combination returns its existing id and a new one
        // gets the current map size.
        val cacheKey = circleBitmapKeys.getOrPut(
            listOf(key, dataSet.circleRadius, dataSet.circleHoleRadius, dataSet.isDrawCircleHoleEnabled)
        ) { circleBitmapKeys.size.toLong() }

        var circleBitmap = cacheCircleBitmaps.get(cacheKey)
        // Bitmaps are built lazily on a cache miss.
        if (circleBitmap == null) {
            circleBitmap = generateCircleBitmap(dataSet, overflow)
            cacheCircleBitmaps.put(cacheKey, circleBitmap)
        }
        return circleBitmap
    }

    /**
     * Создание отрисовки для графика
     */
    private fun generateFilledPathEx(
        dataSet: ILineDataSet,
        closedDataSet: ILineDataSet,
        startIndex: Int,
        endIndex: Int,
        outputPath: Path,
        phaseY: Float
    ) {
        // Starts at the lower set's y, rises to the first entry, runs forward along dataSet to
        // endIndex, returns backwards along closedDataSet to firstIndex, then closes. Both sets
        // are read at the same indices.
        with(outputPath) {
            reset()

            val dataSetEntry = dataSet.getEntryForIndex(startIndex)
            val closedDataSetEntry = closedDataSet.getEntryForIndex(startIndex)
            moveTo(dataSetEntry.x, closedDataSetEntry.y * phaseY)
            lineTo(dataSetEntry.x, dataSetEntry.y * phaseY)

            val firstIndex = startIndex + 1
            var i: Int
            // A one-index batch leaves only the first vertical segment.
            if (firstIndex <= endIndex) {
                // информация для отрисовки рассчитываются линейно
                i = firstIndex

                while (i <= endIndex) {
                    val e = dataSet.getEntryForIndex(i)
                    lineTo(e.x, e.y * phaseY)
                    i++
                }
            }

            if (firstIndex <= endIndex) {
                i = endIndex

                while (i >= firstIndex) {
                    val e = closedDataSet.getEntryForIndex(i)
                    lineTo(e.x, e.y * phaseY)
                    i--
                }
            }

            // закрываем путь
            close()
        }
    }

    /**
     * Создание отрисовки для графика
     */
    private fun generateOverflowFilledPath(
        filled: Path, overflowFilled: Path,
        overflowLimit: Float, phaseY: Float
    ) {
        // Создаем путь для области выше порога давления
        overflowFilled.reset()
        // The limit and chart top are scaled by phaseY like the entries, so the split boundary
        // follows the animation.
        overflowFilled.addRect(
            0f,
            mChart.yChartMax * phaseY,
            mChart.xChartMax,
            overflowLimit * phaseY,
            Path.Direction.CW
        )
        overflowFilled.close()
        // After the intersection, overflowFilled holds only the fill lying above the limit.
        overflowFilled.op(filled, Path.Op.INTERSECT)

        // filled keeps only the part below the limit.
        filled.op(overflowFilled, Path.Op.DIFFERENCE)
    }
}
