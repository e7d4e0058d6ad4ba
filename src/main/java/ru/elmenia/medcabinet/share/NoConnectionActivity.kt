/*
 * Shows a screen for when the network is missing. Its update button asks GetNetworkStatusUseCase
 * whether the network is back, then either leaves the screen or shows a short toast and stays.
 */
package ru.elmenia.medcabinet.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import org.koin.android.ext.android.inject
import ru.elmenia.domain.app.usecase.GetNetworkStatusUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.SplashActivity
import ru.elmenia.medcabinet.databinding.ActivityNoConnectionBinding
import ru.elmenia.medcabinet.main_parents.RefreshTokenActivity
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingInflate

class NoConnectionActivity : RefreshTokenActivity() {
    companion object {
        /**
         * Builds an explicit intent with no extras; the caller decides how and when to start it.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, NoConnectionActivity::class.java)
        }
    }

    private val viewBinding by activityViewBindingInflate(ActivityNoConnectionBinding::inflate)
    private val getNetworkStatus by inject<GetNetworkStatusUseCase>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        viewBinding.updateBtn.setOnClickListener {
            if (getNetworkStatus.isAvailable()) {
                // If this activity is the only one left in its task, finishing would close the
                // app, so the splash screen is started first; otherwise finishing just reveals the
                // activity beneath.
                if (isTaskRoot) startActivity(Intent(this, SplashActivity::class.java))
                finish()
            } else Toast.makeText(this, R.string.text_no_connection_toast, Toast.LENGTH_SHORT).show()
        }
    }
}
