/*
 * Shows the account management screen: a list of account details and menu actions, a toolbar with
 * back and an optional information action, and a remove-account button. The view model drives
 * everything through observed streams. The fragment turns navigation events into activity launches
 * or an exit confirmation, and turns information text into a dialog. Account removal goes through
 * an interactor that shows its confirm dialog in the child fragment manager, and the fragment
 * forwards negative dialog clicks to it. The companion lets the navigation layer create the
 * fragment for its screen key.
 */
package ru.elmenia.medcabinet.user.menu.account.management.presentation

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.spaceAdapterDelegate
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FragmentAccountManagementBinding
import ru.elmenia.medcabinet.user.AccountEditActivity
import ru.elmenia.medcabinet.user.ChangePasswordActivity
import ru.elmenia.medcabinet.user.RemoveAccountInteractor
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.dialog.BaseDialogFragment
import ru.elmenia.medcabinet.user.menu.ListUsersActivity
import ru.elmenia.medcabinet.user.menu.account.api.AccountManagementScreen
import ru.elmenia.medcabinet.user.menu.account.management.entity.accountInfoAdapterDelegate
import ru.elmenia.medcabinet.user.menu.account.management.presentation.AccountManagementViewModel.AccountNavigationEvent
import ru.elmenia.medcabinet.user.profile.entity.profileMenuActionSimpleAdapterDelegate
import ru.elmenia.medcabinet.user.profile.entity.profileMenuHeaderAdapterDelegate
import ru.elmenia.utils.setDebouncedOnClickListener

class AccountManagementFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentAccountManagementBinding> by viewBindingInflateContentView(FragmentAccountManagementBinding::inflate),
    BaseDialogFragment.OnNegativeButtonDialogClickListener {

    override val viewModel: AccountManagementViewModel by viewModel()

    override val navigation: NavigationComponent by navigationComponent()

    /**
     * Created on first access without synchronization; first touched in onSetupView. The action
     * delegate passes only the clicked item's id to the view model, which decides which navigation
     * event to emit.
     */
    private val adapter: AsyncListDifferDelegationAdapter<ListItem> by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter(
            ListItemDiffUtilCallback(),
            accountInfoAdapterDelegate(),
            profileMenuHeaderAdapterDelegate(),
            profileMenuActionSimpleAdapterDelegate {
                viewModel.onActionClick(it.id)
            },
            spaceAdapterDelegate()
        )
    }

    /**
     * Lazy because requireContext() throws before the fragment is attached, so it cannot run at
     * construction. The same instance both shows the confirm dialog and receives forwarded
     * negative clicks.
     */
    private val removeAccountInteractor by lazy(LazyThreadSafetyMode.NONE) {
        RemoveAccountInteractor(requireContext())
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        viewBinding.toolbar.setOnBackClickListener {
            navigation.exit()
        }
        viewBinding.toolbar.setOnAdditionalActionClickListener {
            viewModel.onInformationClick()
        }

        // A null item animator turns off RecyclerView change animations when setItems replaces the
        // list.
        viewBinding.rvContent.itemAnimator = null
        viewBinding.rvContent.adapter = adapter

        viewBinding.btnRemoveAccount.setDebouncedOnClickListener {
            removeAccountInteractor.showConfirmDialog(childFragmentManager, resources)
        }

        // Each stream maps to one view update; clientInfo replaces the whole list, and the
        // adapter's async differ uses ListItemDiffUtilCallback to work out what changed.
        observerContext {
            viewModel.informationAvailable.observe {
                viewBinding.toolbar.setAdditionalActionVisible(it)
            }
            viewModel.canRemoveAccount.observe {
                viewBinding.btnRemoveAccount.isVisible = it
            }
            viewModel.clientInfo.observe {
                adapter.setItems(it)
            }
            viewModel.eventNavigation.observe {
                processNavigationEvent(it)
            }
            viewModel.eventShowInformation.observe {
                showInformationDialog(it)
            }
        }
    }

    /**
     * Logout runs only on the positive button; the negative button just dismisses the dialog.
     */
    private fun exit() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.alert_title_warning)
            .setMessage(R.string.alert_message_exit)
            .setPositiveButton(R.string.common_yes) { _, _ ->
                ListUsersActivity.logout(requireContext())
            }.setNegativeButton(R.string.common_no) { _, _ -> }
            .show()
    }

    /**
     * Child dialogs call this through the listener interface; the dialog id and extras go to the
     * interactor unchanged.
     */
    override fun onNegativeButtonDialogClick(dialogId: Int, extra: Bundle?) {
        removeAccountInteractor.onNegativeButtonDialogClick(dialogId, extra)
    }

    /**
     * The raw text is wrapped with asPlaneRes for the dialog factory and shown in the child
     * fragment manager under the "information_dialog" tag.
     */
    private fun showInformationDialog(information: String) {
        AlertDialogFragment.createInformationDialog(information.asPlaneRes())
            .show(childFragmentManager, "information_dialog")
    }

    /**
     * Edit and change-password open separate activities; Exit only asks for confirmation, and
     * logout happens in that dialog.
     */
    private fun processNavigationEvent(event: AccountNavigationEvent) {
        when(event) {
            AccountNavigationEvent.EditAccount -> {
                AccountEditActivity.createIntent(requireContext()).let(::startActivity)
            }
            AccountNavigationEvent.ChangePassword -> {
                ChangePasswordActivity.createIntent(requireContext()).let(::startActivity)
            }
            AccountNavigationEvent.Exit -> {
                exit()
            }
        }
    }

    companion object : FeatureFragmentFactory<AccountManagementScreen> {
        /**
         * Returns a new fragment on each call.
         */
        override fun createInstance(screen: AccountManagementScreen): Fragment {
            return AccountManagementFragment()
        }
    }
}
