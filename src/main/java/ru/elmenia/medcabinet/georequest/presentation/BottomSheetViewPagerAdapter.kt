package ru.elmenia.medcabinet.georequest.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.medcabinet.databinding.BottomSheetViewPagerViewHolderBinding
import ru.elmenia.protocol.FilialListRequest

/**
 * Holds one page per filial. Callers fill items directly and must notify the adapter themselves,
 * since nothing here does.
 */
class BottomSheetViewPagerAdapter :
    RecyclerView.Adapter<BottomSheetViewPagerAdapter.ViewHolder>() {

    /**
     * Public and mutable; a change without a notify call leaves the pages out of step with
     * getItemCount.
     */
    val items: MutableList<FilialListRequest.FilialItem> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        BottomSheetViewPagerViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: BottomSheetViewPagerViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FilialListRequest.FilialItem) = binding.run {
            title.text = item.fName
            subtitle.text = item.fAddr
            image.loadWithMediaId(item.mediaId)
        }
    }
}
