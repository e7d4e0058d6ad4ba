package ru.elmenia.medcabinet.share

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityCheckBinding

/**
 * Notice shown before the next screen of a request (RequestAsyncTask.executeCheck): "continue"
 * opens the screen named in the extras, "cancel" stays where the user was.
 */
class CheckActivity : AppCompatActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCheckBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding) {
            checkTitle.setText(intent.getIntExtra(EXTRA_TITLE, R.string.notification_title))
            // The notice comes from the server as HTML with links.
            checkMessage.text = HtmlCompat.fromHtml(intent.getStringExtra(EXTRA_MESSAGE).orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
            checkMessage.movementMethod = LinkMovementMethod.getInstance()
            checkCancelButton.isVisible = intent.getBooleanExtra(EXTRA_SHOW_CANCEL, true)
            checkCancelButton.setOnClickListener { finish() }
            checkContinueButton.setOnClickListener {
                intent.getStringExtra(EXTRA_ACTIVITY)?.let { className ->
                    startActivity(Intent().setClassName(this@CheckActivity, className))
                }
                finish()
            }
        }
    }

    private companion object {
        // The keys RequestAsyncTask.executeCheck puts the notice under.
        const val EXTRA_TITLE = "title"
        const val EXTRA_MESSAGE = "message"
        const val EXTRA_ACTIVITY = "activity"
        const val EXTRA_SHOW_CANCEL = "showCancel"
    }
}
