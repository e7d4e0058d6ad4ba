package ru.elmenia.domain.media.entity

/**
 * Удобное представление ресурса медиа-изображения
 */
data class MediaImageResource(
    val mediaId: String,
    val imageSize: MediaImageSize,
)
