/*
 * Defines the navigation destinations of the treat-place feature as one sealed hierarchy: a
 * singleton list screen, a details screen holding a TreatPlaceInfo, and a parcelable document
 * viewer with its attachments.
 */
package ru.elmenia.medcabinet.treat.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import ru.elmenia.core.navigation.AppScreen
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.medcabinet.treat.details.entity.AttachmentItem

sealed class TreatPlaceScreen : AppScreen.FragmentScreen.FeatureScreen() {
    data object List : TreatPlaceScreen()
    data class Details(val treatPlaceInfo: TreatPlaceInfo) : TreatPlaceScreen()

    @Parcelize
    data class DocumentViewer(
        val protocolName: String,
        val protocolId: Long,
        val treatCode: Long,
        val attachments: kotlin.collections.List<AttachmentItem>
    ) : TreatPlaceScreen(), Parcelable {
        /**
         * Builds the viewer from a TreatPlaceInfo by keeping at most the first 40 characters of
         * protocolName (a 55-character name keeps 40), using an empty string when it is null.
         */
        constructor(
            attachments: kotlin.collections.List<AttachmentItem>,
            treatPlaceInfo: TreatPlaceInfo
        ) : this(
            protocolName = treatPlaceInfo.protocolName?.take(40) ?: "",
            protocolId = treatPlaceInfo.protocolId,
            treatCode = treatPlaceInfo.treatCode,
            attachments = attachments
        )
    }
}
