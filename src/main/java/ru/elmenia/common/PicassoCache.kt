/*
 * Lazily builds one shared Picasso instance using double-checked locking. Its request transformer
 * swaps media-image URIs for URLs from the media use case. Other URIs pass through unchanged, and
 * downloads go through an OkHttp downloader.
 */
package ru.elmenia.common

import android.content.Context
import android.net.Uri
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import org.koin.android.ext.android.inject
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.domain.media.entity.MediaResourceType
import ru.elmenia.domain.media.entity.isMediaImage
import ru.elmenia.domain.media.entity.toMediaImageResource
import ru.elmenia.domain.media.usecase.GetMediaResourceUrlUseCase

class PicassoCache private constructor() {
    companion object {
        @Volatile private var INSTANCE: Picasso? = null

        @JvmStatic
        fun getPicassoInstance(context: Context): Picasso {
            // The lock re-reads the field, so concurrent first calls build only once, using the
            // first caller's context.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildPicasso(context).also { INSTANCE = it }
            }
        }

        private fun buildPicasso(context: Context): Picasso {
            // The delegate resolves the use case from Koin only when the transformer first reads
            // it.
            val getMediaResourceUrl: GetMediaResourceUrlUseCase by context.getSchedApp().inject()
            return Picasso.Builder(context)
                .requestTransformer { request ->
                    val uri = request.uri
                    if (uri != null && uri.isMediaImage()) {
                        val (resource, requiredSize) = uri.toMediaImageResource()
                        val url = getMediaResourceUrl(resource, MediaResourceType.Image(requiredSize)).getOrNull()
                        // When the URL lookup fails, the request gets Uri.EMPTY.
                        request.buildUpon().setUri(url?.let { Uri.parse(it) } ?: Uri.EMPTY).build()
                    } else {
                        request
                    }
                }
                .downloader(OkHttp3Downloader(context, Integer.MAX_VALUE.toLong()))
                .build()
        }
    }
}
