package ru.elmenia.domain.media.repository

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.media.entity.MediaResourceType

/**
 * Репозиторий для работы с медиа-ресурсами
 */
interface MediaRepository {

    /**
     * Возвращает url, по которому находится требуемый медиа ресурс
     *
     * @param mediaId идентификатор медиа ресурса
     * @param type тип медиа ресурса
     *
     * @return [FResult] с url требуемого медиа-ресурса или ошибкой
     */
    fun getMediaResourceUrl(mediaId: String, type: MediaResourceType): FResult<String>
}
