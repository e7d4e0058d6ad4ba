package ru.elmenia.medcabinet.georequest.presentation

import android.widget.ImageView
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import ru.elmenia.common.utils.extension.android.getSchedApp

fun ImageView.loadWithMediaId(
    mediaId: String,
    imageLoader: ImageLoader = Coil.imageLoader(context),
    builder: ImageRequest.Builder.() -> Unit = {}
) {
    val imageReqBuilder = ImageRequest.Builder(context)
        .data("https://${context.getSchedApp().controller.activeProfile.siteAddress}/api/resource/image/$mediaId/medium")
        .target(this)
        .apply(builder)

    imageLoader.enqueue(imageReqBuilder.build())
}
