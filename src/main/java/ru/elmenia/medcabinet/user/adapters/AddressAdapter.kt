/*
 * Shows a list of address items as one-line rows and reports the tapped row's item through the
 * callback given to the constructor. ListAdapter compares submitted lists with DiffCallbackAddress
 * and keeps the result in currentList, which both the item count and binding read.
 */
package ru.elmenia.medcabinet.user.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.medcabinet.R

class AddressAdapter(private val onClickItem: (AddressItem) -> Unit) :
    ListAdapter<AddressItem, AddressAdapter.DataViewHolder>(DiffCallbackAddress()) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DataViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_search_address, viewGroup, false)
        return DataViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: DataViewHolder, position: Int) {
        // A position outside currentList binds nothing, and the holder keeps whatever it showed
        // before.
        currentList.getOrNull(position)?.let {
            viewHolder.setData(it)
        }
    }

    override fun getItemCount(): Int = currentList.size

    inner class DataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.name)

        fun setData(item: AddressItem) {
            name.text = item.name
            // The listener is replaced on each bind, so a recycled row reports the item it now
            // shows rather than an earlier one.
            itemView.setOnClickListener {
                onClickItem(item)
            }
        }
    }
}
