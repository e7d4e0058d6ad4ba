/*
 * Builds the delegate that renders AttachmentItem rows among generic ListItem entries and passes
 * taps to the caller's onClick.
 */
package ru.elmenia.medcabinet.treat.details.entity

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemAttachmentBinding
import ru.elmenia.utils.setDebouncedOnClickListener

fun treatPlaceAttachmentAdapterDelegate(
    onClick: (AttachmentItem) -> Unit
): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<AttachmentItem, ListItem, ItemAttachmentBinding>(
    { layoutInflater, parent ->
        ItemAttachmentBinding.inflate(layoutInflater, parent, false)
    }
) {
    // Set once per created row view; item is read at click time, so it reports the attachment
    // currently bound.
    binding.root.setDebouncedOnClickListener {
        onClick.invoke(item)
    }

    bind {
        binding.tvName.text = item.name
        // Only JPG, JPEG and PNG get the image icon; PDF, DOC, DOCX and OTHER all show the PDF
        // icon.
        binding.ivTypeFile.setImageResource(
            when(item.type) {
                FileType.JPG, FileType.JPEG, FileType.PNG -> R.drawable.ic_attachment_image
                else -> R.drawable.ic_attachment_pdf
            })
    }
}
