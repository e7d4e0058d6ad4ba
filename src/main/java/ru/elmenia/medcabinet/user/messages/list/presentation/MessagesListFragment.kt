/*
 * Shows a paged list of the user's messages, optionally filtered by a date period, and lets the
 * user open a message or mark all of them as read. The view model holds the state: the fragment
 * sends period changes and clicks to it, then observes the period, the paged messages, the
 * reading-mode flag and one-shot events. Paged data goes into messagesAdapter, which is wrapped in
 * a ConcatAdapter that adds load-state handling and an empty-list placeholder. Opening a message
 * starts a details activity for a result, and the "more" action opens a bottom sheet that answers
 * through onMessagesAction.
 */
package ru.elmenia.medcabinet.user.messages.list.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.PagingDataDelegationAdapter
import ru.elmenia.common.adapter.withLoadStateHandler
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.adapter.item.contentErrorAdapterDelegate
import ru.elmenia.common.adapter.item.placeholderItemAdapterDelegate
import ru.elmenia.common.adapter.item.simpleHeaderAdapterDelegate
import ru.elmenia.common.asStringRes
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.common.views.SelectPeriodView
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.domain.common.entity.toPeriodRange
import ru.elmenia.domain.common.entity.toRange
import ru.elmenia.domain.message.entity.MessageInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentMessagesListBinding
import ru.elmenia.medcabinet.direction.api.MessagesListScreen
import ru.elmenia.medcabinet.user.messages.details.MessageDetailsHostActivity
import ru.elmenia.medcabinet.user.messages.dialog.MessagesActionsBottomSheetDialog
import ru.elmenia.medcabinet.user.messages.list.entity.messageInfoAdapterDelegate
import ru.elmenia.protocol.message.ClientMessagesCheckRequest

class MessagesListFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentMessagesListBinding> by viewBindingInflateContentView(FragmentMessagesListBinding::inflate),
    MessagesActionsBottomSheetDialog.OnMessagesActionListener {

    override val navigation: NavigationComponent by navigationComponent()
    override val viewModel: MessagesListViewModel by viewModel()

    /**
     * Built on first access, which happens on the main thread in onSetupView, so the lazy needs no
     * locking. The content-error delegate retries by asking the view model to refresh.
     */
    private val messagesAdapter: PagingDataDelegationAdapter<ListItem> by lazy(LazyThreadSafetyMode.NONE) {
        PagingDataDelegationAdapter(
            ListItemDiffUtilCallback(),
            messageInfoAdapterDelegate(viewModel::onMessageClick),
            placeholderItemAdapterDelegate(),
            simpleHeaderAdapterDelegate(),
            contentErrorAdapterDelegate { viewModel.refreshList() }
        )
    }

    /**
     * The placeholder factory is passed as a function reference, so the placeholder text reflects
     * the period at the time it is called, not when the adapter is built.
     */
    private val commonAdapter: ConcatAdapter by lazy(LazyThreadSafetyMode.NONE) {
        messagesAdapter.withLoadStateHandler(::provideEmptyListItem)
    }

    // Reload the list when the details screen reports a change
    private val messageDetailsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The launcher is a field initializer, so it is registered while the fragment is
            // constructed, as the Activity Result API requires. Any other result code, such as
            // RESULT_CANCELED after a back press, leaves the list as it is.
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.refreshList()
            }
        }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        with(viewBinding) {
            rvMessages.adapter = commonAdapter

            // A cleared selection passes null through the safe call, so the view model receives
            // changePeriod(null).
            periodView.setListener { periodRange -> viewModel.changePeriod(periodRange?.toPeriodRange()) }
            periodView.setTypeBlockDate(SelectPeriodView.TypeBlockDate.Future)

            toolbar.setOnBackClickListener { navigation.exit() }
            toolbar.setOnAdditionalActionClickListener { viewModel.onMoreClick() }
            toolbar.setAdditionalActionIcon(R.drawable.ic_more_horizontal_in_circle)
        }

        observerContext {
            // The period view both reports the period and is updated from it, so it stays in sync
            // with the view model after recreation.
            observe(viewModel.period) { periodRange ->
                viewBinding.periodView.setPeriod(periodRange?.toRange(), true)
            }
            // The submission is tied to the observer's lifecycle.
            observe(viewModel.messages) { messagesAdapter.submitData(lifeCycleOwner.lifecycle, it) }
            // The toolbar "more" icon is shown only while reading mode is true.
            observe(viewModel.isReadingMode) { viewBinding.toolbar.setAdditionalActionVisible(it) }
            observe(viewModel.eventShowMoreDialog) { showMoreDialog() }
            observe(viewModel.eventOpenMessageDetails, ::openMessageDetailsScreen)
        }
    }

    /**
     * The text depends only on whether a period filter is set. With a null period the messages
     * empty text is used. With any period, even one that has no results,
     * text_placeholder_empty_list_filials is used.
     */
    private fun provideEmptyListItem(): PlaceholderItem {
        return PlaceholderItem.noData(
            if (viewModel.period.value == null) {
                R.string.text_placeholder_empty_list_messages.asStringRes()
            } else {
                R.string.text_placeholder_empty_list_filials.asStringRes()
            }
        )
    }

    private fun showMoreDialog() {
        // Only READ_ALL is offered. The dialog is a child fragment, and its choice comes back
        // through onMessagesAction.
        MessagesActionsBottomSheetDialog.newInstance(ClientMessagesCheckRequest.Action.READ_ALL).show(
            childFragmentManager,
            "MessagesActionsBottomSheetDialog"
        )
    }

    /**
     * Any action other than READ_ALL is ignored.
     */
    override fun onMessagesAction(action: ClientMessagesCheckRequest.Action) {
        if (action == ClientMessagesCheckRequest.Action.READ_ALL) {
            viewModel.onReadAllClick()
        }
    }

    private fun openMessageDetailsScreen(messageInfo: MessageInfo) {
        val intent = MessageDetailsHostActivity.createIntent(requireContext(), messageInfo)
        messageDetailsLauncher.launch(intent)
    }

    companion object : FeatureFragmentFactory<MessagesListScreen> {

        /**
         * Returns a new fragment with no arguments on every call.
         */
        override fun createInstance(screen: MessagesListScreen): Fragment {
            return MessagesListFragment()
        }
    }
}
