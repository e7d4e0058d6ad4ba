/*
 * Builds the rows of a payment details list and the adapter delegates that draw them.
 * toDetailsItem turns a domain PaymentDetails into a Details row, where each optional field is a
 * title-plus-value string or null when the source value is missing or blank. The Details delegate
 * passes those values to its text views and sends pay-button clicks to a callback supplied by the
 * caller. An OrderNumber row carries only an order id and has its own delegate. Each delegate
 * claims a row by a type check on the model.
 */
package ru.elmenia.medcabinet.user.payment.details.entity

import android.view.View
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.asNotDataPart
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.asPriceRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.setTextWithVisibility
import ru.elmenia.domain.common.entity.payment.PaymentState
import ru.elmenia.domain.payment.entity.PaymentDetails
import ru.elmenia.domain.payment.entity.PaymentType
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ItemPaymentDetailsBinding
import ru.elmenia.medcabinet.databinding.ItemPaymentOrderNumberBinding
import ru.elmenia.utils.takeIfNotBlank

internal sealed class PaymentDetailsItem : ListItem {

    data class Details(
        val name: ResourcesString?,
        val orderDate: ResourcesString?,
        val payDate: ResourcesString?,
        val filial: ResourcesString?,
        val amount: ResourcesString?,
        val doctor: ResourcesString?,
        val department: ResourcesString?,
        val comment: ResourcesString?,
        val payButton: ResourcesString,
        val canPay: Boolean,
        val isComplaintTreat: Boolean,
        val data: ListItem.NotDataPart<PaymentDetails>,
    ) : PaymentDetailsItem() {

        /**
         * A fresh random UUID is made on every construction, so two Details built from the same
         * payment never share an id. contentHash uses the data-class hashCode, which covers only
         * the constructor properties, so id never affects it.
         */
        override val id: String = UUID.randomUUID().toString()

        override val contentHash: Int = hashCode()
    }

    data class OrderNumber(
        val orderId: String,
    ) : PaymentDetailsItem() {

        /**
         * Every OrderNumber row shares this fixed id whatever its orderId, so a change to orderId
         * shows up only through contentHash.
         */
        override val id: String = "order_number"

        override val contentHash: Int = hashCode()
    }
}

internal fun paymentOrderNumberAdapterDelegate(): AdapterDelegate<List<ListItem>> {
    return adapterDelegateViewBinding<PaymentDetailsItem.OrderNumber, ListItem, ItemPaymentOrderNumberBinding>(
        { layoutInflater, root -> ItemPaymentOrderNumberBinding.inflate(layoutInflater, root, false) },
        { model, _, _ -> model is PaymentDetailsItem.OrderNumber }
    ) {
        bind {
            binding.tvPaymentOrderNumber.setText(item.orderId)
        }
    }
}

internal fun paymentDetailsAdapterDelegate(
    onPayClick: (PaymentDetailsItem.Details) -> Unit,
): AdapterDelegate<List<ListItem>> {
    return adapterDelegateViewBinding<PaymentDetailsItem.Details, ListItem, ItemPaymentDetailsBinding>(
        { layoutInflater, root -> ItemPaymentDetailsBinding.inflate(layoutInflater, root, false) },
        { model, _, _ -> model is PaymentDetailsItem.Details }
    ) {
        with(binding) {
            // The listener is set once, when the holder is created, outside bind. It reads item at
            // click time, so it reports the row currently bound to this holder.
            btnDoPay.setOnClickListener {
                onPayClick.invoke(item)
            }
            bind {
                tvPaymentName.setTextWithVisibility(item.name)
                tvPaymentOrderDate.setTextWithVisibility(item.orderDate)
                tvPaymentPayDate.setTextWithVisibility(item.payDate)
                tvPaymentFilial.setTextWithVisibility(item.filial)
                tvPaymentAmount.setTextWithVisibility(item.amount)
                tvPaymentDoctor.setTextWithVisibility(item.doctor)
                tvPaymentDepartment.setTextWithVisibility(item.department)
                tvPaymentComment.setTextWithVisibility(item.comment)
                // GONE rather than INVISIBLE, so a hidden label takes no space.
                tvComplaintTreatLabel.visibility = if (item.isComplaintTreat) View.VISIBLE else View.GONE
                btnDoPay.setTextWithVisibility(item.payButton)
                // The enabled state comes only from canPay, while getPayButtonText picks the text
                // on its own. An unpaid complaint-treat payment therefore shows the
                // execute-plus-amount text but stays disabled.
                btnDoPay.isEnabled = item.canPay
            }
        }
    }
}

/**
 * Dates are formatted as dd.MM.yyyy before being wrapped. The amount line is always built, unlike
 * the nullable fields. Example for canPay: type PAYMENT, state NOT_PAYED and not complaint-treat
 * gives true, and changing any one of the three gives false.
 */
internal fun PaymentDetails.toDetailsItem(): PaymentDetailsItem.Details {
    return PaymentDetailsItem.Details(
        name = name?.toPaymentInfoResString(R.string.payment_info_pay_name.asStringRes()),
        orderDate = orderDate
            ?.let(dateFormatter::format)
            ?.toPaymentInfoResString(R.string.payment_info_date_payment.asStringRes()),
        payDate = payDate
            ?.let(dateFormatter::format)
            ?.toPaymentInfoResString(R.string.payment_info_date_paid.asStringRes()),
        filial = filialInfo?.name?.toPaymentInfoResString(R.string.payment_info_filial.asStringRes()),
        amount = PaymentInfoResourceString(R.string.payment_info_amount.asStringRes(), amount.asPriceRes()),
        doctor = doctorInfo?.name?.toPaymentInfoResString(R.string.payment_info_doctor.asStringRes()),
        department = departmentInfo?.name?.toPaymentInfoResString(R.string.payment_info_dep.asStringRes()),
        comment = comment?.toPaymentInfoResString(R.string.payment_info_comment.asStringRes()),
        payButton = getPayButtonText(this),
        canPay = type == PaymentType.PAYMENT && state == PaymentState.NOT_PAYED && !isComplaintTreat,
        isComplaintTreat = isComplaintTreat,
        data = asNotDataPart()
    )
}

/**
 * Created on first access and then shared by every call, so it keeps the default locale from that
 * moment.
 */
private val dateFormatter by lazy { SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()) }

// Blank values produce no info line at all
private fun String.toPaymentInfoResString(title: ResourcesString): ResourcesString? {
    // The value is wrapped as plain text next to the title taken from resources.
    return takeIfNotBlank()?.let {
        PaymentInfoResourceString(
            title,
            it.asPlaneRes(),
        )
    }
}

private fun getPayButtonText(detailsItem: PaymentDetails): ResourcesString {
    // Any state other than NOT_PAYED gets the fixed paid label, whatever the payment type.
    if (detailsItem.state != PaymentState.NOT_PAYED) {
        return R.string.payment_payed.asStringRes()
    }
    // For an unpaid payment, the execute label and the price-formatted amount are joined through
    // the common_union_text_space resource.
    return R.string.common_union_text_space.asStringRes(
        R.string.payment_execute.asStringRes(),
        detailsItem.amount.asPriceRes()
    )
}
