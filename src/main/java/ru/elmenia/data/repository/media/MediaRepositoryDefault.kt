/*
 * Builds resource URLs for media ids from the active profile's site address in the scheduling
 * controller. A blank id fails with DataFailure.Invalid before the controller is read; a missing
 * or blank site address fails with DataFailure.Empty.
 */
package ru.elmenia.data.repository.media

import ru.elmenia.common.entity.DataFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.domain.media.entity.MediaResourceType
import ru.elmenia.domain.media.repository.MediaRepository
import ru.elmenia.utils.takeIfNotBlank

class MediaRepositoryDefault(
    private val schedControllerRepository: SchedControllerAppRepository
) : MediaRepository {

    override fun getMediaResourceUrl(mediaId: String, type: MediaResourceType): FResult<String> {
        val result = checkMediaId(mediaId)
        return if (result.isSuccess) {
            // The cast holds because isSuccess was checked, and the checked id is passed on.
            buildUrl(mediaId = (result as FResult.Success<String>).data, type = type)
        } else {
            result
        }
    }

    private fun checkMediaId(mediaId: String): FResult<String> =
        mediaId.takeIfNotBlank()?.let { FResult.Success(it) } ?: FResult.Failure(DataFailure.Invalid)

    private fun buildUrl(mediaId: String, type: MediaResourceType): FResult<String> {
        // The early return exits buildUrl with Empty when there is no active profile or its
        // address is null or blank.
        val baseUrl = schedControllerRepository.getController()
            .activeProfile
            ?.siteAddress
            ?.takeIfNotBlank()
            ?.let { "https://$it/api/resource" }
            ?: return FResult.Failure(DataFailure.Empty)

        val path = when (type) {
            MediaResourceType.Description -> "description/$mediaId"
            is MediaResourceType.Image -> "image/$mediaId/${type.size.code}"
        }

        return "$baseUrl/$path".let { FResult.Success(it) }
    }
}
