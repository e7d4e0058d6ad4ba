/*
 * Hosts the treat-place details flow: createIntent packs a TreatPlaceInfo into an intent extra,
 * and the navigation component reads it back and builds a TreatPlaceScreen.Details from it.
 */
package ru.elmenia.medcabinet.treat.details

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.medcabinet.treat.api.TreatPlaceScreen

/**
 * This key is shared by createIntent and the navigation block.
 */
private const val EXTRA_TREAT_PLACE = "TreatPlaceDetailsHostActivity.EXTRA_TREAT_PLACE"

class TreatPlaceDetailsHostActivity : BaseSessionAppActivity(), LayoutContentView by defaultHostNavContentView() {

    override val navigation by hostNavigationComponent {
        // Throws IllegalArgumentException when the activity starts without extras.
        val extras = requireNotNull(intent.extras)
        // The check is strictly greater, so API 33 takes the untyped branch.
        val treatPlaceInfo = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(EXTRA_TREAT_PLACE, TreatPlaceInfo::class.java)!!
        } else {
            (extras.getParcelable<Parcelable>(EXTRA_TREAT_PLACE) as? TreatPlaceInfo)!!
        }
        TreatPlaceScreen.Details(treatPlaceInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
    }

    companion object {
        fun createIntent(context: Context, treatPlaceInfo: TreatPlaceInfo) =
            Intent(context, TreatPlaceDetailsHostActivity::class.java).apply {
                putExtra(EXTRA_TREAT_PLACE, treatPlaceInfo)
            }
    }
}
