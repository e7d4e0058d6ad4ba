/*
 * Turns protocol report entries into list rows and renders them through a view-binding adapter
 * delegate. The mapper at the bottom builds each ClientReportItem. The delegate inflates a
 * home-list row once per view holder, adjusts its layout and wires the click, then each bind fills
 * the text and loads the image.
 */
package ru.elmenia.medcabinet.patient.report.entity

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.squareup.picasso.Picasso
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.asNotDataPart
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.drawable.lockTintColor
import ru.elmenia.common.setText
import ru.elmenia.common.setTextWithVisibility
import ru.elmenia.domain.media.entity.toMediaImageUri
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ListItemHomeBinding
import ru.elmenia.protocol.CustomReportsRequest
import ru.elmenia.utils.getColorListFromRes
import ru.elmenia.utils.takeIfNotBlank

fun clientReportAdapterDelegate(
    picasso: Picasso, onClick: (ClientReportItem) -> Unit
): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ClientReportItem, ListItem, ListItemHomeBinding>({ inflater, container ->
    ListItemHomeBinding.inflate(inflater, container, false)
}) {

    // This setup runs once per created holder, not on every bind.
    binding.favorite.visibility = View.GONE
    binding.imageInfo.updateLayoutParams<ViewGroup.LayoutParams> {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
    }
    // Cleared so loaded images keep their own colours.
    binding.imageInfo.imageTintList = null

    binding.containerHomeItem.setOnClickListener {
        // Reads item at click time, so a reused holder reports its currently bound report.
        onClick(item)
    }

    // Built per holder on first use, and only on the main thread.
    val placeholderIcon by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getDrawable(context, R.drawable.ic_report_white)!!.lockTintColor(
            context.getColorListFromRes(R.color.primary)
        )
    }

    bind {
        binding.title.setText(item.title)
        binding.description.setTextWithVisibility(item.comment)
        // A null iconUri leaves the tinted placeholder shown.
        picasso.load(item.iconUri)
            .placeholder(placeholderIcon)
            .fit()
            .centerCrop()
            .into(binding.imageInfo)
    }
}

fun CustomReportsRequest.ReportItem.toClientReportItem() = ClientReportItem(
    title = docName.asPlaneRes(),
    comment = docComment.asPlaneRes(),
    iconUri = mediaId.takeIfNotBlank()?.toMediaImageUri(),
    data = asNotDataPart()
)
