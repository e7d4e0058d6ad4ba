/*
 * Shows a horizontally scrolling strip of days from CalendarDaysAdapter, with current and next
 * month titles and two buttons that scroll back to the selected day. Callers set the range with
 * setPeriod, then the selection with setSelectedDay. A tap on a day scrolls to it and passes its
 * date to the listener from setOnDaySelectedListener. A scroll listener updates the titles and the
 * buttons. Period, availability limit and selected position are saved in CalendarState and
 * restored only for values the caller has not already set.
 */
package ru.elmenia.medcabinet.tonometer.main.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import ru.elmenia.utils.plusDays
import ru.elmenia.utils.viewbindingdelegate.ViewGroupViewBindingProperty

class HorizontalCalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {

    /**
     * Set by the public setters so that onRestoreInstanceState does not overwrite a period or
     * selection the caller set before the restore ran.
     */
    private var isSetPeriodCalled = false
    private var isSetSelectionCalled = false
    /**
     * LLLL is the standalone month name, followed by the four-digit year.
     */
    private val monthFormatter = SimpleDateFormat("LLLL yyyy", Locale.getDefault())

    private val viewBinding by ViewGroupViewBindingProperty(HorizontalCalendarViewBindingFactory(true))
    private val calendarAdapter = CalendarDaysAdapter()

    private var onDaySelectedListener: ((Date) -> Unit)? = null

    init {
        // The adapter reports both the position and the date: the position drives the scroll, and
        // the date goes to the outer listener.
        calendarAdapter.onDaySelectedListener = { position, day ->
            centeredScrollToPosition(position, true)
            onDaySelectedListener?.invoke(day)
        }
        with(viewBinding.rvDays) {
            layoutManager = CalendarLayoutManager(context)
            setHasFixedSize(true)
            itemAnimator = null
            adapter = calendarAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val firstVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val lastVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // If getDay yields null for the first visible position, the listener returns
                    // early and the buttons are not updated either.
                    calendarAdapter.getDay(firstVisibleItemPosition)?.apply {
                        viewBinding.tvCurrentMonth.text = titleString(monthFormatter.format(time))
                        // The add below changes the Calendar returned by getDay, so the
                        // current-month title must be formatted first.
                        viewBinding.tvNextMonth.text = titleString(
                            monthFormatter.format(
                                (this as Calendar).apply {
                                    add(
                                        Calendar.MONTH,
                                        1
                                    )
                                }.time
                            )
                        )
                    } ?: return

                    // Shows the forward button when the selection lies to the right of the last
                    // visible day. When selectedPosition is NO_POSITION (-1), the comparison is
                    // false, so the button stays hidden.
                    viewBinding.fabGoSelectionFwd.visibility =
                        if (lastVisibleItemPosition < calendarAdapter.selectedPosition) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // The explicit NO_POSITION check is needed because any first visible position
                    // above -1 would otherwise show the button. For example, with the selection at
                    // 5 and the first visible position at 12, the button appears.
                    viewBinding.fabGoSelectionBack.visibility =
                        if (calendarAdapter.selectedPosition != RecyclerView.NO_POSITION &&
                            firstVisibleItemPosition > calendarAdapter.selectedPosition
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            })
        }

        // Both buttons scroll to the same selected position, and only the one pointing toward it
        // is visible.
        viewBinding.fabGoSelectionFwd.setOnClickListener {
            centeredScrollToPosition(calendarAdapter.selectedPosition, true)
        }

        viewBinding.fabGoSelectionBack.setOnClickListener {
            centeredScrollToPosition(calendarAdapter.selectedPosition, true)
        }

        // In the layout preview, shows a 21-day range centred on today, with today selected.
        if (isInEditMode) {
            val today = Date()
            setPeriod(
                beginDate = today.plusDays(-10),
                endDate = today.plusDays(10),
                maxAvailableDay = today
            )
            setSelectedDay(today)
        }
    }

    /**
     * By default, maxAvailableDay is endDate.
     */
    fun setPeriod(beginDate: Date, endDate: Date, maxAvailableDay: Date = endDate) {
        calendarAdapter.setPeriod(beginDate, endDate, maxAvailableDay)
        isSetPeriodCalled = true
    }

    fun setSelectedDay(day: Date, smooth: Boolean = false) {
        // The adapter returns the selected position, and a returned -1 causes no scroll.
        centeredScrollToPosition(calendarAdapter.setSelectedDay(day), smooth)
        isSetSelectionCalled = true
    }

    fun setOnDaySelectedListener(listener: (Date) -> Unit) {
        onDaySelectedListener = listener
    }

    override fun onSaveInstanceState(): Parcelable {
        return CalendarState(super.onSaveInstanceState()).apply {
            this.beginDate = calendarAdapter.currentPeriod.lower
            this.endDate = calendarAdapter.currentPeriod.upper
            this.maxAvailableDay = calendarAdapter.maxAvailableDay
            this.selectedPosition = calendarAdapter.selectedPosition
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any state other than CalendarState throws ClassCastException here.
        state as CalendarState
        super.onRestoreInstanceState(state)
        if (!isSetPeriodCalled) {
            calendarAdapter.setPeriod(state.beginDate, state.endDate, state.maxAvailableDay)
            isSetPeriodCalled = true
        }
        if (!isSetSelectionCalled) {
            calendarAdapter.setSelectedPosition(state.selectedPosition)
            isSetSelectionCalled = true
        }
    }

    private fun centeredScrollToPosition(position: Int, smooth: Boolean) {
        // -1 is RecyclerView.NO_POSITION.
        if (position == -1) return
        if (smooth) viewBinding.rvDays.smoothScrollToPosition(position)
        else viewBinding.rvDays.scrollToPosition(position)
    }

    /**
     * The fields are written and read in the same order: three millisecond longs, then an int. The
     * lateinit dates must be set before writeToParcel, which onSaveInstanceState does.
     */
    private class CalendarState : BaseSavedState {
        lateinit var beginDate: Date
        lateinit var endDate: Date
        lateinit var maxAvailableDay: Date
        var selectedPosition = RecyclerView.NO_POSITION

        constructor(superState: Parcelable?) : super(superState)

        private constructor(`in`: Parcel) : super(`in`) {
            beginDate = Date(`in`.readLong())
            endDate = Date(`in`.readLong())
            maxAvailableDay = Date(`in`.readLong())
            selectedPosition = `in`.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeLong(beginDate.time)
            out.writeLong(endDate.time)
            out.writeLong(maxAvailableDay.time)
            out.writeInt(selectedPosition)
        }

        /**
         * Parcelable requires this CREATOR to rebuild the state from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<CalendarState> {
            override fun createFromParcel(`in`: Parcel): CalendarState {
                return CalendarState(`in`)
            }

            override fun newArray(size: Int): Array<CalendarState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
