/*
 * Shows a mixed list of appointment rows: date headers, hospital rows and data rows, each with its
 * own layout and holder. getItemViewType maps each item's class to a ViewType ordinal,
 * onCreateViewHolder turns that ordinal back into the matching holder, and onBindViewHolder passes
 * the item with the isTreatPlaceActivity flag and the click callback. The flag changes both how
 * dates are formatted and whether updateItems appends or replaces rows, so setActivity has to be
 * called before items are added for the flag to take effect.
 */
package ru.elmenia.medcabinet.user.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.common.utils.DateUtils
import ru.elmenia.medcabinet.R

class AppointmentAdapter(private val onClickItem: (String, Int) -> Unit) :
    RecyclerView.Adapter<AppointmentAdapter.AppointmentItemHolder>() {

    /**
     * Base holder whose bind does nothing; DateAppointmentItemHolder overrides it and casts the
     * item to its own type.
     */
    abstract class AppointmentItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        open fun bind(
            item: AppointmentItem,
            isTreatPlaceActivity: Boolean,
            onClickItem: (String, Int) -> Unit
        ) {

        }
    }

    class DateAppointmentItemHolder(view: View) : AppointmentItemHolder(view) {

        private val date: TextView = view.findViewById(R.id.dateText)

        override fun bind(
            item: AppointmentItem,
            isTreatPlaceActivity: Boolean,
            onClickItem: (String, Int) -> Unit
        ) {
            // The cast relies on onCreateViewHolder building this holder only for DATE, the type
            // getItemViewType gives DateAppointmentItem rows.
            val dateAppointmentItem = item as DateAppointmentItem

            if (isTreatPlaceActivity) {
                date.text = DateUtils.getTimeAndDateAndYearAsLowerCasedString(
                    itemView.context,
                    dateAppointmentItem.displayDate
                )
                // Both paddings are set on every bind because holders are recycled: the first row
                // keeps zero top padding, and later rows get a half-padding top, so a holder moved
                // from row 3 to row 0 loses its top gap.
                date.setPadding(0, 0, 0, itemView.context.resources.getDimensionPixelSize(R.dimen.default_padding))
                if (adapterPosition != 0) {
                    date.setPadding(
                        0,
                        itemView.context.resources.getDimensionPixelSize(R.dimen.default_half_padding),
                        0,
                        itemView.context.resources.getDimensionPixelSize(R.dimen.default_padding)
                    )
                }
            } else {
                // Outside that screen the year is shown only when the item asks for it.
                if (dateAppointmentItem.showYear) {
                    date.text = DateUtils.getTimeAndDateAndYearAsLowerCasedString(
                        itemView.context,
                        dateAppointmentItem.displayDate
                    )
                } else {
                    date.text = DateUtils.getTimeAndDateAsLowerCasedString(
                        itemView.context,
                        dateAppointmentItem.displayDate
                    )
                }
            }
        }
    }

    /**
     * View type ints are the ordinals of these constants, turned back into a constant by indexing
     * values() in onCreateViewHolder.
     */
    enum class ViewType {
        DATE,
        HOSPITAL,
        DATA
    }

    private var listItems = mutableListOf<AppointmentItem>()
    private var isTreatPlaceActivity = false

    /**
     * Replaces the whole list whatever the activity flag is.
     */
    fun setListItems(listItems: List<AppointmentItem>) {
        this.listItems.clear()
        this.listItems.addAll(listItems)
        notifyDataSetChanged()
    }

    /**
     * With isTreatPlaceActivity set, new items are appended to the current ones, so 5 rows plus 3
     * gives 8; otherwise the 3 replace the 5. Either way the whole list is redrawn.
     */
    fun updateItems(items: List<AppointmentItem>) {
        if (!isTreatPlaceActivity) {
            listItems.clear()
        }
        listItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentItemHolder {
        return when (ViewType.values()[viewType]) {
            ViewType.DATE -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_date, parent, false)
                DateAppointmentItemHolder(itemView)
            }
            ViewType.HOSPITAL -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_hospital_appointment, parent, false)
                HospitalAppointmentItemHolder(itemView)
            }
            ViewType.DATA -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_data_appointment, parent, false)
                DataAppointmentItemHolder(itemView)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (listItems[position]) {
            is DateAppointmentItem -> ViewType.DATE
            is HospitalAppointmentItem -> ViewType.HOSPITAL
            is DataAppointmentItem -> ViewType.DATA
            else -> ViewType.DATE
        }.ordinal
    }

    override fun onBindViewHolder(holder: AppointmentItemHolder, position: Int) {
        holder.bind(listItems[position], isTreatPlaceActivity, onClickItem)
    }

    override fun getItemCount(): Int = listItems.size

    fun setActivity(isTreatPlaceActivity: Boolean) {
        this.isTreatPlaceActivity = isTreatPlaceActivity
    }
}
