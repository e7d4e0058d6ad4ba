/*
 * Feeds a drop-down with labels while keeping a numeric id for each one. getItemId maps a selected
 * position back to its id, and getById maps an id to its label.
 */
package ru.elmenia.medcabinet.tonometer.measurement.manual.presentation

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import ru.elmenia.medcabinet.R

internal class DropDownAdapter(context: Context, private val items: List<Pair<Int, CharSequence>>) :
    ArrayAdapter<CharSequence>(context, R.layout.spinner_dropdown_item, items.map { it.second }) {

    // Filter that does nothing, so the full list is always shown
    private val filterStub = object : Filter() {

        override fun performFiltering(constraint: CharSequence?) = FilterResults()

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        }
    }

    override fun getItemId(position: Int) = items[position].first.toLong()

    override fun getFilter(): Filter = filterStub

    // Takes the first pair with a matching id, and an unknown id gives an empty label.
    fun getById(id: Int) = items.firstOrNull { it.first == id }?.second ?: ""
}
