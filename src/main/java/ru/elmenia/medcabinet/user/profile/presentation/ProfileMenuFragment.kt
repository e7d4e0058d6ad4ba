/*
 * Builds the profile menu screen: a patient header, a notifications button with a count badge, a
 * row of page tabs and a list of menu items whose content comes from ProfileMenuViewModel. Clicks
 * on the header button, tabs and list items are forwarded to the view model by id or tab value.
 * onSetupView wires those listeners, attaches the adapter and then observes the view model's
 * streams, pushing each new value into the views. Navigation events from the view model are turned
 * into activity launches, and the companion object lets the navigation layer create the fragment
 * for a ProfileMenuScreen.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.spaceAdapterDelegate
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.presentation.common.InnerNavigationComponent
import ru.elmenia.core.presentation.fragment.BaseAppFragment
import ru.elmenia.core.presentation.fragment.component.navigationComponent
import ru.elmenia.core.ui.ViewBindingContentView
import ru.elmenia.core.ui.viewBindingInflateContentView
import ru.elmenia.medcabinet.databinding.FragmentMenuProfileBinding
import ru.elmenia.medcabinet.patient.bonus.ClientBonusListHostActivity
import ru.elmenia.medcabinet.patient.report.ClientReportsListHostActivity
import ru.elmenia.medcabinet.patient.sickcertificates.SickCertificatesHostActivity
import ru.elmenia.medcabinet.pin.PinActivity
import ru.elmenia.medcabinet.pin.entity.PinBehavior
import ru.elmenia.medcabinet.tonometer.TonometerHostActivity
import ru.elmenia.medcabinet.user.menu.AppInformationActivity
import ru.elmenia.medcabinet.user.menu.ListUsersActivity
import ru.elmenia.medcabinet.user.menu.PriceListDepartamentActivity
import ru.elmenia.medcabinet.user.menu.SelectThemeActivity
import ru.elmenia.medcabinet.user.menu.account.management.AccountManagementHostActivity
import ru.elmenia.medcabinet.user.menu.ambprescription.list.AmbPrescriptionListHostActivity
import ru.elmenia.medcabinet.user.menu.faq.list.FaqsListHostActivity
import ru.elmenia.medcabinet.user.menu.privileges.PrivilegesActivity
import ru.elmenia.medcabinet.user.menu.questionaries.ClientQuestionairesActivity
import ru.elmenia.medcabinet.user.menu.recipes.RecipesActivity
import ru.elmenia.medcabinet.user.messages.list.MessagesHostActivity
import ru.elmenia.medcabinet.user.profile.api.ProfileMenuScreen
import ru.elmenia.medcabinet.user.profile.entity.profileMenuActionCardAdapterDelegate
import ru.elmenia.medcabinet.user.profile.entity.profileMenuActionSimpleAdapterDelegate
import ru.elmenia.medcabinet.user.profile.entity.profileMenuHeaderAdapterDelegate
import ru.elmenia.medcabinet.user.profile.entity.profileMenuSwitcherAdapterDelegate
import ru.elmenia.utils.setNotBlankText

/**
 * The layout is inflated through the ViewBindingContentView delegate, so viewBinding is the single
 * access point to the views used throughout the fragment.
 */
class ProfileMenuFragment : BaseAppFragment(),
    ViewBindingContentView<FragmentMenuProfileBinding> by viewBindingInflateContentView(
        FragmentMenuProfileBinding::inflate
    ) {

    override val viewModel: ProfileMenuViewModel by viewModel()

    override val navigation: InnerNavigationComponent by navigationComponent()

    /**
     * Built on first access, which happens in onSetupView, and kept for the life of this fragment
     * instance; AsyncListDifferDelegationAdapter diffs each new list with ListItemDiffUtilCallback
     * off the main thread and picks the delegate that matches each item type.
     */
    private val adapter by lazy {
        AsyncListDifferDelegationAdapter<ListItem>(
            ListItemDiffUtilCallback(),
            profileMenuHeaderAdapterDelegate(),
            profileMenuActionCardAdapterDelegate { viewModel.onMenuActionClick(it.id) },
            profileMenuActionSimpleAdapterDelegate { viewModel.onMenuActionClick(it.id) },
            profileMenuSwitcherAdapterDelegate { switcher, checked ->
                viewModel.onChangeMenuSwitch(switcher.id, checked)
            },
            spaceAdapterDelegate(),
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.flNotifications.setOnClickListener {
            viewModel.onNotificationsClick()
        }
        viewBinding.tvTabHealth.setOnClickListener {
            viewModel.onPageTabCLick(ProfileMenuViewModel.PageTab.HEALTH)
        }
        viewBinding.tvTabAdditional.setOnClickListener {
            viewModel.onPageTabCLick(ProfileMenuViewModel.PageTab.ADDITIONAL)
        }
        viewBinding.tvTabSettings.setOnClickListener {
            viewModel.onPageTabCLick(ProfileMenuViewModel.PageTab.SETTINGS)
        }

        // Removing the item animator makes diffed list updates appear at once instead of with the
        // default change and move animations.
        viewBinding.rvPageContent.itemAnimator = null
        viewBinding.rvPageContent.adapter = adapter

        // Every observe call binds one view model stream to a view update; eventNavigation is
        // observed the same way, so each delivered event produces one activity launch.
        observerContext {
            observe(viewModel.allowNotifications) {
                viewBinding.flNotifications.isVisible = it
            }
            observe(viewModel.patientInfo, ::bindPatientInfo)
            observe(viewModel.pagesTabs, ::bindPagesTabs)
            observe(viewModel.pageContent) {
                adapter.items = it
            }
            observe(viewModel.notificationCount) {
                // The Boolean returned by setNotBlankText becomes the visibility, so the badge
                // shows only when that call reports success, for example a count such as 3, and is
                // hidden otherwise.
                viewBinding.tvNotificationCount.isVisible =
                    viewBinding.tvNotificationCount.setNotBlankText(it)
            }
            observe(viewModel.eventNavigation, ::processNavigationEvent)
        }
    }

    /**
     * A null patientInfo makes every field fall back: the avatar gets resource id 0, which leaves
     * the ImageView with no drawable, and the letter, name, email and phone views are each given
     * null and hidden based on what setNotBlankText returns.
     */
    private fun bindPatientInfo(patientInfo: ProfileMenuViewModel.ShortPatientInfo?) {
        // avatarInfo is a pair whose first value is used as a drawable resource id and whose
        // second value is the text for the letter view.
        viewBinding.ivAvatar.setImageResource(
            patientInfo?.avatarInfo?.first
                ?: 0
        )
        viewBinding.tvNameLetter.isVisible =
            viewBinding.tvNameLetter.setNotBlankText(patientInfo?.avatarInfo?.second)
        viewBinding.tvName.isVisible = viewBinding.tvName.setNotBlankText(patientInfo?.fullName)
        viewBinding.tvEmail.isVisible = viewBinding.tvEmail.setNotBlankText(patientInfo?.email)
        viewBinding.tvPhone.isVisible = viewBinding.tvPhone.setNotBlankText(patientInfo?.phone)
    }

    /**
     * An empty available set hides the whole tab row and skips binding the tabs. For example,
     * available = {HEALTH, SETTINGS} with selected = SETTINGS hides the Additional tab, shows
     * Health unselected and Settings selected.
     */
    private fun bindPagesTabs(pagesTabsInfo: ProfileMenuViewModel.PagesTabsInfo) {
        viewBinding.tabsFlow.isVisible = pagesTabsInfo.available.isNotEmpty()
        if (viewBinding.tabsFlow.isVisible) {
            with(viewBinding) {
                tvTabHealth.bindTab(pagesTabsInfo, ProfileMenuViewModel.PageTab.HEALTH)
                tvTabAdditional.bindTab(pagesTabsInfo, ProfileMenuViewModel.PageTab.ADDITIONAL)
                tvTabSettings.bindTab(pagesTabsInfo, ProfileMenuViewModel.PageTab.SETTINGS)
            }
        }
    }

    /**
     * Each event maps to exactly one startActivity call built from requireContext(), so this must
     * run only while the fragment is attached; adding a NavigationEvent case means adding its
     * activity here.
     */
    private fun processNavigationEvent(navigationEvent: ProfileMenuViewModel.NavigationEvent) {
        when (navigationEvent) {
            ProfileMenuViewModel.NavigationEvent.Bonuses ->
                startActivity(
                    ClientBonusListHostActivity.createIntent(requireContext())
                )

            // The PIN screen is opened with the Overlay behavior and a true flag, unlike the other
            // targets, which take only a context.
            ProfileMenuViewModel.NavigationEvent.ChangePinCode ->
                startActivity(
                    PinActivity.newIntent(
                        requireContext(),
                        PinBehavior.Overlay,
                        true
                    )
                )

            ProfileMenuViewModel.NavigationEvent.AccountManagement ->
                startActivity(AccountManagementHostActivity.createIntent(requireContext()))

            ProfileMenuViewModel.NavigationEvent.Information ->
                startActivity(AppInformationActivity.createIntent(requireContext()))

            ProfileMenuViewModel.NavigationEvent.Notifications ->
                startActivity(MessagesHostActivity.createIntent(requireContext()))

            ProfileMenuViewModel.NavigationEvent.Prescriptions ->
                startActivity(AmbPrescriptionListHostActivity.createIntent(requireContext()))

            ProfileMenuViewModel.NavigationEvent.PriceList ->
                startActivity(PriceListDepartamentActivity.createIntent(requireContext()))

            ProfileMenuViewModel.NavigationEvent.Privileges ->
                startActivity(PrivilegesActivity.createIntent(requireContext()))

            ProfileMenuViewModel.NavigationEvent.Profiles ->
                startActivity(ListUsersActivity.createIntent(requireContext()))

            ProfileMenuViewModel.NavigationEvent.Questionnaires ->
                startActivity(ClientQuestionairesActivity.createIntent(requireContext()))

            ProfileMenuViewModel.NavigationEvent.Receipts ->
                startActivity(RecipesActivity.createIntent(requireContext()))

            ProfileMenuViewModel.NavigationEvent.Reports ->
                startActivity(ClientReportsListHostActivity.createIntent(requireContext()))

            ProfileMenuViewModel.NavigationEvent.SickCerts ->
                startActivity(SickCertificatesHostActivity.createIntent(requireContext()))

            ProfileMenuViewModel.NavigationEvent.ThemeSettings ->
                startActivity(SelectThemeActivity.createIntent(requireContext()))

            ProfileMenuViewModel.NavigationEvent.Tonometer ->
                startActivity(TonometerHostActivity.createIntent(requireContext()))

            ProfileMenuViewModel.NavigationEvent.Faq ->
                startActivity(FaqsListHostActivity.createIntent(requireContext()))
        }
    }

    /**
     * Visibility follows membership in the available set, and the selected state follows equality
     * with the selected tab, so at most one of the three tabs is marked selected at a time.
     */
    private fun TextView.bindTab(
        pagesTabsInfo: ProfileMenuViewModel.PagesTabsInfo,
        tab: ProfileMenuViewModel.PageTab,
    ) {
        isVisible = tab in pagesTabsInfo.available
        // isSelected sets the view's selected state, which state-based color or background
        // resources can react to.
        isSelected = tab == pagesTabsInfo.selected
    }

    companion object : FeatureFragmentFactory<ProfileMenuScreen> {

        /**
         * The screen argument is not read; every call returns a new fragment with no arguments,
         * and all of its content comes from the view model.
         */
        override fun createInstance(screen: ProfileMenuScreen): Fragment = ProfileMenuFragment()

    }

}
