package ru.elmenia.domain.media.entity

/**
 * Размер медиа-изображения
 *
 * @property code код размера
 */
enum class MediaImageSize(val code: String) {
    /**
     * Media image URIs store the constant name, not code, so renaming a constant breaks parsing
     * existing URIs.
     */
    SMALL("small"),
    MEDIUM("medium"),
}
