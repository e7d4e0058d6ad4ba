/*
 * Activity entry point for the tonometer feature: createIntent stores an optional program id in
 * the intent. The host navigation component reads it back to build the root TonometerScreen. The
 * action bar is hidden after the base activity has been created.
 */
package ru.elmenia.medcabinet.tonometer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.medcabinet.tonometer.api.TonometerScreen
import ru.elmenia.utils.getLongOrNull

private const val EXTRA_PROGRAM_ID = "TonometerHostActivity.EXTRA_PROGRAM_ID"

class TonometerHostActivity :
    BaseSessionAppActivity(),
    LayoutContentView by defaultHostNavContentView() {

    override val navigation: NavigationComponent by hostNavigationComponent {
        // requireNotNull throws if the activity was started without extras; createIntent always
        // adds this extra, even when programId is null.
        TonometerScreen(requireNotNull(intent.extras).getLongOrNull(EXTRA_PROGRAM_ID))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
    }

    companion object {
        fun createIntent(context: Context, programId: Long? = null): Intent {
            return Intent(context, TonometerHostActivity::class.java).apply {
                putExtra(EXTRA_PROGRAM_ID, programId)
            }
        }
    }
}
