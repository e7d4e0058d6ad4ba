package ru.elmenia.domain.media.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.media.entity.MediaResourceType
import ru.elmenia.domain.media.repository.MediaRepository

/**
 * Forwards directly to the repository; failures come back inside FResult instead of being thrown
 * here.
 */
class GetMediaResourceUrlUseCase(
    private val mediaRepository: MediaRepository,
) {

    /**
     * Возвращает url, по которому находится требуемый медиа ресурс
     *
     * @param mediaId идентификатор медиа ресурса
     * @param type тип медиа ресурса
     */
    operator fun invoke(mediaId: String, type: MediaResourceType): FResult<String> =
        mediaRepository.getMediaResourceUrl(mediaId, type)
}
