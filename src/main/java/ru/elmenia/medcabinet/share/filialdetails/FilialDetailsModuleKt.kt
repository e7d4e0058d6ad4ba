/*
 * Registers a Koin module in which each FilialDetailsActivity scope builds a new
 * FilialDetailsViewModel on every request, with the FilialId from the caller and the other
 * dependencies from the container.
 */
package ru.elmenia.medcabinet.share.filialdetails

import org.koin.dsl.module

import ru.elmenia.domain.filial.entity.FilialId
import ru.elmenia.medcabinet.share.filialdetails.presentation.FilialDetailsActivity
import ru.elmenia.medcabinet.share.filialdetails.presentation.FilialDetailsViewModel

fun filialDetailsScreenModule() = module {
    scope<FilialDetailsActivity> {
        // Callers must supply the FilialId as a parameter when resolving, or the destructuring
        // fails.
        factory { (filialId: FilialId) ->
            FilialDetailsViewModel(
                filialId = filialId,
                getFilialInfo = get(),
                getMediaResourceUrl = get(),
                getAppPermissionState = get(),
                generateFeedbackUrl = get(),
                isEmployeeProfile = get(),
            )
        }
    }
}
