/*
 * Downloads a treat place document through TreatPlaceRepository.downloadDocument, either from
 * explicit arguments or from a TreatPlaceInfo, whose overload derives the file name and calls the
 * first one.
 */
package ru.elmenia.domain.treat.usecase

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.domain.treat.repository.TreatPlaceRepository

class DownloadTreatPlaceDocumentUseCase(
    private val treatPlaceRepository: TreatPlaceRepository
) {
    private val dateFormatter by lazy { SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()) }

    suspend operator fun invoke(fileName: String, protocolId: Long, treatCode: Long): FResult<File> {
        return treatPlaceRepository.downloadDocument(fileName, protocolId, treatCode)
    }

    suspend operator fun invoke(treatPlace: TreatPlaceInfo): FResult<File> {
        // A null protocolName falls back to "med_history"; a longer name keeps only its first 64
        // characters, so 100 characters become 64.
        val fileName = treatPlace.protocolName?.take(64) ?: "med_history"
        return invoke(fileName, treatPlace.protocolId, treatPlace.treatCode)
    }
}
