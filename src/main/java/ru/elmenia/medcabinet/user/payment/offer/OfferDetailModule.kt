/*
 * Registers a Koin module that builds the offer-detail view model inside an OfferDetailActivity
 * scope, from one resolved dependency plus the caller's model.
 */
package ru.elmenia.medcabinet.user.payment.offer

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.elmenia.common.models.OfferDetailModel

fun offerDetailScreenModule(): Module {
    return module {
        scope<OfferDetailActivity> {
            // The model is a runtime parameter, so callers must supply an OfferDetailModel when
            // requesting this view model.
            viewModel { (model: OfferDetailModel) ->
                OfferDetailViewModel(
                    get(),
                    model
                )
            }
        }
    }
}
