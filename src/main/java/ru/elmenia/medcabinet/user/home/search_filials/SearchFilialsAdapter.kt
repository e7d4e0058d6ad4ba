/*
 * Displays a list of filial items as rows with a name, an address and an image, and reports taps
 * through a callback. ListAdapter compares lists with the diff callback, creates holders that
 * carry the image URL provider and the click callback, and binds each holder to the item at its
 * position. Each row shows either a remote image loaded through Picasso or a tinted placeholder
 * icon, depending on whether the provider returns a non-blank URL for the item's mediaId. Holders
 * are recycled, so each image branch resets the view properties that the other branch changes.
 */
package ru.elmenia.medcabinet.user.home.search_filials

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.common.PicassoCache
import ru.elmenia.medcabinet.R
import ru.elmenia.protocol.FilialListRequest

/**
 * mediaMediumImageUrlProvider maps an item's mediaId to a URL or null. onClickItem receives the
 * item that was bound to the tapped row.
 */
class SearchFilialsAdapter(
    private val mediaMediumImageUrlProvider: (mediaId: String) -> String?,
    private val onClickItem: (FilialListRequest.FilialItem) -> Unit
) : ListAdapter<FilialListRequest.FilialItem, SearchFilialsAdapter.FilialItemViewHolder>(
    DiffUtilsFilialItemsCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilialItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_search_filial, parent, false)
        return FilialItemViewHolder(view, mediaMediumImageUrlProvider, onClickItem)
    }

    override fun onBindViewHolder(holder: FilialItemViewHolder, position: Int) {
        // getOrNull means a position outside currentList binds nothing, and the holder keeps
        // whatever it showed before.
        val item = currentList.getOrNull(position)
        item?.let { holder.setData(it) }
    }

    class FilialItemViewHolder(
        view: View,
        private val mediaMediumImageUrlProvider: (mediaId: String) -> String?,
        private val onClickItem: (FilialListRequest.FilialItem) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val name: TextView = view.findViewById(R.id.filialName)
        private val addr: TextView = view.findViewById(R.id.filialAddr)
        private val image: ImageView = view.findViewById(R.id.imageFilial)
        private val backgroundImage: FrameLayout = view.findViewById(R.id.backgroundFilial)
        /**
         * This is captured once at construction, before any bind can recolour the frame, so it
         * holds the layout's original background for later restoring.
         */
        private val defaultBackground = backgroundImage.background

        fun setData(item: FilialListRequest.FilialItem) {
            // The listener is replaced on every bind, so a recycled row reports its current item
            // rather than one it showed earlier.
            itemView.setOnClickListener {
                onClickItem(item)
            }
            name.text = item.fName
            addr.text = item.fAddr

            val url = mediaMediumImageUrlProvider.invoke(item.mediaId)
            // Without an image URL a tinted placeholder icon is shown instead
            if (!url.isNullOrBlank()) {
                // The scale type and tint are reset because a recycled row may last have shown the
                // tinted, centred placeholder.
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                image.imageTintList = null
                // Restores the frame background that the placeholder branch may have replaced.
                backgroundImage.background = defaultBackground
                PicassoCache.getPicassoInstance(itemView.context)
                    .load(url)
                    .into(image)
            }else {
                // Null, empty and whitespace-only URLs all land here. For example, a provider
                // result of " " shows the placeholder icon.
                image.setImageResource(R.drawable.ic_filial_home)
                image.scaleType = ImageView.ScaleType.CENTER_INSIDE
                image.imageTintList = ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.primary,
                        null
                    )
                )
                // This replaces the frame's background with a plain primary colour, so the URL
                // branch must restore defaultBackground.
                backgroundImage.setBackgroundColor(
                    ResourcesCompat.getColor(
                        image.resources,
                        R.color.primary,
                        null
                    )
                )
            }
        }
    }
}
