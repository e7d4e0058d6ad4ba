package ru.elmenia.domain.media.entity

import android.net.Uri

/**
 * The authority holds the media id and the query holds the size, so toMediaImageResource recovers
 * what toMediaImageUri built.
 */
private const val MEDIA_IMAGE_SCHEME = "media_image_res"
private const val IMAGE_SIZE_QUERY = "size"

/**
 * Создаёт uri-представление изображения, однозначно связанное с [MediaImageResource]
 *
 * @param mediaImageSize нужный размер изображения
 *
 * @return uri-представление ресурса изображения
 */
fun String.toMediaImageUri(
    mediaImageSize: MediaImageSize = MediaImageSize.MEDIUM,
): Uri = Uri.Builder()
    .scheme(MEDIA_IMAGE_SCHEME)
    .authority(this)
    .appendQueryParameter(IMAGE_SIZE_QUERY, mediaImageSize.name)
    .build()

/**
 * Проверяет, является ли данный uri ресурсом медиа-изображения
 */
fun Uri.isMediaImage(): Boolean =
    scheme == MEDIA_IMAGE_SCHEME

/**
 * Преобразует представление ресурса изображения в uri-представлении в строго типизированное [MediaImageResource]
 *
 * @throws IllegalStateException если данное uri не является предcтавлением ресурса медиа изображения
 */
fun Uri.toMediaImageResource(): MediaImageResource {
    // Other schemes throw IllegalStateException before anything is read.
    check(isMediaImage())

    val mediaId = authority ?: ""
    // A missing size throws NullPointerException; an unknown constant name throws
    // IllegalArgumentException.
    val imageSize = getQueryParameter(IMAGE_SIZE_QUERY)!!
        .let { MediaImageSize.valueOf(it) }

    return MediaImageResource(
        mediaId = mediaId,
        imageSize = imageSize,
    )
}
