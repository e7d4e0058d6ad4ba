/*
 * Shows one payment's details as a list and lets the user pay for it. The companion factory stores
 * the payment identifier in the fragment, and the view model receives it as a creation parameter.
 * The view model's content list goes into a diffing delegate adapter. One view-model event asks
 * for the receipt email dialog and answers through a callback; another launches the payment
 * activity with a URI. A successful payment result closes the screen.
 */
package ru.elmenia.medcabinet.user.payment.details.presentation

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.contentErrorAdapterDelegate
import ru.elmenia.common.adapter.item.simpleHeaderAdapterDelegate
import ru.elmenia.common.viewmodel.DialogResult
import ru.elmenia.common.viewmodel.DialogResultCallback
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentPaymentDetailsBinding
import ru.elmenia.medcabinet.user.dialog.ReceiptEmailDialogFragment
import ru.elmenia.medcabinet.user.payment.common.entity.PaymentIdentifier
import ru.elmenia.medcabinet.user.payment.details.api.PaymentDetailsScreen
import ru.elmenia.medcabinet.user.payment.details.entity.paymentDetailsAdapterDelegate
import ru.elmenia.medcabinet.user.payment.details.entity.paymentOrderNumberAdapterDelegate
import ru.elmenia.medcabinet.user.payment.process.PaymentProcessActivity
import ru.elmenia.utils.args
import ru.elmenia.utils.valueNonNull

class PaymentDetailsFragment : BaseAppFragment(), ViewBindingContentView<FragmentPaymentDetailsBinding> by viewBindingInflateContentView(FragmentPaymentDetailsBinding::inflate), ReceiptEmailDialogFragment.OnReceiptEmailListener {

    /**
     * Must be set, as createInstance does, before viewModel is first read, because the view
     * model's parameters are built from it.
     */
    private var paymentIdentifier: PaymentIdentifier by args.valueNonNull()

    override val viewModel: PaymentDetailsViewModel by viewModel {
        parametersOf(paymentIdentifier)
    }

    override val navigation: NavigationComponent by navigationComponent()

    /**
     * Built on first use from the main thread only, so no locking. Each delegate renders one row
     * kind: error rows retry through the view model, then header, order number, and details rows
     * whose pay button calls onPayClick.
     */
    private val adapter: AsyncListDifferDelegationAdapter<ListItem> by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter(
            ListItemDiffUtilCallback(),
            contentErrorAdapterDelegate { viewModel.onRetryClick() },
            simpleHeaderAdapterDelegate(
                R.color.black,
                18f,
                Rect(16, 0, 16, 0)
            ),
            paymentOrderNumberAdapterDelegate(),
            paymentDetailsAdapterDelegate(viewModel::onPayClick)
        )
    }

    /**
     * Registered in a property initializer so registration happens before the fragment starts.
     * Only a true result exits; a false result leaves the details open.
     */
    private val paymentProcessorLauncher =
        registerForActivityResult(PaymentProcessActivity.ProcessPayment()) { isSuccess ->
            if (isSuccess) {
                navigation.exit()
            }
        }

    override fun onEmailDialogCanceled() {
        // Calls the interface's own default implementation; the view model is not told about the
        // cancel.
        super<ReceiptEmailDialogFragment.OnReceiptEmailListener>.onEmailDialogCanceled()
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        viewBinding.toolbar.setOnBackClickListener {
            navigation.exit()
        }

        // No item animator, so replacing the list with setItems redraws rows without change
        // animations.
        viewBinding.rvDetailsContent.itemAnimator = null
        viewBinding.rvDetailsContent.adapter = adapter

        observerContext {
            observe(viewModel.paymentDetailsContent) {
                adapter.setItems(it)
            }
            observe(viewModel.eventShowPreparePaymentProcessDialog, ::showPreparePaymentProcessDialog)
            observe(viewModel.eventStartPaymentProcess, ::startProcessPayment)
        }
    }

    override fun onEmailSaved() {
        // The view model decides what follows a saved email.
        viewModel.onEmailSaved()
    }

    private fun showPreparePaymentProcessDialog(dialogResultCallback: DialogResultCallback<Unit>) {
        // The block completes the view model's callback with Success. Whether it runs at once or
        // only after the dialog is decided inside ReceiptEmailDialogFragment.
        ReceiptEmailDialogFragment.showFragmentForEmailOrDoActionIfOk(this) {
            dialogResultCallback.invoke(DialogResult.Success(Unit))
        }
    }

    private fun startProcessPayment(paymentUri: Uri) {
        paymentProcessorLauncher.launch(paymentUri)
    }

    companion object : FeatureFragmentFactory<PaymentDetailsScreen> {
        /**
         * The identifier is written before the fragment is returned, so it is present when
         * viewModel is first created.
         */
        override fun createInstance(screen: PaymentDetailsScreen): Fragment = PaymentDetailsFragment().also {
            it.paymentIdentifier = screen.paymentIdentifier
        }
    }
}
