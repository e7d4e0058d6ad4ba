/*
 * Registers the payments feature: the list and details screens are each paired with their
 * fragment, and each fragment gets its own Koin scope that builds its view model.
 */
package ru.elmenia.medcabinet.user.payment

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import ru.elmenia.core.feature.AppFeaturesContext
import ru.elmenia.core.navigation.with
import ru.elmenia.medcabinet.user.payment.common.entity.PaymentIdentifier
import ru.elmenia.medcabinet.user.payment.details.api.PaymentDetailsScreen
import ru.elmenia.medcabinet.user.payment.details.presentation.PaymentDetailsFragment
import ru.elmenia.medcabinet.user.payment.details.presentation.PaymentDetailsViewModel
import ru.elmenia.medcabinet.user.payment.list.api.PaymentsListScreen
import ru.elmenia.medcabinet.user.payment.list.presentation.PaymentsListFragment
import ru.elmenia.medcabinet.user.payment.list.presentation.PaymentsListViewModel

fun AppFeaturesContext.featurePayment() {
    feature {

        screenInfo(PaymentsListScreen::class with PaymentsListFragment)

        koinModule {
            scope<PaymentsListFragment> {
                // viewModelOf resolves every PaymentsListViewModel constructor argument from Koin,
                // so this screen needs no runtime parameters.
                viewModelOf(::PaymentsListViewModel)
            }
        }

        screenInfo(PaymentDetailsScreen::class with PaymentDetailsFragment)

        koinModule {
            // Only the identifier comes from the caller; the other three constructor arguments are
            // resolved from Koin, so each needs a definition reachable from this scope or creation
            // fails.
            scope<PaymentDetailsFragment> {
                // The payment identifier is passed in as the first view model parameter
                viewModel { (identifier: PaymentIdentifier) ->
                    PaymentDetailsViewModel(identifier, get(), get(), get())
                }
            }
        }
    }
}
