/*
 * Shows attachments as selectable cards and tracks which ones the user picked. Selection lives in
 * selectedItems, outside the holders, so each bind restores a row's selected look from it; each
 * tap toggles the item in that set and sends the current selection to onSelectionChanged.
 * getSelectedItems returns the picked attachments as AttachmentInfo values.
 */
package ru.elmenia.medcabinet.user.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.domain.common.entity.AttachmentInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemAttachmentBinding
import ru.elmenia.medcabinet.treat.details.entity.AttachmentItem
import ru.elmenia.medcabinet.treat.details.entity.FileType

class AttachmentsShareDialogAdapter(
    private val onSelectionChanged: (List<AttachmentItem>) -> Unit
) : ListAdapter<AttachmentItem, AttachmentsShareDialogAdapter.ViewHolder>(ListItemDiffUtilCallback()) {

    /**
     * A set, so an item is selected at most once; membership follows AttachmentItem equality.
     */
    private val selectedItems = mutableSetOf<AttachmentItem>()

    fun getSelectedItems(): List<AttachmentInfo> {
        return selectedItems.map { it.attachmentInfo }.toList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    inner class ViewHolder(private val binding: ItemAttachmentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AttachmentItem) {
            binding.tvName.text = item.name
            // JPG, JPEG and PNG get the image icon; every other type gets the PDF icon.
            binding.ivTypeFile.setImageResource(when (item.type) {
                FileType.JPG,
                FileType.JPEG,
                FileType.PNG,
                -> R.drawable.ic_attachment_image
                else -> R.drawable.ic_attachment_pdf
            })
            binding.root.apply {
                isSelected = selectedItems.contains(item)
                strokeWidth = if (isSelected) 3 else 0
                setOnClickListener {
                    // The view state is flipped from membership before the set changes, so both
                    // follow the same toggle: a selected item loses its stroke and leaves the set,
                    // an unselected one gets stroke width 3 and joins it.
                    isSelected = !selectedItems.contains(item)
                    strokeWidth = if (isSelected) 3 else 0
                    if(selectedItems.contains(item)){
                        selectedItems.remove(item)
                    }
                    else{
                        selectedItems.add(item)
                    }
                    onSelectionChanged(selectedItems.toList())
                }
            }
        }
    }
}
