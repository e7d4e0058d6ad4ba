/*
 * Shows the details of one message in its own activity. Callers get the launch intent from
 * createIntent, which stores the MessageInfo as an extra. The lambda given to
 * hostNavigationComponent reads that extra back and builds MessageDetailsScreen from it.
 * Content-view calls are forwarded to the delegate from defaultHostNavContentView.
 */
package ru.elmenia.medcabinet.user.messages.details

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
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.domain.message.entity.MessageInfo
import ru.elmenia.medcabinet.direction.api.MessageDetailsScreen

private const val EXTRA_MESSAGE = "MessageDetailsHostActivity.EXTRA_MESSAGE"

class MessageDetailsHostActivity : BaseSessionAppActivity(), LayoutContentView {

    private val contentViewDelegate: LayoutContentView = defaultHostNavContentView()

    override val navigation by hostNavigationComponent {
        // Throws IllegalArgumentException if the activity was started without extras, such as from
        // an intent not built by createIntent.
        val extras = requireNotNull(intent.extras)
        // Releases above API 33 use the typed lookup; older ones use the deprecated untyped call
        // plus a safe cast.
        val message = if (Build.VERSION.SDK_INT > 33) {
            extras.getParcelable(EXTRA_MESSAGE, MessageInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<Parcelable>(EXTRA_MESSAGE) as? MessageInfo
        }!!
        MessageDetailsScreen(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
    }

    companion object {

        fun createIntent(context: Context, messageInfo: MessageInfo): Intent {
            return Intent(
                context,
                MessageDetailsHostActivity::class.java,
            ).putExtra(EXTRA_MESSAGE, messageInfo)
        }
    }

    override val layoutId: Int
        get() = contentViewDelegate.layoutId

    override fun getOrCreateContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        return contentViewDelegate.getOrCreateContentView(layoutInflater, parent)
    }

    override fun onClearContentView() {
        contentViewDelegate.onClearContentView()
    }
}
