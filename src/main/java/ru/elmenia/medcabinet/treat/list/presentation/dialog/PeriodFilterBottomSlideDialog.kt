/*
 * A bottom sheet for choosing the list period: three months, six months or a custom range. It
 * reads the current filter from its arguments and checks the matching radio button. A choice is
 * pushed into the parent fragment's TreatPlaceListViewModel, and then the sheet closes. A custom
 * range goes through a Material date range picker limited to past dates. The dialog must be shown
 * as a child of the fragment that owns that view model.
 */
package ru.elmenia.medcabinet.treat.list.presentation.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker

import java.io.IOException
import java.util.Date

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.common.entity.formatted
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.DialogTreatPlacePeriodFilterBinding
import ru.elmenia.medcabinet.treat.list.entity.TreatPlacePeriodFilter
import ru.elmenia.medcabinet.treat.list.presentation.TreatPlaceListViewModel
import ru.elmenia.utils.args
import ru.elmenia.utils.getColorFromRes
import ru.elmenia.utils.getDrawableFromAttr
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.valueNonNull
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

internal class PeriodFilterBottomSlideDialog : BottomSheetDialogFragment(R.layout.dialog_treat_place_period_filter) {

    // Shares the view model of the parent fragment
    private val viewModel by lazy {
        // Resolved on first access from the parent fragment's store and Koin scope, so both
        // screens share one instance; requireParentFragment throws if the dialog has no parent
        // fragment.
        val owner = requireParentFragment()
        resolveViewModel(
            TreatPlaceListViewModel::class,
            owner.viewModelStore,
            extras = owner.defaultViewModelCreationExtras,
            scope = owner.getKoinScope(),
        )
    }
    /**
     * Kept in the fragment arguments so it survives recreation; newInstance sets it before the
     * dialog is shown.
     */
    private var periodFilter: TreatPlacePeriodFilter by args.valueNonNull()

    /**
     * Binds to the view already inflated from the layout passed to the constructor rather than
     * inflating its own.
     */
    private val viewBinding by FragmentViewBindingProperty(
        object : ViewBindingFactory<Fragment, DialogTreatPlacePeriodFilterBinding> {
            override fun createViewBinding(fragment: Fragment) =
                DialogTreatPlacePeriodFilterBinding.bind(fragment.requireView())
        }
    )

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            ivClose.setDebouncedOnClickListener { dismiss() }
            // Gives the close icon the theme's action bar item ripple as foreground.
            ivClose.setForeground(requireContext().getDrawableFromAttr(android.R.attr.actionBarItemBackground))
            cvFor3Month.setDebouncedOnClickListener {
                updateFilter(TreatPlacePeriodFilter.for3Months())
            }
            cvFor6Month.setDebouncedOnClickListener {
                updateFilter(TreatPlacePeriodFilter.for6Months())
            }
            cvForCustomPeriod.setDebouncedOnClickListener {
                showDatePicker()
            }
        }
        // Marks the filter the dialog was opened with.
        updateFilterSelection(periodFilter)
    }

    private fun showDatePicker() {
        // The validator allows only dates before the current moment, and the picker opens in
        // calendar mode with the app's styling.
        val datepicker = MaterialDatePicker.Builder.dateRangePicker()
            .setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setValidator(
                        DateValidatorPointBackward.before(
                            Date().time,
                        ),
                    )
                    .build(),
            )
            .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
            .setTheme(R.style.Widget_AppTheme_MaterialDatePicker)
            .setTitleText(R.string.text_view_period_title)
            .build()

        // The selection is a pair of millisecond timestamps for the range start and end, wrapped
        // as Dates in a custom period filter.
        datepicker.addOnPositiveButtonClickListener {
            val range = PeriodRange(
                begin = Date(it.first),
                end = Date(it.second),
            )
            val periodFilter = TreatPlacePeriodFilter.customPeriod(period = range)
            updateFilter(periodFilter)
        }
        // Shown through childFragmentManager so the picker is tied to this dialog.
        datepicker.show(childFragmentManager, "DatePicker")
    }

    /**
     * Updates the radio buttons, sends the filter to the shared view model, then closes the sheet.
     */
    private fun updateFilter(
        periodFilter: TreatPlacePeriodFilter,
    ) {
        updateFilterSelection(periodFilter)
        viewModel.changePeriodFilter(periodFilter)
        dismiss()
    }

    /**
     * Each radio button is checked only for its own filter type.
     */
    private fun updateFilterSelection(
        periodFilter: TreatPlacePeriodFilter,
    ) {
        viewBinding.rbFor3Month.isChecked = periodFilter is TreatPlacePeriodFilter.For3Months
        viewBinding.rbFor6Month.isChecked = periodFilter is TreatPlacePeriodFilter.For6Months
        viewBinding.rbForCustomPeriod.isChecked = periodFilter is TreatPlacePeriodFilter.CustomPeriod
    }

    @Throws(IOException::class)
    private fun buildRangeText(
        @StringRes prefixRes: Int,
        periodRange: PeriodRange,
    ): SpannedString {
        val context = requireContext()
        val builder = SpannableStringBuilder().let { builder ->

            builder.append(getString(prefixRes))
            builder.append('\n')
            val start = builder.length

            builder.append(periodRange.formatted())

            StyleSpan(Typeface.BOLD).also { span ->
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            ForegroundColorSpan(context.getColorFromRes(R.color.primary)).also { span ->
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            AlignmentSpan.Standard(
                Layout.Alignment.ALIGN_OPPOSITE,
            ).also { span ->
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            RelativeSizeSpan(0.8f).also { span ->
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            builder
        }

        return SpannedString(builder)
    }

    companion object {

        /**
         * Creates the dialog with the filter to preselect; the value is stored in the arguments
         * through periodFilter.
         */
        fun newInstance(
            periodFilter: TreatPlacePeriodFilter
        ) = PeriodFilterBottomSlideDialog().apply {
            this.periodFilter = periodFilter
        }
    }
}
