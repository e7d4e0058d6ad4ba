/*
 * Builds the profile menu screen state: three pages of menu cards (health, additional, settings),
 * the tab bar over them, a short patient summary and a notification counter. Public on* methods
 * only push into action flows, and the pipelines declared as fields and in init react to them.
 * buildPagesSource combines the three page flows; pagesAvailableTabsSource keeps the tabs that
 * have content, and activePageTabSource resolves the selected tab against them before pagesTabs
 * and pageContent expose the result. Menu switches share one change stream, and each
 * buildMenuSwitcher flow picks out its own id from it and applies the change.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.SpaceItem
import ru.elmenia.common.asStringRes
import ru.elmenia.common.viewmodel.VmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.app.settings.AppSettings
import ru.elmenia.domain.app.usecase.GetApiVersionUseCase
import ru.elmenia.domain.app.usecase.HasBiometricsUseCase
import ru.elmenia.domain.auth.entity.AuthPermissions
import ru.elmenia.domain.auth.usecase.GetAuthPermissionStateUseCase
import ru.elmenia.domain.message.usecase.ApplyActionsToMessagesUseCase
import ru.elmenia.domain.patient.usecase.GetPatientInfoUseCase
import ru.elmenia.domain.profile.usecase.IsMainProfileUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.Header
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuAction
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuAction.SimpleCard
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuSwitcher
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuSwitcher.SwitcherId
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withFooter
import ru.elmenia.utils.withInitial

@OptIn(ExperimentalCoroutinesApi::class)
class ProfileMenuViewModel(
    private val getAppPermissionState: GetAuthPermissionStateUseCase,
    isMainProfile: IsMainProfileUseCase,
    getPatientInfo: GetPatientInfoUseCase,
    private val applyActionsToMessages: ApplyActionsToMessagesUseCase,
    private val hasBiometrics: HasBiometricsUseCase,
    internal val appSettings: AppSettings,
    internal val getApiVersion: GetApiVersionUseCase
) : BaseSessionViewModel() {

    /**
     * Click and change handlers feed these flows through tryEmit, so throttling, filtering and
     * routing are decided only by the pipelines that collect them.
     */
    private val actionNotificationsClick = ActionFlow<Unit>()
    private val actionChangeTab = ActionFlow<PageTab>()
    private val actionClickMenuAction = ActionFlow<MenuAction.ActionId>()
    private val actionChangeMenuSwitch = ActionFlow<Pair<SwitcherId, Boolean>>()
    /**
     * Each emission makes notificationCount run a fresh count query through flatMapLatest.
     */
    private val actionGetNotificationCount = ActionFlow<Unit>()

    /**
     * distinctUntilChanged lets buildSettingsPage rebuild only when the main-profile flag actually
     * flips. Starting from false keeps the security block hidden until the flag is known.
     */
    private val isMainProfileSource =
        isMainProfile()
            .flowWhileSessionAvailable()
            .bindProgress()
            .distinctUntilChanged()
            .stateInWhileActive(false)

    /**
     * Shared so that pagesAvailableTabsSource and pageContent reuse one combination of the page
     * flows instead of each building all three pages again.
     */
    private val pagesSources =
        buildPagesSource()
            .flowWhileSessionAvailable()
            .bindProgress()
            .shareInLazily()
    /**
     * Example: if no health card passes its permission check, the health page is empty and the set
     * becomes {ADDITIONAL, SETTINGS}. toSet keeps the page order from buildPagesSource.
     */
    private val pagesAvailableTabsSource =
        pagesSources
            .map { pages -> pages.filter { it.content.isNotEmpty() }.map { it.tab }.toSet() }
            .shareInLazily()
    /**
     * Example: the selected tab is HEALTH but the available tabs are {ADDITIONAL, SETTINGS}, so
     * the active tab resolves to ADDITIONAL. With no available tabs the result is null.
     */
    private val activePageTabSource =
        pagesAvailableTabsSource
            .combine(actionChangeTab.withInitial(PageTab.HEALTH), ::Pair)
            .map { (available, selected) ->
                // Fall back to the first available tab when the selected one has no content
                selected.takeIf { it in available } ?: available.firstOrNull()
            }
            .stateInLazily(initial = null)

    val allowNotifications =
        getAppPermissionState
            .forClient(AuthPermissions.Reminders)
            .stateInWhileActive(false)
    /**
     * filterNotNull skips missing patient data instead of clearing the value, so the flow keeps
     * its last summary or its initial null.
     */
    val patientInfo: StateFlow<ShortPatientInfo?> =
        getPatientInfo()
            .filterNotNull()
            .map { patient -> patient.toShortPatientInfo() }
            .flowWhileSessionAvailable()
            .bindProgress()
            .stateInWhileActive(null, 0L)
    val pagesTabs: StateFlow<PagesTabsInfo> =
        pagesAvailableTabsSource
            .combine(activePageTabSource) { available, selected -> PagesTabsInfo(available, selected) }
            .stateInLazily(initial = PagesTabsInfo(emptySet(), null))
    /**
     * Resolves to an empty list while the active tab is null or no page matches it.
     */
    val pageContent: StateFlow<List<ListItem>> =
        pagesSources
            .combine(activePageTabSource) { pages, tab -> pages.firstOrNull { it.tab == tab }?.content.orEmpty() }
            .stateInLazily(initial = emptyList())
    /**
     * flatMapLatest cancels a count query still in flight when a new request arrives, so only the
     * latest result is published.
     */
    val notificationCount: StateFlow<String?> =
        actionGetNotificationCount
            .withInitial(Unit)
            .flowWhileSessionAvailable()
            .flatMapLatest { flow { emit(getNotificationsCount()) } }
            .stateInWhileActive(null, 0L)

    val eventNavigation: VmEvent<NavigationEvent> by vmNavigationEvent()

    init {
        // Every menu card in this class uses a NavigationEvent object as its ActionId, so the id
        // is forwarded as the navigation event itself.
        actionClickMenuAction
            .throttleFirst()
            .onEach { eventNavigation.call(it as NavigationEvent) }
            .launchIn(viewModelScope)
        // Notifications is not an ActionId, so this event can come only from onNotificationsClick
        // and never from a menu card.
        actionNotificationsClick
            .throttleFirst()
            .onEach { eventNavigation.call(NavigationEvent.Notifications) }
            .launchIn(viewModelScope)
    }

    fun onNotificationsClick() {
        actionNotificationsClick.tryEmit(Unit)
    }

    fun onPageTabCLick(tab: PageTab) {
        actionChangeTab.tryEmit(tab)
    }

    fun onMenuActionClick(actionId: MenuAction.ActionId) {
        actionClickMenuAction.tryEmit(actionId)
    }

    /**
     * The change reaches a switch only while that switch's buildMenuSwitcher flow is being
     * collected. If the switch is absent, for example because biometrics are unavailable, nothing
     * acts on the emission.
     */
    fun onChangeMenuSwitch(switcherId: SwitcherId, isChecked: Boolean) {
        actionChangeMenuSwitch.tryEmit(switcherId to isChecked)
    }

    /**
     * combine emits only after each of the three pages has produced a list, and the list order
     * fixes the tab fallback order. Each debounce(300) merges bursts of permission updates
     * arriving within 300 ms into a single page rebuild.
     */
    private fun buildPagesSource(): Flow<List<PageContent>> =
        combine(
            listOf(
                buildHealthPage()
                    .debounce(300)
                    .map { PageContent(PageTab.HEALTH, it) },
                buildAdditionalPage()
                    .debounce(300)
                    .map { PageContent(PageTab.ADDITIONAL, it) },
                buildSettingsPage()
                    .debounce(300)
                    .map { PageContent(PageTab.SETTINGS, it) }
            )
        ) { pages -> pages.asList() }
            .flowOn(Dispatchers.Default)

    /**
     * Cards whose gate fails come through as null and are dropped, and the remaining cards keep
     * the order written here.
     */
    private fun buildHealthPage(): Flow<List<ListItem>> =
        combine(
            buildMenuActionItem(AuthPermissions.Tonometer) {
                SimpleCard(NavigationEvent.Tonometer, R.string.profile_menu_tonometer.asStringRes())
            },
            buildMenuActionItem(AuthPermissions.Questionnaires) {
                SimpleCard(NavigationEvent.Questionnaires, R.string.profile_menu_questionnaires.asStringRes())
            },
            buildMenuActionItem(AuthPermissions.PerksAndPrescriptions) {
                SimpleCard(NavigationEvent.Privileges, R.string.profile_menu_privileges.asStringRes())
            },
            buildMenuActionItem(AuthPermissions.ClientBulletList, apiVersion = 3) {
                SimpleCard(NavigationEvent.SickCerts, R.string.profile_menu_sick_certs.asStringRes())
            },
            buildMenuActionItem(AuthPermissions.AmbPrescriptions) {
                SimpleCard(NavigationEvent.Prescriptions, R.string.profile_menu_prescriptions.asStringRes())
            },
            buildMenuActionItem(AuthPermissions.PerksAndPrescriptions) {
                SimpleCard(NavigationEvent.Prescriptions, R.string.profile_menu_perks_prescriptions.asStringRes())
            },
        ) { items -> items.filterNotNull() }

    /**
     * Information and Receipts have no permission or version gate, so they appear on every build
     * of this page.
     */
    private fun buildAdditionalPage(): Flow<List<ListItem>> =
        combine(
            buildMenuActionItem {
                SimpleCard(NavigationEvent.Information, R.string.profile_menu_information.asStringRes())
            },
            buildMenuActionItem(AuthPermissions.UserReports) {
                SimpleCard(NavigationEvent.Reports, R.string.profile_menu_reports.asStringRes())
            },
            buildMenuActionItem(AuthPermissions.PriceList) {
                SimpleCard(NavigationEvent.PriceList, R.string.profile_menu_price_list.asStringRes())
            },
            buildMenuActionItem(AuthPermissions.Bonus) {
                SimpleCard(NavigationEvent.Bonuses, R.string.profile_menu_bonuses.asStringRes())
            },
            buildMenuActionItem(AuthPermissions.Faq) {
                SimpleCard(NavigationEvent.Faq, R.string.profile_menu_faq.asStringRes())
            },
            buildMenuActionItem {
                SimpleCard(NavigationEvent.Receipts, R.string.profile_menu_receipts.asStringRes())
            },
        ) { items -> items.filterNotNull() }

    /**
     * flatMapLatest rebuilds the block list whenever the main-profile flag changes and cancels the
     * previous collection, including any switcher listeners. The security block is offered only
     * for the main profile.
     */
    private fun buildSettingsPage(): Flow<List<ListItem>> =
        isMainProfileSource
            .flatMapLatest { isMain ->
                val blocks =
                    listOfNotNull(
                        buildAccountManagementBlock(),
                        buildSettingAppearanceBlock(),
                        buildSettingsSecurityBlock().takeIf { isMain },
                    )
                // Example: the blocks give account (3 items), appearance (empty) and security (2
                // items). Index 0 copies the account block, index 1 adds nothing, and index 2
                // inserts a spacer with id "2" before the security items.
                combine(blocks) { items ->
                    items.foldIndexed(emptyList<ListItem>()) { index, acc, block ->
                        combineSettingsBlocks(index, acc, block)
                    }
                }
            }

    /**
     * Emits one fixed list per collection.
     */
    internal fun buildAccountManagementBlock(): Flow<List<ListItem>> =
        flow {
            emit(
                listOf(
                    Header(R.string.settings_profile_title.asStringRes()),
                    SimpleCard(NavigationEvent.Profiles,
                        R.string.settings_profile_info_text.asStringRes(),
                        true),
                    SimpleCard(NavigationEvent.AccountManagement,
                        R.string.settings_profile_text.asStringRes())
                )
            )
        }

    /**
     * canChangeTheme is read inside the flow, so it is checked again each time the settings page
     * is rebuilt rather than once at construction.
     */
    internal fun buildSettingAppearanceBlock(): Flow<List<ListItem>> =
        flow {
            emit(
                if (!appSettings.canChangeTheme()) {
                    emptyList()
                } else {
                    listOf(
                        Header(R.string.settings_theme_title.asStringRes()),
                        SimpleCard(NavigationEvent.ThemeSettings,
                            R.string.settings_theme_text.asStringRes())
                    )
                }
            )
        }

    /**
     * The change-PIN card is always present. The biometrics switcher follows hasBiometrics, and
     * when that turns false the switcher's collection is cancelled, so it also stops listening for
     * changes.
     */
    internal fun buildSettingsSecurityBlock(): Flow<List<ListItem>> =
        combine(
            listOf<Flow<ProfileMenuItem?>>(
                flowOf(SimpleCard(
                    NavigationEvent.ChangePinCode,
                    R.string.settings_security_change_pin.asStringRes())),
                hasBiometrics()
                    .flatMapLatest {
                        // Emitting null rather than nothing lets combine produce output, since
                        // combine waits for every source. The null is then removed by
                        // filterNotNull.
                        if (!it) flowOf(null)
                        else buildMenuSwitcher(
                            MenuSwitcherId.FingerPrint,
                            R.string.settings_security_biometrics.asStringRes(),
                            appSettings.useFingerprint.flow,
                        ) { isEnabled -> appSettings.useFingerprint.value = isEnabled }
                    }
            )
        ) { items -> items.filterNotNull() }

    // Separates two non-empty blocks with a vertical space
    internal fun combineSettingsBlocks(
        blockId: Int,
        acc: List<ListItem>,
        block: List<ListItem>
    ): List<ListItem> =
        if (acc.isNotEmpty() && block.isNotEmpty()) {
            // The spacer id comes from the block's index, so spacers in one list get distinct ids.
            acc.withFooter(SpaceItem(blockId.toString(), SpaceItem.Space.Vertical(8f))).withFooter(block)
        } else {
            acc.withFooter(block)
        }

    /**
     * Produces a flow with the card or null. With no gate, the card is emitted once. With only a
     * version gate, it is checked once. With a permission gate, it is re-checked on every
     * permission emission.
     */
    private fun buildMenuActionItem(
        permissions: AuthPermissions? = null,
        apiVersion: Int? = null,
        block: () -> MenuAction
    ): Flow<MenuAction?> {
        // The card is built on first use and at most once per call, then reused on every
        // re-emission of the permission flow.
        val action by lazy(LazyThreadSafetyMode.NONE, block)
        return when {
            permissions == null && apiVersion == null -> {
                flowOf(action)
            }

            // The first branch took the case where both gates are null, so apiVersion is non-null
            // here and the !! holds. Example: with apiVersion 3 and a server version of 2, this
            // emits null.
            permissions == null -> flow {
                getApiVersion().takeIf { it >= apiVersion!! }
                    ?.also { emit(action) }
                    ?: emit(null)
            }

            else -> {
                // getApiVersion is called again on each permission emission, because both
                // conditions must hold for the card to appear.
                getAppPermissionState
                    .forClient(permissions)
                    .map { allowed ->
                        if (allowed && (apiVersion == null || getApiVersion() >= apiVersion)) action else null
                    }
            }
        }
    }

    /**
     * channelFlow lets the change listener run as a child coroutine next to the value collection,
     * and both stop together when the collector goes away. The switch shows a new state only after
     * valueSource emits it, not when the user toggles it.
     */
    internal fun buildMenuSwitcher(
        switcherId: SwitcherId,
        title: ResourcesString,
        valueSource: Flow<Boolean>,
        changeValue: suspend (Boolean) -> Unit
    ) = channelFlow<MenuSwitcher> {
        // The listener is launched before valueSource is collected, so a change made while the
        // switch is displayed is applied through changeValue.
        actionChangeMenuSwitch
            .filter { it.first == switcherId }
            .onEach { changeValue(it.second) }
            .launchIn(this)

        valueSource.collect {
            send(MenuSwitcher(switcherId, title, it))
        }
    }

    // The notification counter is available only for API versions above 5
    internal suspend fun getNotificationsCount(): String? =
        if (getApiVersion() <= 5) null
        else applyActionsToMessages
            .getNotificationCount()
            .getOrNull()
            ?.takeIf { it > 0 }
            ?.toString()

    /**
     * Every object except Notifications is also a MenuAction.ActionId, so it can serve as a card
     * id and be forwarded as navigation unchanged.
     */
    sealed class NavigationEvent {
        data object Profiles : NavigationEvent(), MenuAction.ActionId
        data object ChangePinCode : NavigationEvent(), MenuAction.ActionId
        data object ThemeSettings : NavigationEvent(), MenuAction.ActionId
        data object AccountManagement : NavigationEvent(), MenuAction.ActionId

        data object Tonometer : NavigationEvent(), MenuAction.ActionId
        data object Faq : NavigationEvent(), MenuAction.ActionId
        data object Questionnaires : NavigationEvent(), MenuAction.ActionId
        data object Privileges : NavigationEvent(), MenuAction.ActionId
        data object SickCerts : NavigationEvent(), MenuAction.ActionId
        data object Prescriptions : NavigationEvent(), MenuAction.ActionId
        data object Reports : NavigationEvent(), MenuAction.ActionId
        data object Information : NavigationEvent(), MenuAction.ActionId
        data object PriceList : NavigationEvent(), MenuAction.ActionId
        data object Bonuses : NavigationEvent(), MenuAction.ActionId
        data object Receipts : NavigationEvent(), MenuAction.ActionId
        data object Notifications : NavigationEvent()
    }

    /**
     * Fallback order between tabs comes from the page list in buildPagesSource, not from this
     * enum.
     */
    enum class PageTab {
        HEALTH, ADDITIONAL, SETTINGS
    }

    /**
     * selected is null only while no tab is available.
     */
    data class PagesTabsInfo(
        val available: Set<PageTab>,
        val selected: PageTab?
    )

    /**
     * avatarInfo holds the avatar drawable paired with the initial shown on it, if any.
     */
    data class ShortPatientInfo(
        val fullName: String,
        val avatarInfo: Pair<Int, String?>,
        val email: String?,
        val phone: String?,
    )
}
