/*
 * Hosts the prescription details screen in its own activity. createIntent packs the prescription
 * and a status-change flag into the intent extras. The navigation component later reads them back
 * to build AmbPrescriptionDetailsScreen. The layout calls are handed to a default host-navigation
 * content view delegate.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.details

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.domain.ambprescription.entity.canChangeStatus
import ru.elmenia.medcabinet.user.menu.ambprescription.api.AmbPrescriptionDetailsScreen

class AmbPrescriptionDetailsHostActivity : BaseSessionAppActivity(), LayoutContentView {

    private val contentViewDelegate = defaultHostNavContentView()

    /**
     * Built from the intent extras. It throws when the extras are missing or hold no
     * AmbPrescriptionInfo under the expected key, so the activity has to be started with an intent
     * from createIntent.
     */
    override val navigation: NavigationComponent by hostNavigationComponent {
        val extras = requireNotNull(intent.extras)
        // The typed getParcelable overload is only used above API 33
        val prescriptionInfo = if (Build.VERSION.SDK_INT > 33) {
            extras.getParcelable(EXTRA_PRESCRIPTION_INFO, AmbPrescriptionInfo::class.java)
        } else {
            // Older releases only offer the untyped getter, so a value of another type becomes
            // null through the safe cast.
            @Suppress("DEPRECATION")
            extras.getParcelable<Parcelable>(EXTRA_PRESCRIPTION_INFO) as? AmbPrescriptionInfo
        }
        // A missing status flag reads as false, which leaves status changes turned off.
        AmbPrescriptionDetailsScreen(
            prescription = prescriptionInfo!!,
            canChangeStatus = extras.getBoolean(EXTRA_CAN_CHANGE_STATUS)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips this when the activity has no support action bar.
        supportActionBar?.hide()
    }

    override val layoutId: Int get() = contentViewDelegate.layoutId

    override fun getOrCreateContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        return contentViewDelegate.getOrCreateContentView(layoutInflater, parent)
    }

    override fun onClearContentView() {
        contentViewDelegate.onClearContentView()
    }

    companion object {

        /**
         * canChangeStatus defaults to the prescription's own canChangeStatus() result at call
         * time. Callers can override it; for example, passing false opens the screen with status
         * changes disabled even for a prescription whose status could change.
         */
        fun createIntent(
            context: Context,
            prescriptionInfo: AmbPrescriptionInfo,
            canChangeStatus: Boolean = prescriptionInfo.canChangeStatus()
        ): Intent {
            return Intent(context, AmbPrescriptionDetailsHostActivity::class.java).apply {
                putExtra(EXTRA_PRESCRIPTION_INFO, prescriptionInfo)
                putExtra(EXTRA_CAN_CHANGE_STATUS, canChangeStatus)
            }
        }
    }
}

/**
 * Both keys are private to this file, so createIntent and the navigation reader above are the only
 * places that must agree on them.
 */
private const val EXTRA_PRESCRIPTION_INFO =
    "AmbPrescriptionDetailsHostActivity.EXTRA_PRESCRIPTION_INFO"

private const val EXTRA_CAN_CHANGE_STATUS =
    "AmbPrescriptionDetailsHostActivity.EXTRA_CAN_CHANGE_STATUS"
