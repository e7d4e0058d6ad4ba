/*
 * Builds a PaymentDetails from a protocol list item. Codes that arrive as strings are parsed into
 * numbers, and text fields pass through takeIfNotBlank.
 */
@file:JvmName("PaymentDetailsKt")

package ru.elmenia.domain.payment.entity

import ru.elmenia.domain.common.entity.payment.PaymentState
import ru.elmenia.protocol.PaymentListRequest
import ru.elmenia.utils.takeIfNotBlank

fun PaymentListRequest.PaymentListItem.toPaymentDetails() = PaymentDetails(
    orderId = orderId.takeIfNotBlank()?.toLongOrNull(),
    name = payName.takeIfNotBlank(),
    amount = payAmount,
    state = PaymentState.entries.find { it.code == payState } ?: PaymentState.PAYED,
    type = PaymentType.entries.find { it.code == payType } ?: PaymentType.PAYMENT,
    orderDate = orderDate,
    payDate = payDate,
    doctorInfo = dCode.takeIfNotBlank()?.toLongOrNull()?.let { code ->
        PaymentDetails.DoctorInfoShort(
            code = code,
            name = doctName.takeIfNotBlank(),
        )
    },
    departmentInfo = depNum.takeIfNotBlank()?.toLongOrNull()?.let { number ->
        PaymentDetails.DepartmentInfoShort(
            number = number,
            name = depName.takeIfNotBlank(),
        )
    },
    filialInfo = filial.takeIfNotBlank()?.toIntOrNull()?.let { code ->
        PaymentDetails.FilialInfoShort(
            filial = code,
            name = filName.takeIfNotBlank(),
        )
    },
    mediaId = mediaId.takeIfNotBlank(),
    profileId = payProfileId.takeIfNotBlank(),
    comment = orderComment.takeIfNotBlank(),
    isComplaintTreat = isComplaintTreat,
)
