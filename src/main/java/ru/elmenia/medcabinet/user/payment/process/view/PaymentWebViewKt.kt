/*
 * Constants the payment web view uses to reset its state and recognise the success URL.
 */
@file:JvmName("PaymentWebViewKt")

package ru.elmenia.medcabinet.user.payment.process.view

internal const val BLANK_PAGE = "about:blank"

internal const val SUCCESS_PAYMENT_URL_QUERY = "urlOk"

internal const val SUCCESS_PAYMENT_URL_SUFFIX = "/payments/success"
