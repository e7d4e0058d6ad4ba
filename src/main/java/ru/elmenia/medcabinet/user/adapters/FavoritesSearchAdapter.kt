/*
 * Paged adapter for search results with favorites: rows flagged isHeader get a date header holder,
 * and all others get a SearchItemHolder showing title, description and an icon. Taps on a row or
 * its icon go to the constructor callbacks, with doctor icons routed to onDoctorAvatarClick. The
 * favorite toggle reports the flipped item to onFavoriteChange at once. Then, if activity is set,
 * it sends a ClientFavoritesUpdateRequest and flips the star only when that request finishes.
 */
package ru.elmenia.medcabinet.user.adapters

import android.content.res.ColorStateList
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

import ru.elmenia.common.PicassoCache
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.getToPx
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ListItemDateBinding
import ru.elmenia.medcabinet.databinding.ListItemHomeBinding
import ru.elmenia.medcabinet.user.adapters.holder.HomeBindHolder
import ru.elmenia.medcabinet.user.adapters.holder.HomeHeaderItemHolder
import ru.elmenia.protocol.ClientFavoritesUpdateRequest
import ru.elmenia.requests.execute

class FavoritesSearchAdapter(
    private val onLoadMore: (previewsCount: Int) -> Unit,
    private val onClickItem: (HomeItem) -> Unit,
    private val onDoctorAvatarClick: (HomeItem) -> Unit,
    private val onFavoriteChange: (HomeItem) -> Unit = {}
) : PaginationAdapterDefault<HomeItem, HomeBindHolder>(DiffUtlsHomeItemsCallback()) {

    // While this is null, a favorite tap still calls onFavoriteChange but sends no request and
    // leaves the star unchanged.
    var activity: AppCompatActivity? = null

    private enum class TYPES(val value: Int) {
        ITEM(1),
        HEADER(2)
    }

    // Asks for more only once the list holds at least 20 items, so a first page of 15 results
    // never triggers onLoadMore; the page number is passed in the previewsCount slot.
    override fun loadMore(page: Int) {
        if(currentList.size >= 20) {
            onLoadMore(page)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBindHolder {
        return if (viewType == TYPES.HEADER.value) {
            HomeHeaderItemHolder(
                ListItemDateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
        else {
            SearchItemHolder(
                ListItemHomeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    // isHeader picks type 2, else 1; onCreateViewHolder treats every type other than 2 as a search
    // row.
    override fun getItemViewType(position: Int): Int = if (getItem(position).isHeader) {
        TYPES.HEADER.value
    } else {
        TYPES.ITEM.value
    }

    override fun onBindViewHolder(holder: HomeBindHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    // Inner class so each bind can reach the adapter's callbacks and activity.
    inner class SearchItemHolder(private val binding: ListItemHomeBinding): HomeBindHolder(binding.root) {
        override fun bind(item: HomeItem) {
            with(binding) {
                title.text = item.title
                description.text = item.description

                val text_primary = R.color.primary.toInt()
                val text_description = R.color.text_description
                description.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        text_description
                    )
                )

                containerHomeItem.setOnClickListener {
                    onClickItem(item)
                }

                // Icon taps on doctor items go to onDoctorAvatarClick; every other type falls back
                // to the row click.
                imageInfo.setOnClickListener {
                    (if(item.typeData == TypeData.DOCTORS) onDoctorAvatarClick else onClickItem)(item)
                }

                // Selection is reset from the item on every bind, since a recycled holder may
                // still show the previous row's state.
                binding.favorite.isSelected = item.isFavorite
                binding.favorite.makeVisible()
                binding.favorite.setOnClickListener {
                    onFavoriteChange(item.copy(isFavorite = !binding.favorite.isSelected))
                    activity?.let { activity ->
                        val favReq = ClientFavoritesUpdateRequest(
                            activity.getSchedApp().controller,
                            activity.getSchedApp().imageController
                        )

                        Log.e("djasklsladlk", item.toString())
                        favReq.pCode = activity.getSchedApp().controller.clientAuthId.trim()
                        favReq.recId = item.shortId
                        // The !! throws for a typeData whose searchValueParam is null.
                        favReq.recType = item.typeData.searchValueParam!!
                        // it here is the tapped favorite view: a selected star sends remove, an
                        // unselected one sends add.
                        favReq.action =
                        (if(it.isSelected) {
                            ClientFavoritesUpdateRequest.Action.remove
                        } else {
                            ClientFavoritesUpdateRequest.Action.add
                        }).value

                        // Toggles the selection once the request has completed
                        favReq.execute(activity) {
                            it.isSelected = !it.isSelected
                        }
                    }
                }

                // A default resource is used only when the icon is null or blank and defIconRes
                // exists. Id 1001 then keeps full colour and is cropped, while every other default
                // is tinted with primary and centred; both sit on a primary background.
                if (item.icon.isNullOrBlank() && item.defIconRes != null) {
                    binding.imageInfo.setImageResource(item.defIconRes!!)
                    binding.imageInfo.setScaleType(
                        if (item.id == 1001) {
                            ImageView.ScaleType.CENTER_CROP
                        } else {
                            ImageView.ScaleType.CENTER_INSIDE
                        }
                    )
                    if (item.id == 1001) {
                        binding.imageInfo.setImageTintList(null)
                    } else {
                        binding.imageInfo.setImageTintList(
                            ColorStateList.valueOf(ResourcesCompat.getColor(itemView.resources, R.color.primary, null))
                        )
                    }
                    binding.background.setBackgroundColor(
                        ResourcesCompat.getColor(binding.imageInfo.resources, R.color.primary, null)
                    )
                } else {
                    // Scale type and tint are set explicitly so a default-icon row's settings do
                    // not carry over to a recycled holder. This branch also runs for a blank icon
                    // without defIconRes.
                    binding.imageInfo.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    binding.imageInfo.setImageTintList(null)
                    // Blank icons are passed as null, and both memory and network caches are
                    // skipped, so the image is fetched again on every bind.
                    PicassoCache.getPicassoInstance(itemView.context)
                        .load(item.icon?.takeIf { it.isNotBlank() })
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .apply {
                            // FILIALS and FILIALS_COSTIL fill the parent (-1 is MATCH_PARENT),
                            // while others get a centred 84 by 84 box converted by getToPx. The
                            // params are applied here, before into starts the load.
                            val fillWidth = item.typeData == TypeData.FILIALS || item.typeData == TypeData.FILIALS_COSTIL
                            
                            binding.imageInfo.setLayoutParams(
                                FrameLayout.LayoutParams(
                                    if (fillWidth) -1 else 84.getToPx(),
                                    if (fillWidth) -1 else 84.getToPx()
                                ).apply {
                                    gravity = Gravity.CENTER
                                }
                            )
                            // Picasso resizes to the view, keeps the whole image inside it and
                            // rounds corners with radius 5.
                            fit()
                            centerInside()
                            transform(RoundedCornersTransformation(5, 0))
                        }
                        .into(binding.imageInfo)
                }
            }
        }
    }
}
