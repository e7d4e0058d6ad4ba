/*
 * Hosts the treatment-place document viewer inside a navigation host activity. Callers build the
 * launch intent with createIntent, which wraps the attachment rows and place info into a
 * parcelable DocumentViewer screen under one extras key. When the navigation component is first
 * used, it reads that screen back from the intent and fails fast if the screen is absent. onCreate
 * hides the action bar and sets a right-to-left slide transition.
 */
package ru.elmenia.medcabinet.treat.documentviewer

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.treat.api.TreatPlaceScreen
import ru.elmenia.medcabinet.treat.details.entity.AttachmentItem

// Extras keys
private const val EXTRA_SCREEN_DATA = "TreatPlaceDocumentViewerHostActivity.EXTRA_SCREEN_DATA"

internal class TreatPlaceDocumentViewerHostActivity:
    BaseSessionAppActivity(),
    LayoutContentView by defaultHostNavContentView()
{

    /**
     * The lambda runs when the navigation component is first needed, and it reads the screen back
     * from the extras written by createIntent.
     */
    override val navigation: NavigationComponent by hostNavigationComponent {
        val screen = intent.extras?.let { extras ->
            // The typed getParcelable overload is used only on newer API levels
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable(EXTRA_SCREEN_DATA, TreatPlaceScreen.DocumentViewer::class.java)
            } else {
                // On API 33 itself and below, the untyped lookup is followed by a safe cast, so a
                // value of another type becomes null.
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>(EXTRA_SCREEN_DATA) as? TreatPlaceScreen.DocumentViewer
            }
        }
        // A missing extra or an extra of the wrong type throws IllegalArgumentException here
        // instead of opening an empty viewer.
        requireNotNull(screen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.pull_in_from_right, R.anim.pull_out_to_left)
    }

    companion object {
        /**
         * This is the only place that writes EXTRA_SCREEN_DATA, so any screen read in navigation
         * comes from here. If no row is an AttachmentItem, the screen still opens with an empty
         * attachment list.
         */
        fun createIntent(
            context: Context,
            attachments: List<ListItem>,
            treatPlaceInfo: TreatPlaceInfo,
        ): Intent {
            return Intent(context, TreatPlaceDocumentViewerHostActivity::class.java).apply {
                putExtra(
                    EXTRA_SCREEN_DATA,
                    TreatPlaceScreen.DocumentViewer(
                        // The viewer pages through the attachments only; other rows are dropped.
                        attachments = attachments.filterIsInstance<AttachmentItem>(),
                        treatPlaceInfo = treatPlaceInfo
                    )
                )
            }
        }
    }
}
