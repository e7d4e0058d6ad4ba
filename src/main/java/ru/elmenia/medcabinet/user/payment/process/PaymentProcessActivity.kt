/*
 * Shows a payment page in a PaymentWebView and reports the outcome to the launching screen as an
 * activity result. ProcessPayment builds the launch intent from a Uri and turns the result code
 * into a Boolean. onCreate sets the listener and the back handling before it loads the URL. A
 * completion from the web view, or a back press after success, finishes with RESULT_OK. Backing
 * out past the web view's history finishes with RESULT_CANCELED.
 */
package ru.elmenia.medcabinet.user.payment.process

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityPaymentProcessBinding
import ru.elmenia.medcabinet.user.payment.process.view.PaymentWebView
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingInflate

private const val EXTRA_PAYMENT_URL = "PaymentProcessActivity.EXTRA_PAYMENT_URL"

class PaymentProcessActivity : AppCompatActivity(), PaymentWebView.PaymentCompleteListener {

    private val viewBinding: ActivityPaymentProcessBinding by activityViewBindingInflate(
        ActivityPaymentProcessBinding::inflate
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setTitle(R.string.payment_process_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView(viewBinding.root)
        // Success is checked first so a finished payment is never reported as cancelled; otherwise
        // back walks the web history before giving up.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                with(viewBinding.paymentWebView) {
                    if (isPaymentSuccess()) {
                        this@PaymentProcessActivity.onPaymentComplete()
                    } else if (canGoBack()) {
                        goBack()
                    } else {
                        this@PaymentProcessActivity.onPaymentCanceled()
                    }
                }
            }
        })
        // The !! throws at startup if the activity was launched without this extra, for example
        // not through ProcessPayment.
        val paymentUrl = intent.getStringExtra(EXTRA_PAYMENT_URL)!!
        with(viewBinding.paymentWebView) {
            onPaymentCompleteListener = this@PaymentProcessActivity
            loadUrl(paymentUrl)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Sends the toolbar Up arrow through the same back callback, so it follows the same
            // success, history and cancel order.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Destroys the web view before the superclass teardown, once the activity is ending.
        viewBinding.paymentWebView.destroy()
        super.onDestroy()
    }

    override fun onPaymentComplete() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onPaymentCanceled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    class ProcessPayment : ActivityResultContract<Uri, Boolean>() {

        override fun createIntent(context: Context, input: Uri) =
            Intent(context, PaymentProcessActivity::class.java).putExtra(
                EXTRA_PAYMENT_URL, input.toString()
            )

        /**
         * The intent is ignored, so any code other than RESULT_OK, including a finish without
         * setResult, gives false.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) =
            resultCode == Activity.RESULT_OK
    }

}
