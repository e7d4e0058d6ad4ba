/*
 * Shows price items as a selectable, searchable RecyclerView list. setListItems stores a full copy
 * in allListItems and displays the given list. setSearchText then swaps the displayed list for a
 * filtered subset or the full copy. Selection is kept in each item's selected flag, so it survives
 * filtering and view recycling. After every tap or clear, the callback receives whether any item
 * is still selected.
 */
package ru.elmenia.medcabinet.doctor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import java.util.Locale

import ru.elmenia.common.utils.Helpers.toPrice
import ru.elmenia.common.utils.Helpers
import ru.elmenia.medcabinet.R

class DoctorPriceListAdapter(
    private val onChangeSelectedPriceItems: (Boolean) -> Unit
) :
    RecyclerView.Adapter<DoctorPriceListAdapter.DoctorPriceItemHolder>() {
    /**
     * Rows currently displayed: either the list passed to setListItems or a filtered subset of
     * allListItems; bind positions index into this.
     */
    private var listItems = listOf<PriceDoctorListItem>()
    /**
     * Unfiltered copy that searching filters from and that selection queries always scan.
     */
    private val allListItems = mutableListOf<PriceDoctorListItem>()

    fun setListItems(listItems: List<PriceDoctorListItem>){
        allListItems.clear()
        allListItems.addAll(listItems)
        this.listItems = listItems
        notifyDataSetChanged()
    }

    fun setSearchText(text: String?): Boolean{

        // Null or blank text restores the full list; otherwise a case-insensitive substring match
        // on schName applies, so "lab" keeps "Lab test".
        if(!text.isNullOrBlank()) {
            listItems = this.allListItems.filter {
                it.data.schName.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault()))
            }
        }else{
            listItems = allListItems
        }
        notifyDataSetChanged()

        // True when nothing matches, letting the caller show an empty state.
        return listItems.isEmpty()
    }

    /**
     * Resets flags in both lists so no selection stays hidden behind a filter, then reports "none
     * selected".
     */
    fun clearSelected() {
        allListItems.forEach {
            it.selected = false
        }
        listItems.forEach {
            it.selected = false
        }
        onChangeSelectedPriceItems(false)
        notifyDataSetChanged()
    }
    /**
     * Counts selections across all items, including ones the current search hides.
     */
    fun getSelectedPriceItems() = allListItems?.filter { it.selected } ?: emptyList()

    inner class DoctorPriceItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val card: MaterialCardView = view.findViewById(R.id.cardPrice)
        private val name: TextView = view.findViewById(R.id.namePrice)
        private val price: TextView = view.findViewById(R.id.price)
        private val check: ImageView = view.findViewById(R.id.checkPrice)

        fun bind(item: PriceDoctorListItem, onChangeSelectedPriceItems: (Boolean) -> Unit) {

            // Tapping toggles the item's flag and restyles this card directly without notifying
            // the adapter, then reports whether any selection remains.
            card.setOnClickListener{
                item.selected = !item.selected
                card.strokeWidth = if(item.selected) 1 else 0
                check.setImageResource(if(item.selected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox)
                onChangeSelectedPriceItems(getSelectedPriceItems().isNotEmpty())
            }

            price.text = item.data.sPrice.toPrice(itemView.context)
            // Recycled holders must restyle from the flag on each bind, or a previous row's
            // highlight would persist.
            card.strokeWidth = if(item.selected) 1 else 0
            check.setImageResource(if(item.selected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox)

           name.text = item.data.schName
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoctorPriceItemHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_doctor_price, parent, false)
        return DoctorPriceItemHolder(view)
    }

    override fun onBindViewHolder(holder: DoctorPriceItemHolder, position: Int) =
        holder.bind(listItems[position], onChangeSelectedPriceItems)

    override fun getItemCount() = listItems.size
}
