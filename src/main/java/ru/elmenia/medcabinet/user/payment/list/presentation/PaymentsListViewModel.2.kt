package ru.elmenia.medcabinet.user.payment.list.presentation

import androidx.paging.PagingConfig
import ru.elmenia.domain.common.entity.payment.PaymentState
import ru.elmenia.domain.payment.entity.PaymentDetails
import ru.elmenia.medcabinet.user.payment.list.entity.PaymentItem

/**
 * First load fetches 40 items, two pages of 20; the next page is requested within 10 items of the
 * end.
 */
internal val paymentsPagerConfig: PagingConfig by lazy {
    PagingConfig(
        pageSize = 20,
        prefetchDistance = 10,
        enablePlaceholders = false,
        initialLoadSize = 40
    )
}

/**
 * Any state other than NOT_PAYED counts as history, including states added later.
 */
internal fun PaymentItem.Card.isHistory(): Boolean {
    val paymentDetails: PaymentDetails = data.value
    return paymentDetails.state != PaymentState.NOT_PAYED
}
