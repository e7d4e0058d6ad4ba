/*
 * Row model and adapter delegate for treat place list items. toTreatPlaceVO maps a TreatPlaceInfo
 * to a TreatPlaceVO keyed by protocol id and keeps the source object as a non-data part. The
 * delegate binds each VO to an ItemTreatPlaceBinding row, showing the names and loading the avatar
 * with Picasso.
 */
package ru.elmenia.medcabinet.treat.list.entity

import android.net.Uri
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import kotlin.LazyThreadSafetyMode
import ru.elmenia.common.adapter.item.asNotDataPart
import ru.elmenia.common.drawable.lockTintColor
import ru.elmenia.domain.media.entity.MediaImageSize
import ru.elmenia.domain.media.entity.toMediaImageUri
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemTreatPlaceBinding
import ru.elmenia.utils.dpToPx
import ru.elmenia.utils.getColorListFromRes
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.setNotBlankText

data class TreatPlaceVO(
	override val id: Long,
	val avatarUri: Uri?,
	val doctorName: String?,
	val protocolName: String?,
	val data: ListItem.NotDataPart<TreatPlaceInfo>
) : ListItem {

	/**
	 * This is computed once at construction from the data-class hashCode over the constructor
	 * properties, and it is not recomputed afterwards.
	 */
	override val contentHash: Int = this.hashCode()
}

fun treatPlaceAdapterDelegate(
    picasso: Picasso,
    onAvatarClick: (TreatPlaceVO) -> Unit,
    onClick: (TreatPlaceVO) -> Unit,
): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<TreatPlaceVO, ListItem, ItemTreatPlaceBinding>(
    viewBinding = { layoutInflater, parent -> ItemTreatPlaceBinding.inflate(layoutInflater, parent, false) },
) {
    // The listeners are set once per view holder and read item at click time, so they act on
    // whichever VO is currently bound.
    binding.root.setDebouncedOnClickListener { onClick(item) }
    binding.ivAvatar.setDebouncedOnClickListener { onAvatarClick(item) }
    // These are computed once per view holder on first use and reused across binds, and NONE skips
    // locking.
    val avatarCornerRadius by lazy(LazyThreadSafetyMode.NONE) { context.dpToPx(8) }
    val placeholderIcon by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getDrawable(context, R.drawable.ic_doctor)!!.lockTintColor(context.getColorListFromRes(R.color.primary))
    }
    bind {
        // Visibility follows the Boolean that setNotBlankText returns for the given text.
        binding.tvTitle.isVisible = binding.tvTitle.setNotBlankText(item.doctorName)
        binding.tvSubtitle.isVisible = binding.tvSubtitle.setNotBlankText(item.protocolName)
        picasso
            .load(item.avatarUri)
            .placeholder(placeholderIcon)
            .fit()
            .centerCrop()
            .transform(RoundedCornersTransformation(avatarCornerRadius, 0))
            .into(binding.ivAvatar)
    }
}

/**
 * avatarUri is null when mediaId is null, and Picasso then shows only the placeholder icon.
 */
fun TreatPlaceInfo.toTreatPlaceVO(): TreatPlaceVO = TreatPlaceVO(
    id = protocolId,
    avatarUri = mediaId?.toMediaImageUri(MediaImageSize.SMALL),
    doctorName = doctName,
    protocolName = protocolName,
    data = asNotDataPart(),
)
