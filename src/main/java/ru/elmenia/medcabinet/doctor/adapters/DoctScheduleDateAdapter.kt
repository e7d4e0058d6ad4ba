/*
 * Shows a row of schedule dates in a RecyclerView, one item per ScheduleDateItem, and tracks a
 * single selected index. updateDates replaces the list wholesale. A tap calls selectPosition,
 * which moves the highlight by re-binding the old and new positions, and then passes the item's
 * date to onClickItem. Each bind reads the shared selectedItemPosition to pick text colors and
 * background, so selection has to change through selectPosition for the highlight to follow.
 */
package ru.elmenia.medcabinet.doctor.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import ru.elmenia.common.utils.DateUtils
import ru.elmenia.common.utils.extension.minTwoDigitsString
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.utils.extension.android.makeVisibleOrInvisible
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemDatePickerBinding

class DoctScheduleDateAdapter(
    private val onClickItem: (date: Date) -> Unit
) : RecyclerView.Adapter<DoctScheduleDateAdapter.DateViewHolder>() {

    /**
     * Index of the highlighted item. It starts at 0, so the first date is highlighted before any
     * tap.
     */
    private var selectedItemPosition = 0
    private var dates: List<ScheduleDateItem> = emptyList()

    /**
     * Replaces the whole list and re-binds every item. selectedItemPosition keeps its index, so
     * after an update the highlight stays on the same position, not on the same date.
     */
    fun updateDates(dates: List<ScheduleDateItem>) {
        this.dates = dates
        notifyDataSetChanged()
    }

    fun selectPosition(position: Int) {
        // -1, the value adapterPosition reports as RecyclerView.NO_POSITION, falls back to 0.
        val forcingPosition = if (position == -1) {
            0
        } else {
            position
        }

        // Selecting the current position does nothing. Otherwise both the old and the new position
        // are re-bound, so the old item drops the selected colors and the new one takes them.
        if (selectedItemPosition != forcingPosition) {
            val previousPosition = selectedItemPosition
            selectedItemPosition = forcingPosition
            notifyItemChanged(previousPosition)
            notifyItemChanged(forcingPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemDatePickerBinding.inflate(inflater)
        return DateViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: DateViewHolder, position: Int) {
        viewHolder.bind(dates[position], onClickItem)
    }

    override fun getItemCount(): Int = dates.size

    inner class DateViewHolder(private val binding: ItemDatePickerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            dateItem: ScheduleDateItem,
            onClickItem: (date: Date) -> Unit
        ) {
            // Compared at bind time, so this holder looks right only while selectedItemPosition is
            // kept current through selectPosition.
            val isSelected = adapterPosition == selectedItemPosition
            val itemColor: Int
            val itemBackgroundDrawable: Drawable?
            if (isSelected) {
                itemColor = ContextCompat.getColor(itemView.context, R.color.primary)
                itemBackgroundDrawable = ResourcesCompat.getDrawable(
                    itemView.resources,
                    R.drawable.bg_date_item_selected,
                    null
                )
            } else {
                itemColor = ContextCompat.getColor(itemView.context, R.color.black)
                itemBackgroundDrawable = ResourcesCompat.getDrawable(
                    itemView.resources,
                    R.drawable.bg_date_item_not_selected,
                    null
                )
            }

            binding.root.background = itemBackgroundDrawable
            binding.numberOfDate.setTextColor(itemColor)
            binding.dayOfWeek.setTextColor(itemColor)
            binding.timePeriod.setTextColor(itemColor)
            binding.timePeriodPlaceholder.setTextColor(itemColor)

            // Day of month from Date.toString(), without a leading zero
            binding.numberOfDate.text = dateItem.date.toString()
                .substring(8, 10)
                .trim()
                .let { if (it.startsWith("0", true)) it.drop(1) else it }

            binding.dayOfWeek.text = DateUtils.getDayOfWeek(itemView.context, dateItem.date)
            binding.timePeriod.text = buildTimeString(dateItem)
            // The listener is set again on every bind and captures this item's date. It first
            // moves the highlight and then reports the date.
            binding.root.setOnClickListener {
                selectPosition(adapterPosition)
                onClickItem(dateItem.date)
            }

            // Items with id "0" show the placeholder instead of a time range. The time view
            // becomes invisible rather than gone, so it still takes up its space.
            binding.timePeriodPlaceholder.makeVisibleOrGone(dateItem.id == "0")
            binding.timePeriod.makeVisibleOrInvisible(dateItem.id != "0")
        }

        /**
         * Joins hour and minute with a colon and the two ends with a dash, passing each part
         * through minTwoDigitsString. If any of the four parts is null, the whole range falls back
         * to "00:00-00:00".
         */
        private fun buildTimeString(dateItem: ScheduleDateItem): String =
            if (dateItem.begHour != null && dateItem.begMin != null &&
                dateItem.endHour != null && dateItem.endMin != null
            ) {
                val beginning = "${dateItem.begHour.minTwoDigitsString()}:${dateItem.begMin.minTwoDigitsString()}"
                val end = "${dateItem.endHour.minTwoDigitsString()}:${dateItem.endMin.minTwoDigitsString()}"
                "$beginning-$end"
            } else {
                "00:00-00:00"
            }
    }
}
