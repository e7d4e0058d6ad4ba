/*
 * Navigation destination for payment details, carrying the PaymentIdentifier that
 * PaymentDetailsHostActivity reads from its intent extra.
 */
package ru.elmenia.medcabinet.user.payment.details.api

import ru.elmenia.core.navigation.AppScreen
import ru.elmenia.medcabinet.user.payment.common.entity.PaymentIdentifier

data class PaymentDetailsScreen(
    val paymentIdentifier: PaymentIdentifier,
) : AppScreen.FragmentScreen.FeatureScreen()
