/*
 * Hosts the direction details flow in a session activity, whose navigation starts at
 * DirectionDetailsScreen for the refId passed in through createIntent. On creation the activity
 * hides the action bar and slides in from the bottom. AddAppointService session info is cleared
 * each time the activity resumes and again when it is destroyed.
 */
package ru.elmenia.medcabinet.direction.details

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.direction.api.DirectionDetailsScreen
import ru.elmenia.medcabinet.share.AddAppointService

private const val EXTRA_REF_ID = "DirectionDetailsHostActivity.EXTRA_REF_ID"

class DirectionDetailsHostActivity : BaseSessionAppActivity(), LayoutContentView by defaultHostNavContentView() {

    override val navigation by hostNavigationComponent {
        // requireNotNull makes a launch with no extras fail at once, but extras without this key
        // still give getLong's default of 0.
        DirectionDetailsScreen(refId = requireNotNull(intent.extras).getLong(EXTRA_REF_ID))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        overridePendingTransition(R.anim.pull_in_from_bottom, R.anim.hold)
    }

    override fun onResume() {
        // This runs before super.onResume on every return to this activity, not only on the first
        // start.
        AddAppointService.getInstance(this).clearSessionInfo()
        super.onResume()
    }

    override fun onDestroy() {
        AddAppointService.getInstance(this).clearSessionInfo()
        super.onDestroy()
    }

    companion object {

        fun createIntent(context: Context, refId: Long): Intent {
            return Intent(context, DirectionDetailsHostActivity::class.java).apply {
                putExtra(EXTRA_REF_ID, refId)
            }
        }
    }
}
