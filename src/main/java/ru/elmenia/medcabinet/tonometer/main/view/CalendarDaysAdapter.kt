/*
 * Shows one item per calendar day from the start to the end of a period, both ends included, and
 * tracks at most one selected day. setPeriod normalizes the dates with datePart, recomputes the
 * item count and clears the selection. Item positions are day offsets from beginPeriodCalendar:
 * getDay turns a position into a date, and setSelectedDay turns a date into a position. Days later
 * than maxAvailableDay are bound as disabled and are rejected by setSelectedDay. A click on a day
 * updates the selection first and then calls onDaySelectedListener with the position and the date.
 */
package ru.elmenia.medcabinet.tonometer.main.view

import android.util.Range
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.elmenia.medcabinet.databinding.ItemCalendarDayBinding
import ru.elmenia.utils.daysBetween
import ru.elmenia.utils.datePart
import ru.elmenia.utils.dpToPxF

internal class CalendarDaysAdapter : RecyclerView.Adapter<CalendarDaysAdapter.DayViewHolder>() {

    private val weekDayFormatter = SimpleDateFormat("EE", Locale.getDefault())

    /**
     * Start of the current period; getDay clones it, so adding offsets never moves it.
     */
    private val beginPeriodCalendar: Calendar = Calendar.getInstance()
    var currentPeriod: Range<Date> = Range.create(Date(), Date()); private set
    var maxAvailableDay: Date = Date().datePart(); private set
    private var daysCount = 0

    /**
     * -1 means nothing is selected; every real period change resets it to -1.
     */
    var selectedPosition: Int = -1; private set

    var onDaySelectedListener: ((Int, Date) -> Unit)? = null

    fun setPeriod(beginDate: Date, endDate: Date, maxAvailableDay: Date) {
        val period = Range.create(beginDate.datePart(), endDate.datePart())
        val maxAvailableDayTime = maxAvailableDay.datePart()
        // Does nothing when neither the range nor the limit changed, so repeating the same call
        // keeps the current selection.
        if (period != currentPeriod || this.maxAvailableDay != maxAvailableDayTime) {
            currentPeriod = period
            beginPeriodCalendar.time = currentPeriod.lower
            this.maxAvailableDay = maxAvailableDayTime

            selectedPosition = -1
            // Both ends of the period are included
            daysCount = daysBetween(currentPeriod.lower, currentPeriod.upper).coerceAtLeast(0) + 1

            notifyDataSetChanged()
        }
    }

    fun setSelectedDay(day: Date): Int {
        val dayPart = day.datePart()
        if (dayPart <= maxAvailableDay && currentPeriod.contains(dayPart)) {
            // Offset in days from the period start; a day three days after the start maps to
            // position 3.
            val dayPosition = daysBetween(beginPeriodCalendar.time, dayPart)
            if (setSelectedPosition(dayPosition)) return dayPosition
        }
        // Returns -1 when the day is outside the period, is past the limit, or is already
        // selected.
        return -1
    }

    fun setSelectedPosition(position: Int): Boolean {
        // Ignores positions outside the item range and re-selection of the same item, and returns
        // false for both.
        if (checkPositionInRange(position) && selectedPosition != position) {
            val oldSelectedPosition = selectedPosition
            selectedPosition = position
            // Redraws the previous item only if one was selected.
            if (oldSelectedPosition != -1) {
                notifyItemChanged(oldSelectedPosition)
            }
            if (oldSelectedPosition != selectedPosition) {
                notifyItemChanged(selectedPosition)
            }
            return true
        }
        return false
    }

    /**
     * Returns null for positions outside 0..daysCount-1; otherwise returns a fresh calendar that
     * callers may change freely.
     */
    fun getDay(position: Int): Calendar? {
        if (!checkPositionInRange(position)) return null
        val calendar = beginPeriodCalendar.clone() as Calendar
        calendar.add(Calendar.DAY_OF_YEAR, position)
        return calendar
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val binding = ItemCalendarDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = DayViewHolder(binding, weekDayFormatter) { clickPosition, day ->
            setSelectedPosition(clickPosition)
            onDaySelectedListener?.invoke(clickPosition, day)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return daysCount
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        holder.day = requireNotNull(getDay(position))
        // A day is enabled when its time is not later than maxAvailableDay's time.
        holder.bind(holder.day.timeInMillis <= maxAvailableDay.time, position == selectedPosition)
    }

    private fun checkPositionInRange(position: Int): Boolean {
        return position >= 0 && position <= daysCount - 1
    }

    internal class DayViewHolder(
        private val binding: ItemCalendarDayBinding,
        private val weekDayFormatter: SimpleDateFormat,
        onClickItem: (Int, Date) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Six dp converted to pixels, used as elevation for enabled days only; disabled days get
         * zero elevation.
         */
        private val cardElevation = binding.root.context.dpToPxF(6)

        /**
         * onBindViewHolder assigns this before calling bind(), and both bind() and the click
         * listener read it.
         */
        lateinit var day: Calendar

        init {
            binding.root.setOnClickListener {
                onClickItem(bindingAdapterPosition, day.time)
            }
        }

        fun bind(isEnabled: Boolean, isSelected: Boolean) {
            binding.root.isEnabled = isEnabled
            binding.root.isSelected = isSelected
            binding.cvDay.cardElevation = if (isEnabled) cardElevation else 0f
            binding.tvDayWeekName.text = titleString(weekDayFormatter.format(day.time))
            binding.tvDay.text = day.get(Calendar.DATE).toString()
        }
    }
}
