/*
 * Shows client bonus rows in a list adapter and maps protocol bonus records to those rows. The
 * delegate reuses the home list item layout, hides its favorite marker, stretches the image over
 * its container and loads each icon with Picasso, with a tinted bonus drawable as the placeholder.
 * The mapper puts the formatted amount into the title, and the name and certificate number into
 * the comment.
 */
package ru.elmenia.medcabinet.patient.bonus.entity

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.squareup.picasso.Picasso

import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.asNotDataPart
import ru.elmenia.common.asStringRes
import ru.elmenia.common.drawable.lockTintColor
import ru.elmenia.common.setText
import ru.elmenia.common.utils.Helpers
import ru.elmenia.domain.media.entity.toMediaImageUri
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ListItemHomeBinding
import ru.elmenia.protocol.CustomBonusListRequest
import ru.elmenia.utils.getColorListFromRes
import ru.elmenia.utils.takeIfNotBlank

fun clientBonusAdapterDelegate(
    picasso: Picasso,
    onClick: (ClientBonusItem) -> Unit
) = adapterDelegateViewBinding<ClientBonusItem, ListItem, ListItemHomeBinding>(
    viewBinding = { layoutInflater, root -> ListItemHomeBinding.inflate(layoutInflater, root, false) },
    block = {
        binding.run {
            favorite.visibility = View.GONE
            imageInfo.updateLayoutParams<ViewGroup.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Clears the layout's tint so loaded icons keep their own colors.
            imageInfo.imageTintList = null
            // Item is read when the click happens, so a recycled holder reports the row bound to
            // it now.
            containerHomeItem.setOnClickListener { onClick(item) }
        }
        val placeholderIcon by lazy(LazyThreadSafetyMode.NONE) {
            // Created on this holder's first bind and reused for all later binds.
            ContextCompat
                .getDrawable(context, R.drawable.ic_bonus_list)!!
                .lockTintColor(context.getColorListFromRes(R.color.primary))
        }
        bind {
            binding.title.setText(item.title)
            binding.description.setText(item.comment)
            // With a null uri Picasso shows only the placeholder.
            picasso.load(item.iconUri)
                .placeholder(placeholderIcon)
                .fit()
                .centerCrop()
                .into(binding.imageInfo)
        }
    }
)

fun CustomBonusListRequest.BonusListItem.toClientBonusItem(): ClientBonusItem =
    ClientBonusItem(
        title = R.string.bonuses_all.asStringRes(with(Helpers) { bonusAmount.priceFormat() }),
        comment = R.string.bonus_comment.asStringRes(bonusName, certificNum),
        iconUri = mediaId.takeIfNotBlank()?.toMediaImageUri(),
        data = asNotDataPart()
    )
