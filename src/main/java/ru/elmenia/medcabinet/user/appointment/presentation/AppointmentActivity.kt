/*
 * Hosts the schedule screen in the shared main-activity shell by giving its layout and highlighted
 * navigation item, and its companion builds the launch intent. Each resume clears session info
 * held by AddAppointService, and each stop dismisses any open rating bottom sheet before the base
 * class stops.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.elmenia.core.navigation.intent.IntentFactory
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.doctor.RateBottomSheetDialogFragment
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.share.BaseMainActivityNew

class AppointmentActivity : BaseMainActivityNew() {

    override val layoutId: Int = R.layout.appointment_activity
    override val navigationMenuItemId: Int = R.id.navigation_schedule

    companion object : IntentFactory<AppointmentIntentScreen> {

        /**
         * The screen argument is not read, so every request gives the same intent with no extras.
         */
        override fun createIntent(context: Context, screen: AppointmentIntentScreen): Intent =
            Intent(context, AppointmentActivity::class.java)

        const val PAGE_SIZE = 20
        const val STROKE_WIDTH = 2
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, not only on first creation.
        AddAppointService.getInstance(this).clearSessionInfo()
    }

    override fun onStop() {
        // Dismissing with state loss avoids failing when stop comes after state is saved.
        supportFragmentManager.findFragmentByTag(RateBottomSheetDialogFragment.TAG)?.let {
            (it as RateBottomSheetDialogFragment).dismissAllowingStateLoss()
        }
        super.onStop()
    }
}
