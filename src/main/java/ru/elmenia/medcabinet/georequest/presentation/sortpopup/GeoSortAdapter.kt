/*
 * Shows sort options as radio buttons in a list, pre-checks the one equal to `selected`, and
 * passes any option the user checks to the callback. The adapter keeps no selection of its own, so
 * every bind sets the label, checked state and listener from `items` and `selected` again.
 */
package ru.elmenia.medcabinet.georequest.presentation.sortpopup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.medcabinet.databinding.GeoSortItemBinding

class GeoSortAdapter(
    private val items: List<GeoSort> = listOf(GeoSort.Region, GeoSort.Nearest),
    private val selected: GeoSort,
    private val callback: (sort: GeoSort) -> Unit
) :
    RecyclerView.Adapter<GeoSortAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: GeoSortItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: GeoSort) {
            binding.radio.text = item.text

            // Detach the listener so restoring the checked state doesn't fire the callback
            binding.radio.setOnCheckedChangeListener(null)

            // Each sort value is a singleton object, so this matches only the row for the same
            // option. With `selected = None`, no row matches.
            binding.radio.isChecked = item == selected

            binding.radio.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Only a change to checked reaches the callback. Unchecking a radio does
                    // nothing.
                    callback(item)
                }
            }
        }
    }

    sealed class GeoSort(val text: String) {
        object None : GeoSort("Выберите сортировку")
        object Region : GeoSort("По региону")
        object Nearest : GeoSort("Ближайшие ко мне")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = GeoSortItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
