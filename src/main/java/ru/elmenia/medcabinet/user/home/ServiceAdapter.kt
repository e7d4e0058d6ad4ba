/*
 * Shows label and value pairs in a RecyclerView. Each row inflates DetailDataItemBinding and
 * writes the two strings into it. Submitted lists are diffed with DiffCallback.
 */
package ru.elmenia.medcabinet.user.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.medcabinet.databinding.DetailDataItemBinding

/**
 * Rows of a service's details: a label and its value.
 */
class ServiceAdapter : ListAdapter<ServiceAdapter.Data, ServiceAdapter.DataHolder>(DiffCallback()) {

    data class Data(
        val label: String,
        val value: String,
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataHolder =
        DataHolder(DetailDataItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DataHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DataHolder(private val binding: DetailDataItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: Data) {
            binding.name.text = data.label
            binding.value.text = data.value
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<Data>() {
        /**
         * Rows are matched by label alone, so a changed value under the same label rebinds that
         * row in place. Two rows with the same label in one list count as the same item.
         */
        override fun areItemsTheSame(oldItem: Data, newItem: Data): Boolean = oldItem.label == newItem.label
        override fun areContentsTheSame(oldItem: Data, newItem: Data): Boolean = oldItem == newItem
    }
}
