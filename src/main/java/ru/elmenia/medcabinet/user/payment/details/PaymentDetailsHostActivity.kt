/*
 * Hosts the payment details screen. Callers build a launch intent from a PaymentIdentifier,
 * PaymentDetails or payment list item, and each overload leads to the one that stores the
 * identifier as a parcelable extra. When the navigation component is built, it reads that extra
 * back and passes it to PaymentDetailsScreen.
 */
package ru.elmenia.medcabinet.user.payment.details

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable

import ru.elmenia.core.presentation.activity.BaseSessionAppActivity
import ru.elmenia.core.presentation.activity.component.hostNavigationComponent
import ru.elmenia.core.presentation.common.defaultHostNavContentView
import ru.elmenia.core.ui.LayoutContentView
import ru.elmenia.domain.payment.entity.PaymentDetails
import ru.elmenia.domain.payment.entity.toPaymentDetails
import ru.elmenia.medcabinet.user.payment.common.entity.PaymentIdentifier
import ru.elmenia.medcabinet.user.payment.details.api.PaymentDetailsScreen
import ru.elmenia.protocol.PaymentListRequest

private const val EXTRA_PAYMENT_IDENTIFIER = "PaymentDetailsHostActivity.EXTRA_PAYMENT_IDENTIFIER"

internal class PaymentDetailsHostActivity : BaseSessionAppActivity(),
    LayoutContentView by defaultHostNavContentView() {

    override val navigation by hostNavigationComponent {
        // Throws a NullPointerException if the activity was started with no extras at all, such as
        // from an intent not built by createIntent.
        val extras = intent.extras!!
        // The typed getParcelable overload is only used above API 33
        val paymentIdentifier = requireNotNull(
            if (Build.VERSION.SDK_INT > 33) {
                extras.getParcelable(EXTRA_PAYMENT_IDENTIFIER, PaymentIdentifier::class.java)
            } else {
                // The untyped read returns any Parcelable. The safe cast turns a value of the
                // wrong type into null, so requireNotNull rejects it with
                // IllegalArgumentException, just as it rejects a missing extra.
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>(EXTRA_PAYMENT_IDENTIFIER) as? PaymentIdentifier
            }
        )
        PaymentDetailsScreen(paymentIdentifier)
    }

    companion object {

        fun createIntent(context: Context, paymentIdentifier: PaymentIdentifier): Intent {
            return Intent(context, PaymentDetailsHostActivity::class.java).apply {
                putExtra(EXTRA_PAYMENT_IDENTIFIER, paymentIdentifier)
            }
        }

        fun createIntent(context: Context, paymentDetails: PaymentDetails): Intent {
            return createIntent(context, PaymentIdentifier.fromPayment(paymentDetails))
        }

        /**
         * Converts the list item to PaymentDetails first, so list rows reach the screen through
         * the same ByPayment path.
         */
        fun createIntent(context: Context, paymentItem: PaymentListRequest.PaymentListItem): Intent {
            return createIntent(context, paymentItem.toPaymentDetails())
        }
    }
}
