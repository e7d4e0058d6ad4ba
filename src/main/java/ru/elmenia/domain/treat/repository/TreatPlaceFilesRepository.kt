/*
 * Declares suspend lookups that turn one or several attachments of a protocol and treat code into
 * local files, plus removal of a directory by name.
 */
package ru.elmenia.domain.treat.repository

import java.io.File

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.AttachmentInfo

interface TreatPlaceFilesRepository {
    suspend fun getFile(protocolId: Long, treatCode: Long, attachmentInfo: AttachmentInfo): FResult<File>
    suspend fun getFiles(protocolId: Long, treatCode: Long, attachments: List<AttachmentInfo>): FResult<List<File>>
    fun deleteDirectory(nameDirectory: String)
}
