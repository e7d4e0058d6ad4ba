/*
 * Builds the account management screen state: a list of account details, a security block and an
 * additional actions block, plus flags for the information button and account removal. One shared
 * profile type stream feeds every block. A Patient that is not the main profile gets no details or
 * security block, and gets no edit card. The three block flows are combined off the main thread
 * into `clientInfo`. Clicks go in through `onActionClick` and `onInformationClick`, are throttled
 * in `init`, and come out as one-shot navigation events.
 */
package ru.elmenia.medcabinet.user.menu.account.management.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.SpaceItem
import ru.elmenia.common.asStringRes
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.auth.entity.AuthPermissions
import ru.elmenia.domain.auth.usecase.GetAuthPermissionStateUseCase
import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.usecase.GetServerResourceValueUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.menu.account.management.doamin.GetCurrentClientInfoUseCase
import ru.elmenia.medcabinet.user.menu.account.management.doamin.GetProfileTypeInfoUseCase
import ru.elmenia.medcabinet.user.menu.account.management.entity.AccountInfoItem
import ru.elmenia.medcabinet.user.menu.account.management.entity.ProfileTypeInfo
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem
import ru.elmenia.protocol.CustomAuthRequest
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.combine
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.utils.throttleFirst

class AccountManagementViewModel(
    getProfileTypeInfo: GetProfileTypeInfoUseCase,
    private val getCurrentClientInfo: GetCurrentClientInfoUseCase,
    getServerResourceValue: GetServerResourceValueUseCase,
    private val getAppPermissionState: GetAuthPermissionStateUseCase,
) : BaseSessionViewModel() {

    /**
     * Menu card clicks, pushed by `onActionClick` and throttled in `init` before they become
     * navigation events.
     */
    private val actionClickAction = ActionFlow<ProfileMenuItem.MenuAction.ActionId>()
    private val actionInformationClick = ActionFlow<Unit>()

    /**
     * Account information text from the server resource `ACCOUNT`. It holds null until loaded and
     * is read both by `informationAvailable` and by the information click handler.
     */
    private val informationSource: StateFlow<String?> =
        getServerResourceValue(ServerResourceKey.ACCOUNT)
            .flowWhileSessionAvailable()
            .bindProgress()
            .stateInWhileActive(null)

    /**
     * Shared so that `canBuildMenuSource` and the additional block both read one upstream of
     * `getProfileTypeInfo`.
     */
    private val profileTypeInfoSource =
        getProfileTypeInfo()
            .flowWhileSessionAvailable()
            .shareInWhileActive(stopTimeoutMillis = 10_000, replayExpirationMillis = 0)

    /**
     * True for an Employee and for a Patient only when `isMain`. For example, a Patient with
     * `isMain = false` maps to false, which hides the details and security blocks.
     */
    private val canBuildMenuSource =
        profileTypeInfoSource
            .map { profileType ->
                when (profileType) {
                    is ProfileTypeInfo.Employee -> true
                    is ProfileTypeInfo.Patient -> profileType.isMain
                }
            }
            .shareInWhileActive(stopTimeoutMillis = 10_000, replayExpirationMillis = 0)

    /**
     * False for null, empty or whitespace-only text, so a "   " resource keeps the information
     * button unavailable.
     */
    val informationAvailable: StateFlow<Boolean> =
        informationSource
            .map { !it.isNullOrBlank() }
            .stateInLazily(false)

    /**
     * Mirrors `canBuildMenuSource` and starts as false until the profile type arrives.
     */
    val canRemoveAccount: StateFlow<Boolean> =
        canBuildMenuSource.stateInLazily(false)

    /**
     * Content list for the screen: the details block, then the security block, then the additional
     * block.
     */
    val clientInfo: StateFlow<List<ListItem>> = buildContentStateSource()

    val eventNavigation by vmNavigationEvent<AccountNavigationEvent>()
    val eventShowInformation by vmNavigationEvent<String>()

    init {
        // The cast holds because every card built here takes its id from `AccountNavigationEvent`.
        actionClickAction
            .throttleFirst()
            .onEach { actionId -> call(eventNavigation, actionId as AccountNavigationEvent) }
            .launchIn(viewModelScope)

        // `mapNotNull` drops a click made while the information text is still null, so no empty
        // dialog is shown.
        actionInformationClick
            .throttleFirst()
            .mapNotNull { informationSource.value }
            .onEach { information -> call(eventShowInformation, information) }
            .launchIn(viewModelScope)
    }

    fun onActionClick(actionId: ProfileMenuItem.MenuAction.ActionId) {
        actionClickAction.tryEmit(actionId)
    }

    fun onInformationClick() {
        actionInformationClick.tryEmit(Unit)
    }

    /**
     * `combine` emits only after each of the three blocks has emitted once. Until then the state
     * stays `emptyList()`. List assembly runs on `Dispatchers.Default`.
     */
    private fun buildContentStateSource(): StateFlow<List<ListItem>> =
        combine(
            buildMainInfoBlockContentSource(),
            buildSecurityBlockContentSource(),
            buildAdditionalBlockContentSource(),
        ) { blocks: Array<List<ListItem>> -> blocks.combine() }
            .flowOn(Dispatchers.Default)
            .bindProgress()
            .stateInLazily(emptyList())

    /**
     * `mapLatest` cancels a pending `getAccountInfo` call if the permission flag changes before
     * client info arrives.
     */
    @Suppress("MoveVariableDeclarationIntoWhen")
    private fun buildMainInfoBlockContentSource(): Flow<List<ListItem>> =
        canBuildMenuSource
            .mapLatest { canBuild -> if (canBuild) getAccountInfo() else null }
            .flowWhileSessionAvailable()
            .flowWhileActive(stopTimeoutMillis = 0)
            .map { accountInfo ->
                when (accountInfo) {
                    // A null here means the profile may not see details, so the block contributes
                    // nothing, not even its spacer.
                    null -> emptyList()
                    else -> listOfNotNull(
                        AccountInfoItem(
                            id = "fullName",
                            value = accountInfo.fullName,
                            icon = R.drawable.ic_user,
                        ),
                        accountInfo.email?.let { email ->
                            AccountInfoItem(
                                id = "email",
                                value = email,
                                icon = R.drawable.ic_message,
                            )
                        },
                        accountInfo.phone?.let { phoneNumber ->
                            AccountInfoItem(
                                id = "phone",
                                value = phoneNumber,
                                icon = R.drawable.ic_phone,
                            )
                        },
                        SpaceItem(
                            tag = "account_info_block",
                            space = SpaceItem.Space.Vertical(16f),
                        ),
                    )
                }
            }

    /**
     * `distinctUntilChanged` keeps a repeated flag value from rebuilding the same security items.
     */
    private fun buildSecurityBlockContentSource(): Flow<List<ListItem>> =
        canBuildMenuSource
            .distinctUntilChanged()
            .map { canBuild ->
                when {
                    // Header, change password card and an 8-unit spacer, in that order.
                    canBuild ->
                        listOf<ListItem>(
                            ProfileMenuItem.Header(
                                text = R.string.settings_security_title.asStringRes(),
                            ),
                            ProfileMenuItem.MenuAction.SimpleCard(
                                id = AccountNavigationEvent.ChangePassword,
                                title = R.string.account_change_password.asStringRes(),
                            ),
                            SpaceItem(
                                tag = "security_block",
                                space = SpaceItem.Space.Vertical(8f),
                            ),
                        )

                    else -> emptyList()
                }
            }

    @Suppress("MoveVariableDeclarationIntoWhen")
    private fun buildAdditionalBlockContentSource(): Flow<List<ListItem>> {
        // The items are built once per call and reused on every emission. Only the edit card's
        // presence depends on the flow.
        val additionalBlockHeaderItem =
            ProfileMenuItem.Header(
                text = R.string.account_block_additional_title.asStringRes(),
            )

        val editAccountItem =
            ProfileMenuItem.MenuAction.SimpleCard(
                id = AccountNavigationEvent.EditAccount,
                title = R.string.account_block_additional_edit.asStringRes(),
            )

        val exitAccountItem =
            ProfileMenuItem.MenuAction.SimpleCard(
                id = AccountNavigationEvent.Exit,
                title = R.string.account_block_additional_exit.asStringRes(),
                withArrow = false,
            )

        // The edit flag is decided in two steps. First the profile type decides whether editing is
        // allowed at all, then `isAccountEditable` has the final say. For example, a main Patient
        // without the Profile permission gets false, and `isAccountEditable` is never called.
        return profileTypeInfoSource
            .mapLatest { profileType ->
                when (profileType) {
                    is ProfileTypeInfo.Employee -> true
                    is ProfileTypeInfo.Patient ->
                        if (!profileType.isMain) {
                            // A non-main Patient never gets the edit card, whatever its
                            // permissions.
                            false
                        } else {
                            // For a main Patient, the edit card depends on the first value of the
                            // client's Profile auth permission.
                            hasProfileAuthPermission()
                        }
                }
            }
            .mapLatest { allowed -> if (allowed) isAccountEditable() else false }
            .flowWhileSessionAvailable()
            .flowWhileActive()
            .map { allowed ->
                listOfNotNull(
                    additionalBlockHeaderItem,
                    editAccountItem.takeIf { allowed },
                    exitAccountItem,
                )
            }
    }

    /**
     * Suspends until the client info stream yields a non-null value and then uses only that first
     * value.
     */
    private suspend fun getAccountInfo(): AccountInfo =
        getCurrentClientInfo()
            .filterNotNull()
            .first()
            .toAccountInfo()

    /**
     * Takes only the current permission value, so later changes do not update the block until the
     * profile type emits again.
     */
    private suspend fun hasProfileAuthPermission(): Boolean =
        getAppPermissionState
            .forClient(AuthPermissions.Profile)
            .first()

    /**
     * Editable when either the phone or the mail edit type equals "1". For example, phone "0" with
     * mail "1" gives true.
     */
    private suspend fun isAccountEditable(): Boolean =
        getCurrentClientInfo()
            .filterNotNull()
            .first()
            .let { clientInfo ->
                clientInfo.phoneEditType == "1" || clientInfo.mailEditType == "1"
            }

    /**
     * Blank email or phone become null here, which makes the details block skip that row.
     */
    private fun CustomAuthRequest.ClientMainInfo.toAccountInfo(): AccountInfo =
        AccountInfo(
            fullName = pName,
            email = pMail.takeIfNotBlank(),
            phone = pPhone.takeIfNotBlank(),
        )

    private data class AccountInfo(
        val fullName: String,
        val email: String?,
        val phone: String?,
    )

    /**
     * Each event also implements `MenuAction.ActionId`. A card's id can therefore be emitted
     * unchanged as the navigation event in `init`.
     */
    sealed class AccountNavigationEvent {
        data object Exit :
            AccountNavigationEvent(),
            ProfileMenuItem.MenuAction.ActionId
        data object EditAccount :
            AccountNavigationEvent(),
            ProfileMenuItem.MenuAction.ActionId
        data object ChangePassword :
            AccountNavigationEvent(),
            ProfileMenuItem.MenuAction.ActionId
    }
}
