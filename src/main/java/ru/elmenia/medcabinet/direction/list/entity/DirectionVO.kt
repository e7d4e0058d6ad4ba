/*
 * Turns DirectionInfo records into DirectionVO list rows and draws those rows through an adapter
 * delegate. toDirectionVO builds each row's display strings and derives its status fields, calling
 * getExpiryLabelText for the expiry text. directionAdapterDelegate inflates ItemDirectionBinding
 * once per view holder and, on every bind, fills it from the current item, loading the avatar with
 * Picasso and showing or hiding the services block, divider, expiry label and cancel label.
 */
package ru.elmenia.medcabinet.direction.list.entity

import android.net.Uri
import androidx.annotation.DrawableRes
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.direction.entity.DirectionInfo
import android.view.View
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Locale
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import ru.elmenia.common.adapter.item.asNotDataPart
import ru.elmenia.common.asPluralsRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.drawable.lockTintColor
import ru.elmenia.common.setTextWithVisibility
import ru.elmenia.common.utils.Helpers
import ru.elmenia.domain.media.entity.MediaImageSize
import ru.elmenia.domain.media.entity.toMediaImageUri
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemDirectionBinding
import ru.elmenia.utils.buildDate
import ru.elmenia.utils.daysBetween
import ru.elmenia.utils.dpToPx
import ru.elmenia.utils.getColorListFromRes
import ru.elmenia.utils.setDebouncedOnClickListener

data class DirectionVO(
    override val id: Long,
    val avatarUri: Uri?,
    val title: String,
    val subtitle: String,
    val date: String,
    @DrawableRes val serviceStateIcon: Int?,
    val servicesDescription: String?,
    val isCanceled: Boolean,
    val expiryLabel: ResourcesString?,
    val data: ListItem.NotDataPart<DirectionInfo>
) : ListItem {

    /**
     * Computed once at construction from the data class's generated hashCode, so it reflects every
     * constructor field.
     */
    override val contentHash: Int = hashCode()
}

/**
 * One formatter serves every toDirectionVO call and is built on first use.
 */
private val dateFormatter by lazy {
    SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
}

fun directionAdapterDelegate(
    picasso: Picasso,
    onAvatarClick: (item: DirectionVO) -> Unit,
    onClick: (item: DirectionVO) -> Unit,
): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<DirectionVO, ListItem, ItemDirectionBinding>(
    { layoutInflater, parent -> ItemDirectionBinding.inflate(layoutInflater, parent, false) },
) {
    // Listeners are attached once per view holder but read item when clicked, so they act on
    // whichever row is bound at that moment.
    binding.root.setOnClickListener { onClick(item) }

    binding.ivAvatar.setDebouncedOnClickListener { onAvatarClick(item) }

    // Built at most once per view holder, on first bind: 8 dp converted to pixels.
    val avatarCornerRadius by lazy(LazyThreadSafetyMode.NONE) {
        context.dpToPx(8)
    }

    val placeholderIcon by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_doctor,
        )!!.lockTintColor(
            context.getColorListFromRes(
                R.color.primary,
            ),
        )
    }

    bind {
        binding.tvDate.text = item.date
        binding.tvTitle.text = item.title
        binding.tvSubtitle.text = item.subtitle

        picasso.load(item.avatarUri)
            .placeholder(placeholderIcon)
            .fit()
            .centerCrop()
            .transform(RoundedCornersTransformation(avatarCornerRadius, 0))
            .into(binding.ivAvatar)

        // Resource id 0 clears the image when the row has no state icon.
        binding.ivServiceStateIcon.setImageResource(item.serviceStateIcon ?: 0)

        binding.tvServicesDescription.text = item.servicesDescription
        // The services block is visible exactly when serviceStateIcon is non-null, and the divider
        // then follows the block's visibility.
        binding.llServicesBlock.visibility = if (item.serviceStateIcon != null) View.VISIBLE else View.GONE
        binding.divider.visibility = if (binding.llServicesBlock.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        binding.expiryLabel.tvExpiryLabel.setTextWithVisibility(item.expiryLabel)

        binding.tvCancelLabel.visibility = if (item.isCanceled) View.VISIBLE else View.GONE
    }
}

/**
 * For refId 15 the title is "№ 15". A null toFilialName leaves the subtitle starting with ", "
 * before refName.
 */
fun DirectionInfo.toDirectionVO(): DirectionVO = DirectionVO(
    refId,
    avatarUri = mediaId?.toMediaImageUri(MediaImageSize.SMALL),
    title = "№ $refId",
    subtitle = "${toFilialName.orEmpty()}, $refName",
    date = dateFormatter.format(refDate),
    serviceStateIcon = approvalInfo?.code?.let { Helpers.getStateIcon(it) },
    servicesDescription = if (approvalInfo != null) {
        // Services are listed one name per line, and only when approvalInfo exists.
        services.joinToString(
            separator = "\n",
            transform = { it.name },
        )
    } else {
        null
    },
    // status 2 marks a canceled direction
    isCanceled = refStatus == 2,
    expiryLabel = getExpiryLabelText(),
    asNotDataPart(),
)

/**
 * Returns a label only when refStatus is 0 and refValidityDate is 0 to 7 days from buildDate().
 * For 3 days the plural string for 3 goes into the template. For 0 days, or when the plural lookup
 * is null, the "today" string is used. For 8 days, a past date or a null date the result is null.
 */
fun DirectionInfo.getExpiryLabelText(expanded: Boolean = false): ResourcesString? {
    // label is shown only for active directions (status 0) expiring within the next week
    return refValidityDate
        ?.takeIf { refStatus == 0 }
        ?.let { daysBetween(buildDate(), it) }
        ?.takeIf { it in 0..<8 }
        ?.let { days ->
            val daysText = days.takeIf { it > 0 }
                ?.let { resDays ->
                    R.plurals.direction_duration_days.asPluralsRes(resDays, resDays)
                        ?: R.string.direction_validity_date_today.asStringRes()
                }
                ?: R.string.direction_validity_date_today.asStringRes()
            // The expanded flag picks the longer template; toDirectionVO uses the default short
            // one.
            if (expanded) {
                R.string.direction_validity_date_text_expanded.asStringRes(daysText)
            } else {
                R.string.direction_validity_date_text.asStringRes(daysText)
            }
        }
}
