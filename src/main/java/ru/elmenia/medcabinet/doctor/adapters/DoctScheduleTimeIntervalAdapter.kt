/*
 * Shows a list of schedule time intervals and tracks the selected one by its adapter position.
 * Replacing the list or the selected position rebinds every row. Each bind picks the text color
 * and background by comparing the row's position with the stored selection. A tap, unless loading
 * has turned clicks off, stores the tapped position first and then passes the item to the click
 * callback.
 */
package ru.elmenia.medcabinet.doctor.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import ru.elmenia.common.utils.DateUtils
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemTimeIntervalBinding
import ru.elmenia.protocol.ScheduleRequest

class DoctScheduleTimeIntervalAdapter(
    private val onClickItem: (item: ScheduleRequest.ScheduleItem) -> Unit
) : RecyclerView.Adapter<DoctScheduleTimeIntervalAdapter.TimeIntervalViewHolder>() {

    private var timeIntervals: List<ScheduleRequest.ScheduleItem> = emptyList()
    /**
     * Adapter position of the selected interval; -1 matches no row, so nothing is highlighted
     * until a tap or updateTimeIntervalId sets a position.
     */
    private var dateItemId: Int = -1

    var isClickable: Boolean = true

    /** While the schedule is loading, taps on time intervals are ignored. */
    fun setLoading(isLoading: Boolean) {
        isClickable = !isLoading
    }

    fun updateTimeIntervals(timeIntervals: List<ScheduleRequest.ScheduleItem>) {
        this.timeIntervals = timeIntervals
        notifyDataSetChanged()
    }

    fun updateTimeIntervalId(id: Int) {
        dateItemId = id
        // Rebinding every row is what clears the highlight on the previously selected row, since
        // its old position is not kept anywhere.
        notifyDataSetChanged()
    }

    inner class TimeIntervalViewHolder(
        private val binding: ItemTimeIntervalBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        fun bind(dateItem: ScheduleRequest.ScheduleItem, onClickItem: (item: ScheduleRequest.ScheduleItem) -> Unit) {
            // With dateItemId 2, only the row at position 2 gets the primary text color and the
            // selected background; every other row gets black text and the unselected background.
            val isSelected = adapterPosition == dateItemId
            val textColor = ContextCompat.getColor(
                itemView.context,
                if (isSelected) R.color.primary else R.color.black
            )
            val background = ResourcesCompat.getDrawable(
                itemView.resources,
                if (isSelected) R.drawable.bg_date_item_selected else R.drawable.bg_date_item_not_selected,
                null
            )

            binding.root.background = background
            binding.timeInterval.setTextColor(textColor)
            binding.timeInterval.text = DateUtils.buildScheduleTimeInterval(dateItem)

            binding.root.setOnClickListener {
                // The flag is read when the tap happens, not when the row was bound, so setLoading
                // takes effect without a rebind.
                if (!isClickable) return@setOnClickListener
                // The selection is stored before the callback runs, so the tapped row is already
                // marked as selected when the caller reacts.
                updateTimeIntervalId(adapterPosition)
                onClickItem(dateItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeIntervalViewHolder {
        // Inflated without a parent, so the root view gets no layout params from its XML; the view
        // holder's init supplies full width and wrapped height.
        val binding = ItemTimeIntervalBinding.inflate(LayoutInflater.from(parent.context))
        return TimeIntervalViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: TimeIntervalViewHolder, position: Int) {
        viewHolder.bind(timeIntervals[position], onClickItem)
    }

    override fun getItemCount(): Int = timeIntervals.size
}
