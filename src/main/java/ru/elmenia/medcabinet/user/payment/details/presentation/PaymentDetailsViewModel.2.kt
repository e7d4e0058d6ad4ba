package ru.elmenia.medcabinet.user.payment.details.presentation

import ru.elmenia.common.adapter.item.SimpleHeaderItem
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R

/**
 * Built once on first use and then shared; the fixed id keeps this header's identity the same on
 * every list.
 */
private val paymentOperationsHeader by lazy { SimpleHeaderItem("h_operations", R.string.payment_info_operations_header.asStringRes()) }
