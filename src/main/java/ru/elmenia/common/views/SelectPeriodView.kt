/*
 * A compound view that shows a chosen date range as text next to a clear button, and opens a
 * Material date range picker when the text is tapped. The range is held in periodSource. Each
 * write to it comes from the picker's positive button, setPeriod or clearDate. Each write redraws
 * the text and the clear button, then calls the listener set through setListener. Call
 * setTypeBlockDate before the user taps, because the calendar constraints are read each time the
 * picker opens.
 */
package ru.elmenia.common.views

import android.content.Context
import android.util.AttributeSet
import android.util.Range
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.util.Pair
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates
import ru.elmenia.common.utils.extension.android.getActivity
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ViewSelectPeriodBinding
import ru.elmenia.utils.plusDays

class SelectPeriodView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val viewBinding = ViewSelectPeriodBinding.inflate(LayoutInflater.from(context), this, true)

    private var dateRangePicker: MaterialDatePicker<Pair<Long, Long>>? = null
    private var onDateChanged: ((Range<Date>?) -> Unit)? = null
    private var typeBlockDate = TypeBlockDate.None

    /**
     * The observer runs after every assignment, even when the new value equals the old one. A null
     * period hides the clear button and shows the all-time string. Otherwise the text reads lower
     * - upper, each formatted as dd.MM.yyyy.
     */
    private var periodSource: Range<Date>? by Delegates.observable<Range<Date>?>(null) { _, _, period ->
        with(viewBinding) {
            periodClear.visibility = if (period != null) View.VISIBLE else View.GONE
            periodDateText.text = period?.let {
                "${viewDateFormat.format(it.lower)} - ${viewDateFormat.format(it.upper)}"
            } ?: context.getString(R.string.text_view_period_all_time)
        }

        // The listener field is read at the moment of the change, which is what lets setPeriod
        // silence it by nulling the field around one write.
        onDateChanged?.invoke(period)
    }

    val period: Range<Date>? get() = periodSource

    val startDate: Date? get() = periodSource?.lower
    val endDate: Date? get() = periodSource?.upper

    init {
        with(viewBinding) {
            periodClear.setOnClickListener {
                clearDate()
            }

            periodDateText.setOnClickListener {
                // The picker takes its language from the default locale
                Locale.setDefault(resources.configuration.locale)
                // A fresh picker is built on every tap, so its constraints follow the current
                // typeBlockDate and the current time at that moment.
                dateRangePicker = MaterialDatePicker
                        .Builder
                        .dateRangePicker()
                        .setCalendarConstraints(getCalendarConstraints())
                        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                        .setTheme(R.style.Widget_AppTheme_MaterialDatePicker)
                        .setTitleText(R.string.text_view_period_title)
                        .build()
                // The picker returns a pair of millisecond values: first becomes the lower bound
                // and second the upper bound, both wrapped as Date.
                dateRangePicker?.addOnPositiveButtonClickListener { dates ->
                    periodSource = Range(Date(dates.first), Date(dates.second))
                }
                // If the context does not resolve to an activity with a fragment manager, the
                // picker is built but never shown.
                context.getActivity()
                        ?.supportFragmentManager
                        ?.let {
                            dateRangePicker?.show(it, TAG_PERIOD_DIALOG)
                        }
            }
        }
    }

    /**
     * silent defaults to true, so a caller must pass false for the listener to hear this change.
     */
    fun setPeriod(period: Range<Date>?, silent: Boolean = true) {
        if (silent) {
            // Detach the listener so it is not notified of this change
            val change = this.onDateChanged
            this.onDateChanged = null
            this.periodSource = period
            // The listener is restored straight away, so only this single write is hidden from it.
            this.onDateChanged = change
        } else {
            this.periodSource = period
        }
    }

    fun dateSelected(): Boolean =
            periodSource != null

    fun clearDate() {
        periodSource = null
    }

    /**
     * Turns typeBlockDate into a validator. Future allows dates up to now. FutureWithCurrentDay
     * moves that limit back by plusDays(-1). Past allows only dates from now onward. None leaves
     * every date selectable.
     */
    private fun getCalendarConstraints(): CalendarConstraints {
        val builder = CalendarConstraints.Builder()
        when (typeBlockDate) {
            TypeBlockDate.FutureWithCurrentDay -> builder.setValidator(DateValidatorPointBackward.before(Date().plusDays(-1).time))
            TypeBlockDate.Future -> builder.setValidator(DateValidatorPointBackward.before(Date().time))
            TypeBlockDate.Past -> builder.setValidator(DateValidatorPointForward.now())
            else -> {}
        }
        return builder.build()
    }

    fun setListener(onDateChanged: (Range<Date>?) -> Unit) {
        this.onDateChanged = onDateChanged
    }

    fun setTypeBlockDate(type: TypeBlockDate) {
        this.typeBlockDate = type
    }

    enum class TypeBlockDate {
        None,
        FutureWithCurrentDay,
        Future,
        Past
    }

    companion object {
        private const val TAG_PERIOD_DIALOG = "TAG_PERIOD_DIALOG"

        /**
         * This formatter is lazy and shared by all instances, so its locale is fixed at first use.
         * Later Locale.setDefault calls in the click handler do not change it.
         */
        private val viewDateFormat by lazy { SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()) }
    }
}
