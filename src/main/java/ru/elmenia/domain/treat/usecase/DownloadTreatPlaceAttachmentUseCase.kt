/*
 * Function-style use case whose invoke passes the attachment, protocol id and treat code unchanged
 * to TreatPlaceRepository.downloadAttachment and returns that FResult as is.
 */
package ru.elmenia.domain.treat.usecase

import java.io.File

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.AttachmentInfo
import ru.elmenia.domain.treat.repository.TreatPlaceRepository

class DownloadTreatPlaceAttachmentUseCase(private val treatPlaceRepository: TreatPlaceRepository) {
    suspend operator fun invoke(
        attachment: AttachmentInfo,
        protocolId: Long,
        treatCode: Long
    ): FResult<File> {
        return treatPlaceRepository.downloadAttachment(attachment, protocolId, treatCode)
    }
}
