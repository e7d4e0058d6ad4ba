package ru.elmenia.domain.media.entity

/**
 * Тип медиа-ресурса к которому обращаемся
 */
sealed class MediaResourceType {

    /**
     * Ресурс с медиа-описанием.
     *
     * Может быть аудио, видео и другое медиа-описание
     */
    data object Description : MediaResourceType()

    /**
     * Ресурс с медиа-изображением
     *
     * @property size размер нужной картинки
     */
    data class Image(val size: MediaImageSize = MediaImageSize.MEDIUM) : MediaResourceType()
}
