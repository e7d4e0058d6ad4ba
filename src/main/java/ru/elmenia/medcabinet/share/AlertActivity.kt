/*
 * Shows a one-button alert screen built from intent extras: an optional title, a message and an
 * optional button label. getIntent packs these under the private keys below, and onCreate reads
 * them lazily. A missing title falls back to the error title, and a missing label falls back to
 * the close label. Pressing the button finishes the activity with RESULT_CANCELED.
 */
package ru.elmenia.medcabinet.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asStringRes
import ru.elmenia.common.setText
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityAlertBinding
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

private const val EXTRA_TITLE = "AlertActivity.EXTRA_TITLE"
private const val EXTRA_MESSAGE = "AlertActivity.EXTRA_MESSAGE"
private const val EXTRA_ACTION_TEXT = "AlertActivity.EXTRA_ACTION_TEXT"

@Suppress("DEPRECATION")
class AlertActivity : AppCompatActivity() {

    private val viewBinding: ActivityAlertBinding by ActivityViewBindingProperty(
        object : ViewBindingFactory<ComponentActivity, ActivityAlertBinding> {
            override fun createViewBinding(component: ComponentActivity): ActivityAlertBinding =
                ActivityAlertBinding.inflate(component.layoutInflater)
        }
    )

    /**
     * Read once, on first use, and only on the main thread, as LazyThreadSafetyMode.NONE allows.
     * It is null when there are no extras or no title.
     */
    private val dialogTitle: ResourcesString? by lazy(LazyThreadSafetyMode.NONE) {
        intent.extras?.let {
            // The typed getParcelable is used when SDK_INT is above TIRAMISU. Otherwise the
            // untyped call is followed by a safe cast, so a value of another type becomes null and
            // the default title is shown.
            val resourcesString = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(EXTRA_TITLE, ResourcesString::class.java)
            } else {
                (it.getParcelable<Parcelable>(EXTRA_TITLE) as? ResourcesString)
            }
            resourcesString
        }
    }

    private val dialogMessage: String by lazy(LazyThreadSafetyMode.NONE) {
        // A missing message becomes an empty string, never null.
        intent.getStringExtra(EXTRA_MESSAGE).orEmpty()
    }

    private val dialogActionText: ResourcesString? by lazy(LazyThreadSafetyMode.NONE) {
        intent.extras?.let {
            val resourcesString = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(EXTRA_ACTION_TEXT, ResourcesString::class.java)
            } else {
                (it.getParcelable<Parcelable>(EXTRA_ACTION_TEXT) as? ResourcesString)
            }
            resourcesString
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        viewBinding.run {
            alertButton.setOnClickListener {
                // An empty result intent goes back with RESULT_CANCELED on the button; this is the
                // only path here that calls finish.
                setResult(Activity.RESULT_CANCELED, Intent())
                finish()
            }
            alertTitle.setText(dialogTitle ?: defaultTitle)
            alertMessage.text = dialogMessage
            alertButton.setText(dialogActionText ?: defaultActionText)
        }
    }

    companion object {
        private val defaultTitle = R.string.error_title.asStringRes()
        private val defaultActionText = R.string.error_close.asStringRes()

        /**
         * Takes the title as a string resource and keeps the default button label.
         */
        fun getIntent(context: Context, @StringRes titleRes: Int, message: String) =
            getIntent(context, message, titleRes.asStringRes(), null)

        fun getIntent(
            context: Context,
            message: String,
            title: ResourcesString? = null,
            actionText: ResourcesString? = null,
        ) = Intent(context, AlertActivity::class.java).apply {
            // A null title or label is stored as a null extra, and onCreate then replaces it with
            // the default.
            putExtra(EXTRA_TITLE, title)
            putExtra(EXTRA_MESSAGE, message)
            putExtra(EXTRA_ACTION_TEXT, actionText)
        }
    }
}
