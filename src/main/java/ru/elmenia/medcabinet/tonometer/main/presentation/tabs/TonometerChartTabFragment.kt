/*
 * Shows blood pressure measurements for a chosen period as a chart inside a tab of a parent
 * fragment. Taps on the week, month and year tabs go to an interactor taken from the parent's view
 * model. The fragment observes three of its streams: the period mode, which marks one tab as
 * selected; the period, which becomes a date range label; and the measurement result, which fills
 * the chart or shows an error block whose reload action also goes to the interactor. The chart is
 * configured before the observers are registered.
 */
package ru.elmenia.medcabinet.tonometer.main.presentation.tabs

import android.os.Bundle

import androidx.core.view.isVisible

import java.text.DateFormat
import java.util.Date

import kotlin.collections.emptyList

import org.koin.androidx.viewmodel.ext.android.getViewModel

import ru.elmenia.common.adapter.item.ContentErrorItem
import ru.elmenia.common.adapter.item.bindError
import ru.elmenia.common.adapter.item.onReloadClick
import ru.elmenia.common.asStringRes
import ru.elmenia.common.entity.DataFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.utils.toDateFormatter
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.monitoring.entity.MeasurementInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentChartTabBinding
import ru.elmenia.medcabinet.tonometer.main.presentation.TonometerMainViewModel
import ru.elmenia.medcabinet.tonometer.main.presentation.chart.setBloodPressureData
import ru.elmenia.medcabinet.tonometer.main.presentation.chart.setupBloodPressureChart
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.yearMonthDay

class TonometerChartTabFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentChartTabBinding> by viewBindingInflateContentView(FragmentChartTabBinding::inflate) {

    // The view model is shared with the parent fragment
    private val interactor: TonometerMainViewModel.ChartTabInteractor by lazy {
        // requireParentFragment throws when this fragment has no parent fragment, so the lazy
        // value must first be read after attachment inside a parent, as onSetupView does.
        requireParentFragment().getViewModel<TonometerMainViewModel>().chartTabInteractor
    }

    /**
     * Pattern with the year, used for every end date and for begin dates outside the current year.
     */
    private val formatterFull: DateFormat by lazy {
        "dd MMMM yyyy".toDateFormatter(false)
    }
    /**
     * Pattern without the year, used for a begin date in the current year but another month.
     */
    private val formatterShort: DateFormat by lazy {
        "dd MMMM".toDateFormatter(false)
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.chart.setupBloodPressureChart(viewLifecycleOwner.lifecycle)
        viewBinding.tvWeekTab.setDebouncedOnClickListener { interactor.changePeriodMode(TonometerMainViewModel.ChartTabInteractor.PeriodMode.WEEK) }
        viewBinding.tvMonthTab.setDebouncedOnClickListener { interactor.changePeriodMode(TonometerMainViewModel.ChartTabInteractor.PeriodMode.MONTH) }
        viewBinding.tvYearTab.setDebouncedOnClickListener { interactor.changePeriodMode(TonometerMainViewModel.ChartTabInteractor.PeriodMode.YEAR) }
        viewBinding.contentError.onReloadClick { interactor.onReloadClick() }
        observerContext {
            interactor.periodMode.observe(block = ::handlePeriodMode)
            interactor.period.observe(block = ::handlePeriod)
            interactor.measurementsResult.observe(block = ::handleMeasurementsResult)
        }
    }

    private fun handlePeriodMode(periodMode: TonometerMainViewModel.ChartTabInteractor.PeriodMode) {
        viewBinding.tvWeekTab.isSelected = periodMode == TonometerMainViewModel.ChartTabInteractor.PeriodMode.WEEK
        viewBinding.tvMonthTab.isSelected = periodMode == TonometerMainViewModel.ChartTabInteractor.PeriodMode.MONTH
        viewBinding.tvYearTab.isSelected = periodMode == TonometerMainViewModel.ChartTabInteractor.PeriodMode.YEAR
    }

    private fun handlePeriod(period: PeriodRange) {
        viewBinding.tvPeriodDates.text = buildString {
            // Only the first two components of the begin date are compared with today's, and the
            // third is what is printed in the same-month case.
            val now = Date().yearMonthDay()
            // The begin date is shortened when it falls in the current month or year
            period.begin?.also { date ->
                val begin = date.yearMonthDay()
                when {
                    // Only the third component is written, so the month and year come from the end
                    // date. If the end is null, the label is that component alone.
                    begin.first == now.first && begin.second == now.second -> append(begin.third)
                    begin.first == now.first -> append(formatterShort.format(date))
                    else -> append(formatterFull.format(date))
                }
            }
            period.end?.also { date ->
                if (isNotEmpty()) {
                    append(" - ")
                }
                append(formatterFull.format(date))
            }
        }
    }

    private fun handleMeasurementsResult(measurementsResult: FResult<List<MeasurementInfo>>) {
        // The chart is hidden on failure but still receives an empty list.
        viewBinding.chart.isVisible = measurementsResult.isSuccess
        viewBinding.chart.setBloodPressureData(measurementsResult.getOrNull() ?: emptyList())
        // A success maps to a null item here.
        viewBinding.contentError.bindError(measurementsResult.toContentErrorItem())
    }

    /**
     * An Invalid failure gets the dedicated tonometer message string, and every other failure is
     * converted by ContentErrorItem.fromFailure.
     */
    private fun FResult<List<MeasurementInfo>>.toContentErrorItem(): ContentErrorItem? =
        when (val failure = failureOrNull()) {
            null -> null
            is DataFailure.Invalid -> ContentErrorItem.create(
                R.string.tonometer_load_program_error.asStringRes(),
                true
            )
            else -> ContentErrorItem.fromFailure(failure)
        }
}
