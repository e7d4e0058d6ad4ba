/*
 * Shows the patient's client bonuses in a grid list and routes user actions to dialogs. The
 * adapter is built lazily, and onSetupView wires the toolbar, the span rules and the list before
 * it observes the view model. The content stream replaces the adapter's items, and a flag toggles
 * the toolbar's extra action. Two event streams open either the bonus media dialog or the
 * information dialog. The companion object lets navigation create the screen.
 */
package ru.elmenia.medcabinet.patient.bonus.presentation

import android.graphics.Rect
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.elmenia.common.PicassoCache
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.contentErrorAdapterDelegate
import ru.elmenia.common.adapter.item.placeholderItemAdapterDelegate
import ru.elmenia.common.adapter.item.simpleHeaderAdapterDelegate
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.NavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.medcabinet.databinding.FragmentClientBonusListBinding
import ru.elmenia.medcabinet.patient.bonus.api.ClientBonusListScreen
import ru.elmenia.medcabinet.patient.bonus.entity.ClientBonusItem
import ru.elmenia.medcabinet.patient.bonus.entity.clientBonusAdapterDelegate
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.dialog.DisplayMediaDialogFragment
import ru.elmenia.protocol.CustomBonusListRequest

/**
 * Список доступных клинетский бонусов
 *
 */
class ClientBonusListFragment :
    BaseAppFragment(),
    ViewBindingContentView<FragmentClientBonusListBinding> by viewBindingInflateContentView(FragmentClientBonusListBinding::inflate) {

    override val viewModel: ClientBonusListViewModel by viewModel()

    override val navigation: NavigationComponent by navigationComponent()

    /**
     * Lazy, because requireContext() throws before the fragment is attached. It is first read when
     * the adapter is built in onSetupView.
     */
    private val picasso: Picasso by lazy { PicassoCache.getPicassoInstance(requireContext()) }

    /**
     * Lazy adapter with delegates for bonus cards, headers, placeholders and an error row whose
     * retry goes to the view model. Assigning new items diffs them with ListItemDiffUtilCallback
     * on a background thread before applying them.
     */
    private val adapter: AsyncListDifferDelegationAdapter<ListItem> by lazy {
        AsyncListDifferDelegationAdapter(
            ListItemDiffUtilCallback(),
            clientBonusAdapterDelegate(picasso, viewModel::onBonusItemClick),
            simpleHeaderAdapterDelegate(defaultMarginsDp = Rect(8, 8, 8, 8)),
            placeholderItemAdapterDelegate(),
            contentErrorAdapterDelegate { viewModel.onRetryClick() }
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.toolbar.setOnBackClickListener { navigation.exit() }
        viewBinding.toolbar.setOnAdditionalActionClickListener { viewModel.onInformationClick() }
        // With no item animator, diffed updates are applied without change animations.
        viewBinding.rvContentList.itemAnimator = null
        (viewBinding.rvContentList.layoutManager as? GridLayoutManager)?.let {
            // Bonus cards take one span and any other row takes two. For example, with two spans a
            // header fills its row and two bonuses sit side by side. A position outside the
            // current list gives null from getOrNull, so it also gets two spans.
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (adapter.items.getOrNull(position) is ClientBonusItem) 1 else 2
            }
        }
        // The adapter is attached only after the span lookup is in place, so the first layout
        // already uses it.
        viewBinding.rvContentList.adapter = adapter

        // Observers start after the adapter is attached, so the first content emission has a list
        // to fill.
        observerContext {
            observe(viewModel.bonusesContent) { adapter.items = it }
            observe(viewModel.informationAvailable) { viewBinding.toolbar.setAdditionalActionVisible(it) }
            observe(viewModel.eventShowBonusDetails, ::showBonusDetails)
            observe(viewModel.eventShowInformation, ::showInformationDialog)
        }
    }

    /**
     * Opens the media dialog with the bonus's media id, name and certificate number. The tag names
     * the dialog in the child fragment manager.
     */
    private fun showBonusDetails(bonusData: CustomBonusListRequest.BonusListItem) {
        DisplayMediaDialogFragment.newInstance(
            bonusData.mediaId,
            bonusData.bonusName,
            bonusData.certificNum
        )
            .show(childFragmentManager, "DisplayMediaDialogFragment")
    }

    private fun showInformationDialog(information: String) {
        // The plain text is wrapped with asPlaneRes before it is passed to the dialog factory.
        AlertDialogFragment.createInformationDialog(information.asPlaneRes()).show(childFragmentManager, "information_dialog")
    }

    companion object : FeatureFragmentFactory<ClientBonusListScreen> {
        /**
         * Returns a new fragment on each call, and the screen argument is not passed into it.
         */
        override fun createInstance(screen: ClientBonusListScreen): Fragment {
            return ClientBonusListFragment()
        }
    }

}
