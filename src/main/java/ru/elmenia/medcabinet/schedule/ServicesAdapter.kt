/*
 * Adapter for an appointment's services list. Each ServiceItem with a non-null icon becomes a
 * status title row, and each one without an icon becomes a plain service row. Both items and
 * setListItems replace the whole list and call notifyDataSetChanged, so every row is rebound.
 */
package ru.elmenia.medcabinet.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import ru.elmenia.common.models.ServiceItem
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ListItemServiceBinding
import ru.elmenia.medcabinet.databinding.ListItemServiceTitleBinding

class ServicesAdapter : RecyclerView.Adapter<ServicesAdapter.ItemHolder>() {

    private var listItems: List<ServiceItem> = listOf()
    
    var items: List<ServiceItem>
        get() = listItems
        set(value) {
            listItems = value
            notifyDataSetChanged()
        }

    fun setListItems(listItems: List<ServiceItem>) {
        this.listItems = listItems
        notifyDataSetChanged()
    }

    /**
     * The enum's ordinal is the view type, which onCreateViewHolder compares against to pick the
     * layout.
     */
    override fun getItemViewType(position: Int): Int = if (isTitle(position)) {
        ServiceItemViewType.Title.ordinal
    } else {
        ServiceItemViewType.Item.ordinal
    }

    private fun isTitle(position: Int): Boolean = listItems[position].icon != null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder = if (viewType == ServiceItemViewType.Title.ordinal) {
        // Inflated without a parent, so the row root's layout attributes from XML are not applied
        // and RecyclerView supplies default layout params.
        val binding = ListItemServiceTitleBinding.inflate(LayoutInflater.from(parent.context))
        ServiceTitleItemHolder(binding)
    } else {
        val binding = ListItemServiceBinding.inflate(LayoutInflater.from(parent.context))
        ServiceItemHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bind(listItems[position])
    }

    override fun getItemCount(): Int = listItems.size

    abstract class ItemHolder(v: View) : RecyclerView.ViewHolder(v) {

        abstract fun bind(item: ServiceItem?)
    }

    enum class ServiceItemViewType {
        Item,
        Title
    }

    inner class ServiceTitleItemHolder(private val binding: ListItemServiceTitleBinding) : ItemHolder(binding.root) {

        override fun bind(item: ServiceItem?) {
            item?.let {
                // Falls back to the in-progress icon if the icon is null, and binds nothing for a
                // null item.
                binding.listItemServiceTitleIcon.setImageResource(it.icon ?: R.drawable.ic_service_status_in_progress)
                binding.listItemServiceTitleText.setText(item.text)
            }
        }
    }

    inner class ServiceItemHolder(private val binding: ListItemServiceBinding) : ItemHolder(binding.root) {

        override fun bind(item: ServiceItem?) {
            // A null item leaves the row's previous text in place.
            item?.let {
                binding.listItemServiceText.setText(it.text)
            }
        }
    }
}
