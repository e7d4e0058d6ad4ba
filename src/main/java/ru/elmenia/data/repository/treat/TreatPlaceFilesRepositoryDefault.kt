/*
 * Serves treatment-place attachments from app-private storage, in a download folder for each
 * protocol under filesDir. When a file is not already present, it falls back to the download use
 * case. getFiles calls getFile for each attachment in list order. deleteDirectory removes one such
 * folder with everything inside it.
 */
package ru.elmenia.data.repository.treat

import android.content.Context
import java.io.File
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.AttachmentInfo
import ru.elmenia.domain.treat.repository.TreatPlaceFilesRepository
import ru.elmenia.domain.treat.usecase.DownloadTreatPlaceAttachmentUseCase

private const val DOWNLOAD_PATH = "Infoclinica/Download/"

class TreatPlaceFilesRepositoryDefault(
    private val appContext: Context,
    private val downloadTreatPlaceAttachment: DownloadTreatPlaceAttachmentUseCase,
) : TreatPlaceFilesRepository {

    override fun deleteDirectory(directoryName: String) {

        val directory = File(
            appContext.filesDir,
            "${DOWNLOAD_PATH}$directoryName"
        )
        if (directory.exists()) {
            directory.deleteRecursively()
        }

    }

    override suspend fun getFile(
        protocolId: Long,
        treatCode: Long,
        attachmentInfo: AttachmentInfo
    ): FResult<File> {
        val directoryInfoclinica = File(appContext.filesDir, "$DOWNLOAD_PATH$protocolId")
        val file = File(directoryInfoclinica, attachmentInfo.name)
        // The canonical-path check rejects names such as ../x that resolve outside the protocol
        // folder. Those names never return a local file and go to the download use case instead.
        return if (file.exists() && isInsideDirectory(directoryInfoclinica, file)) {
            FResult.Success(file)
        } else {
            return downloadTreatPlaceAttachment(attachmentInfo, protocolId, treatCode)
        }
    }

    override suspend fun getFiles(
        protocolId: Long,
        treatCode: Long,
        attachments: List<AttachmentInfo>
    ): FResult<List<File>> {
        val filesResult = mutableListOf<File>()
        attachments.forEach {
            val treatPlaceFile = getFile(protocolId, treatCode, it)
            if (treatPlaceFile.isSuccess) {
                filesResult.add((treatPlaceFile as FResult.Success<File>).data)
            } else {
                // Files already collected are discarded. Only the first failure is returned, and
                // later attachments are not requested.
                return FResult.Failure((treatPlaceFile as FResult.Failure).failure)
            }
        }
        return FResult.Success(filesResult)
    }

    private fun isInsideDirectory(directory: File, file: File): Boolean {
        // The trailing separator stops a sibling folder such as 12345 from matching folder 1234 by
        // prefix alone.
        val directoryPath = directory.canonicalPath + File.separator
        return file.canonicalPath.startsWith(directoryPath)
    }

}
