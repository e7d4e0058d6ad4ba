package ru.elmenia.medcabinet.georequest.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.elmenia.medcabinet.databinding.BottomSheetViewPagerViewHolderBinding
import ru.elmenia.medcabinet.user.home.all.BaseFilialsActivity
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.utils.show

/**
 * Holds one page per filial. showFilials fills the items and notifies the adapter; callers that
 * change items directly must notify it themselves.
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

    /**
     * The filials of a tapped marker or cluster become the pages; the first one is the selection
     * and the sheet opens.
     */
    fun showFilials(
        filials: List<FilialListRequest.FilialItem>,
        action: View,
        sheetBehavior: BottomSheetBehavior<LinearLayout>,
    ) {
        items.clear()
        items.addAll(filials)
        notifyDataSetChanged()
        BaseFilialsActivity.lastSelectedFilial = items.firstOrNull()
        action.isEnabled = BaseFilialsActivity.lastSelectedFilial != null
        sheetBehavior.show()
    }
}
