/*
 * Shows a paged payment history with a period filter, pull-to-refresh and an optional information
 * action in the toolbar. View events such as a period change, a refresh or a tap on a payment or
 * avatar go to the view model. The view model's observed values then drive the toolbar, the period
 * view, the paging adapter and the refresh spinner. Its one-shot events open an information
 * dialog, a full-size avatar screen or a payment details screen.
 */
package ru.elmenia.medcabinet.user.payment.list.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.elmenia.common.PicassoCache
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.PagingDataDelegationAdapter
import ru.elmenia.common.adapter.withLoadStateHandler
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.adapter.item.spaceAdapterDelegate
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.common.views.SelectPeriodView
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.payment.entity.PaymentDetails
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentPaymentsListBinding
import ru.elmenia.medcabinet.share.ZoomActivity
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.payment.details.PaymentDetailsHostActivity
import ru.elmenia.medcabinet.user.payment.list.api.PaymentsListScreen
import ru.elmenia.medcabinet.user.payment.list.entity.PaymentItem
import ru.elmenia.medcabinet.user.payment.list.entity.paymentAdapterDelegate
import ru.elmenia.medcabinet.user.payment.list.entity.paymentHeaderAdapterDelegate

class PaymentsListFragment :  BaseAppFragment(), ViewBindingContentView<FragmentPaymentsListBinding> by viewBindingInflateContentView(FragmentPaymentsListBinding::inflate) {

    /**
     * Navigation builds the fragment from a PaymentsListScreen, and no data from the screen is
     * passed into the fragment.
     */
    companion object : FeatureFragmentFactory<PaymentsListScreen> {
        override fun createInstance(screen: PaymentsListScreen): Fragment = PaymentsListFragment()

    }

    /**
     * Loading is shown through the swipe refresh spinner, which setRefreshing drives from
     * progressVisible.
     */
    override val supportProgressHandle: Boolean = false

    override val viewModel: PaymentsListViewModel by viewModel()

    /**
     * Needs a context, so it must first be read only after the fragment is attached; creating the
     * adapter reads it.
     */
    private val picasso by lazy(LazyThreadSafetyMode.NONE) { PicassoCache.getPicassoInstance(requireContext()) }

    /**
     * Paging data is submitted to this inner adapter, while taps on a payment or its avatar are
     * forwarded straight to the view model.
     */
    private val historyPaymentsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        PagingDataDelegationAdapter<ListItem>(
            ListItemDiffUtilCallback(),
            spaceAdapterDelegate(),
            paymentHeaderAdapterDelegate(),
            paymentAdapterDelegate(
                picasso,
                viewModel::onPaymentAvatarClick,
                viewModel::onPaymentClick
            ),
        )
    }

    /**
     * The RecyclerView receives this wrapper, which adds load-state handling and calls
     * provideEmptyListItem only when a placeholder is needed, so the current period is read at
     * that moment.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        historyPaymentsAdapter.withLoadStateHandler(::provideEmptyListItem)
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.toolbar.setOnAdditionalActionClickListener {
            viewModel.onInformationClick()
        }
        viewBinding.periodView.setTypeBlockDate(SelectPeriodView.TypeBlockDate.None)
        viewBinding.periodView.setListener(viewModel::changePeriod)
        // With no animator, items are not animated when paged data changes.
        viewBinding.rvPaymentsContent.itemAnimator = null
        viewBinding.rvPaymentsContent.adapter = adapter
        viewBinding.swipeRefreshLayout.setOnRefreshListener { viewModel.refreshList() }
        observerContext {
            observe(viewModel.informationAvailable) { viewBinding.toolbar.setAdditionalActionVisible(it) }
            observe(viewModel.period) { viewBinding.periodView.setPeriod(it, true) }
            // Paging work is tied to the lifecycle of lifeCycleOwner, so it stops when that
            // lifecycle ends.
            observe(viewModel.payments) { historyPaymentsAdapter.submitData(lifeCycleOwner.lifecycle, it) }
            observe(viewModel.progressVisible, ::setRefreshing)

            observe(viewModel.eventShowInformation, ::showInformationDialog)
            observe(viewModel.eventOpenFullAvatar, ::openFullAvatarScreen)
            observe(viewModel.eventOpenPaymentDetails, ::openPaymentDetails)
        }
    }

    private fun provideEmptyListItem(): PlaceholderItem {
        return PlaceholderItem.create(
            if (viewModel.period.value == null) {
                R.string.payments_empty_text.asStringRes()
            } else {
                R.string.payments_empty_text_peiod.asStringRes()
            },
            R.drawable.placeholder_payments,
            true,
        )
    }

    private fun showInformationDialog(information: String) {
        AlertDialogFragment.createInformationDialog(information.asPlaneRes()).show(childFragmentManager, "information_dialog")
    }

    private fun openFullAvatarScreen(mediaId: String) {
        startActivity(ZoomActivity.getIntentOfDoctorByMediaId(requireActivity(), mediaId))
    }

    private fun openPaymentDetails(item: PaymentItem.Card) {
        // Card data value must be a PaymentDetails; the cast throws for any other type.
        startActivity(PaymentDetailsHostActivity.createIntent(requireContext(), item.data.value as PaymentDetails))
    }

    private fun setRefreshing(isRefreshing: Boolean) {
        viewBinding.swipeRefreshLayout.isRefreshing = isRefreshing
    }
}
