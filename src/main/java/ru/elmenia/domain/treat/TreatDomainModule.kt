/*
 * Registers the treat-place use cases in the domain module. Each one is built by its own factory
 * around a TreatPlaceRepository taken from the container.
 */
package ru.elmenia.domain.treat

import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.treat.repository.TreatPlaceRepository
import ru.elmenia.domain.treat.usecase.DownloadTreatPlaceAttachmentUseCase
import ru.elmenia.domain.treat.usecase.DownloadTreatPlaceDocumentUseCase
import ru.elmenia.domain.treat.usecase.GetLabProtocolsUseCase
import ru.elmenia.domain.treat.usecase.GetTreatPlaceUseCase
import ru.elmenia.domain.treat.usecase.GetTreatPlacesUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.treatDomainModule() {
    include {

        // get<TreatPlaceRepository>() resolves the repository when the use case is built, so the
        // repository must be registered in the container before any of these are requested.
        factory<GetTreatPlacesUseCase> { GetTreatPlacesUseCase(get<TreatPlaceRepository>()) }

        factory<GetLabProtocolsUseCase> { GetLabProtocolsUseCase(get<TreatPlaceRepository>()) }

        factory<GetTreatPlaceUseCase> { GetTreatPlaceUseCase(get<TreatPlaceRepository>()) }

        // The document and attachment download use cases use that same repository type.
        factory<DownloadTreatPlaceDocumentUseCase> { DownloadTreatPlaceDocumentUseCase(get<TreatPlaceRepository>()) }

        factory<DownloadTreatPlaceAttachmentUseCase> { DownloadTreatPlaceAttachmentUseCase(get<TreatPlaceRepository>()) }
    }
}
