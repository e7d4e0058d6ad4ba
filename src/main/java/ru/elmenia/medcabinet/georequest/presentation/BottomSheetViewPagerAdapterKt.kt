/*
 * Loads filial images and fills the bottom sheet pager from map taps. loadWithMediaId queues an
 * image request whose URL joins the active profile's site address with the media id. showFilials
 * refills the adapter items and stores the first filial as the shared selection. It enables the
 * action view only when a filial is present.
 */
package ru.elmenia.medcabinet.georequest.presentation

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.user.home.all.BaseFilialsActivity
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.utils.hide
import ru.elmenia.utils.show

fun ImageView.loadWithMediaId(
    mediaId: String,
    imageLoader: ImageLoader = Coil.imageLoader(context),
    builder: ImageRequest.Builder.() -> Unit = {}
) {
    // The caller's builder runs after the URL and target are set, so it can add options or
    // override them before the request is built.
    val imageReqBuilder = ImageRequest.Builder(context)
        .data("https://${context.getSchedApp().controller.activeProfile.siteAddress}/api/resource/image/$mediaId/medium")
        .target(this)
        .apply(builder)

    imageLoader.enqueue(imageReqBuilder.build())
}

/**
 * Puts the filials of a tapped marker or cluster on the sheet and opens it; the first one is
 * selected. No filials close the sheet.
 */
fun BottomSheetViewPagerAdapter.showFilials(
    filials: List<FilialListRequest.FilialItem>,
    action: View,
    sheetBehavior: BottomSheetBehavior<LinearLayout>
) {
    items.clear()
    items.addAll(filials)
    notifyDataSetChanged()
    BaseFilialsActivity.lastSelectedFilial = filials.firstOrNull()
    action.isEnabled = filials.isNotEmpty()
    if (filials.isEmpty()) sheetBehavior.hide() else sheetBehavior.show()
}
