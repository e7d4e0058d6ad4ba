/*
 * Turns payment details into list rows and draws them in a list through adapter delegates.
 * toPaymentCardItem maps one payment to a Card with its price, optional date, a two-line
 * description of doctor name and payment name, and an avatar URI, and keeps the source object in
 * the card's data part. Header rows carry a title and an optional count. Each delegate factory
 * pairs one row type with its view binding, and the card delegate passes row and avatar taps to
 * callbacks.
 */
package ru.elmenia.medcabinet.user.payment.list.entity

import android.net.Uri
import java.util.UUID
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.payment.entity.PaymentDetails
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Locale
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import ru.elmenia.common.adapter.item.asNotDataPart
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.asPriceRes
import ru.elmenia.common.setText
import ru.elmenia.domain.common.entity.payment.PaymentState
import ru.elmenia.domain.media.entity.MediaImageSize
import ru.elmenia.domain.media.entity.toMediaImageUri
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemPaymentBinding
import ru.elmenia.medcabinet.databinding.ItemPaymentHeaderBinding
import ru.elmenia.utils.setNotBlankText
import ru.elmenia.utils.takeIfNotBlank

sealed class PaymentItem: ListItem {

    data class Card(
        val price: ResourcesString,
        val date: String?,
        val description: ResourcesString,
        val avatarUri: Uri?,
        val isComplaintTreat: Boolean,
        val data: ListItem.NotDataPart<PaymentDetails>
    ): PaymentItem() {
        // Each card gets a fresh random id, so equal cards still have distinct ids
        override val id: String = UUID.randomUUID().toString()

        override val contentHash: Int

        init {
            // The data-class hashCode covers only constructor properties, so the random id is left
            // out: two cards built from equal payments share a contentHash but not an id.
            val result = hashCode()
            contentHash = result
        }
    }

    /**
     * Unlike Card, the caller supplies the id, so a header keeps the same id across rebuilds if
     * the caller passes the same value.
     */
    data class Header(
        override val id: String,
        val text: ResourcesString,
        val paymentCount: Int?
    ): PaymentItem() {
        override val contentHash: Int

        init {
            contentHash = hashCode()
        }
    }

}

/**
 * Built on first use and shared by every card conversion; it gives day.month.four-digit-year text
 * in the device's default locale.
 */
private val dateFormatter by lazy { SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()) }

fun paymentHeaderAdapterDelegate(): AdapterDelegate<List<ListItem>> =
    adapterDelegateViewBinding<PaymentItem.Header, ListItem, ItemPaymentHeaderBinding>(
        { layoutInflater, parent -> ItemPaymentHeaderBinding.inflate(layoutInflater, parent, false) }
    ) {
        bind {
            binding.tvText.setText(item.text)
            // A null count gives null text, and the result of setNotBlankText then hides the count
            // view; a count of 3 shows "3".
            binding.tvCount.isVisible = binding.tvCount.setNotBlankText(item.paymentCount?.toString())
        }
    }

fun paymentAdapterDelegate(
    picasso: Picasso,
    onAvatarClick: (PaymentItem.Card) -> Unit,
    onClick: (PaymentItem.Card) -> Unit
): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<PaymentItem.Card, ListItem, ItemPaymentBinding>(
    { layoutInflater, parent -> ItemPaymentBinding.inflate(layoutInflater, parent, false) }
) {
    // Listeners are set once per created view but read item when tapped, so they act on whichever
    // card is bound at that moment.
    binding.root.setOnClickListener { onClick(item) }
    binding.ivAvatar.setOnClickListener { onAvatarClick(item) }

    bind {
        binding.tvPrice.setText(item.price)
        binding.tvDescription.setText(item.description)
        // A null date, as for unpaid payments, hides the date view.
        binding.tvDate.isVisible = binding.tvDate.setNotBlankText(item.date)
        binding.tvComplaintTreatLabel.isVisible = item.isComplaintTreat

        // The avatar is requested again on every bind with a 5-pixel corner radius; requireNotNull
        // throws if the placeholder drawable can't be loaded.
        picasso.load(item.avatarUri)
            .placeholder(requireNotNull(ContextCompat.getDrawable(itemView.context, R.drawable.ic_doctor)))
            .fit()
            .centerCrop()
            .transform(RoundedCornersTransformation(5, 0))
            .into(binding.ivAvatar)
    }
}

// Unpaid payments are shown without a date
fun PaymentDetails.toPaymentCardItem(): PaymentItem.Card = PaymentItem.Card(
    amount.asPriceRes(),
    payDate?.takeIf { state != PaymentState.NOT_PAYED }?.let(dateFormatter::format),
    "${doctorInfo?.name.orEmpty()}\n$name".asPlaneRes(),
    mediaId?.takeIfNotBlank()?.toMediaImageUri(MediaImageSize.SMALL),
    isComplaintTreat,
    this.asNotDataPart()
)
