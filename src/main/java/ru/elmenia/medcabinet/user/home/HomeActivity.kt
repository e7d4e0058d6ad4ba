/*
 * Drives the patient home screen. It has a header with the profile name, bonuses and a
 * notification badge, plus sections for offers and online services, filials, departments, doctors,
 * referrals and favorites. onCreate wires the views and starts permission-driven flows and one-off
 * network jobs. Every onResume and pull-to-refresh reloads the sections through doAction, whose
 * callbacks cache each response on SchedApplication's controller before rendering it. Click
 * handlers here and in AllListActivity then index into those cached requests by item id. Each
 * section shows at most nine items and passes full lists to AllListActivity.
 */
package ru.elmenia.medcabinet.user.home

import kotlinx.coroutines.channels.Channel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.elmenia.common.LockManager
import ru.elmenia.common.PicassoCache
import ru.elmenia.common.models.ActivityHomeModel
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.OfferDetailModel
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.HomeSettingListType
import ru.elmenia.common.utils.extension.android.ifUserExist
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.utils.extension.doctor.distinctDoctors
import ru.elmenia.common.utils.extension.doctor.DOCTOR_KEY_SELECTOR
import ru.elmenia.common.utils.getHomeSettingsValue
import ru.elmenia.common.functional.onSuccess
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.domain.app.usecase.GetApiVersionUseCase
import ru.elmenia.domain.app.usecase.GetAppUpdatesInfoUseCase
import ru.elmenia.domain.app.usecase.SetupDefaultRequestsErrorMessageUseCase
import ru.elmenia.domain.auth.entity.AuthPermissions
import ru.elmenia.domain.auth.usecase.GetAuthPermissionStateUseCase
import ru.elmenia.domain.geo.usecase.IsRequiredGeoLocationUseCase
import ru.elmenia.domain.message.usecase.ApplyActionsToMessagesUseCase
import ru.elmenia.domain.patient.usecase.GetPatientBonusesUseCase
import ru.elmenia.interaction.AppPermission
import ru.elmenia.interaction.GetFooterSettings
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.LoginEsiaActivity
import ru.elmenia.medcabinet.databinding.ActivityHomeBinding
import ru.elmenia.medcabinet.direction.details.DirectionDetailsHostActivity
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.patient.bonus.ClientBonusListHostActivity
import ru.elmenia.medcabinet.schedule.recordtodoctor.RecordToDoctorActivity
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.share.BaseMainActivityNew
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.adapters.ID_ONLINE_HOME_ITEM
import ru.elmenia.medcabinet.user.adapters.addOnlineHomeItem
import ru.elmenia.medcabinet.user.adapters.getDoctorHomeItem
import ru.elmenia.medcabinet.user.adapters.toDepartamentHomeItem
import ru.elmenia.medcabinet.user.adapters.toDepartamentTypeHomeItem
import ru.elmenia.medcabinet.user.adapters.toFilialHomeItem
import ru.elmenia.medcabinet.user.adapters.toFilialTypeHomeItem
import ru.elmenia.medcabinet.user.adapters.toHomeFavoritesDoctorHomeItem
import ru.elmenia.medcabinet.user.adapters.toOfferHomeItem
import ru.elmenia.medcabinet.user.call_doctor.CallDoctorListActivity
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.dialog.BaseDialogFragment
import ru.elmenia.medcabinet.user.dialog.EsiaDialogFragment
import ru.elmenia.medcabinet.user.dialog.VariantsBaseDialogFragment
import ru.elmenia.medcabinet.user.menu.ListUsersActivity
import ru.elmenia.medcabinet.user.messages.list.MessagesHostActivity
import ru.elmenia.medcabinet.user.payment.offer.OfferDetailActivity
import ru.elmenia.protocol.ClientReferralListRequest
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.protocol.FilialClientListRequst
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.protocol.PriceListRequest
import ru.elmenia.protocol.UniversalSearchRequest
import ru.elmenia.protocol.resource.GetOnlineSettingsRequest
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingBind
import ru.elmenia.utils.withInitial

internal var updateInfoConsumed = false

/**
 * A channel which is used to signal showing the app update dialog
 */
internal val eventShowAppUpdateDialog = Channel<Boolean>(Channel.CONFLATED)

/**
 * Receives positive and negative button clicks from the dialogs this screen opens, and routes them
 * by dialog id.
 */
class HomeActivity : BaseMainActivityNew(), VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener,
        BaseDialogFragment.OnNegativeButtonDialogClickListener {

    // Set once in initView from isSearchTown(). When true, the screen hides search, settings and
    // services, loads filials with FilialClientListRequst by client code, and skips offers,
    // departments and doctors.
    private var isEnableSearchSector: Boolean = false
    // Holds the offers plus the optional online item, and is rebuilt on each offers load. The
    // single-service card reads its first element when tapped.
    private var headerList: MutableList<HomeItem> = mutableListOf()
    // Set only in the favorites callback. Reading it before the first favorites response throws
    // UninitializedPropertyAccessException.
    lateinit var request: UniversalSearchRequest
    internal val footerSettings: GetFooterSettings by lazy { schedApp.appComponent.footerSettings }
    private val appPermission: AppPermission by lazy { schedApp.appComponent.appPermissions }
    internal val getAppUpdatesInfo: GetAppUpdatesInfoUseCase by inject()
    internal val setupDefaultRequestsErrorMessage: SetupDefaultRequestsErrorMessageUseCase by inject()
    private val isRequiredGeoLocation: IsRequiredGeoLocationUseCase by inject()
    private val getPatientBonuses: GetPatientBonusesUseCase by inject()
    private val getAppPermissionState: GetAuthPermissionStateUseCase by inject()
    private val applyActionsToMessages: ApplyActionsToMessagesUseCase by inject()
    private val getApiVersion: GetApiVersionUseCase by inject()
    // Each event on this flow triggers a new unread-count request in onCreate. flatMapLatest
    // cancels a request that is still running when a newer event arrives.
    private val actionGetNotificationCount = ActionFlow<Unit>()
    val binding: ActivityHomeBinding by activityViewBindingBind()

    // Built on first use without synchronization, so it must only be touched from the main thread.
    private val homeActivityUseGeoIpDelegate: HomeActivityUseGeoIpDelegate by lazy(LazyThreadSafetyMode.NONE) {
        HomeActivityUseGeoIpDelegate(this)
    }
    // Registered as a field initializer, so registration happens before the activity starts, as
    // AndroidX requires. The result code is not checked, so the online flow continues whether or
    // not the login finished.
    private val esiaAuthActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onAcceptOnlineHomeItem()
    }

    override val layoutId: Int = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the theme provides no action bar.
        supportActionBar!!.hide()
        initView(binding)

        val lockManager = LockManager.getInstance(applicationContext)

        // The geo delegate is initialised only when no lock screen is due, yet its onResume still
        // runs on every resume.
        if (!lockManager.isShouldLockScreen) {
            homeActivityUseGeoIpDelegate.init()
        }

        // Starts as false, so the bonuses view stays hidden until the permission arrives. The
        // upstream stays active for 5 seconds after the last collector leaves.
        val allowBonuses = getAppPermissionState
                .forClient(AuthPermissions.Bonus)
                .stateIn(lifecycleScope, SharingStarted.WhileSubscribed(5000), false)
        val allowNotifications = getAppPermissionState
                .forClient(AuthPermissions.Reminders)
                .stateIn(lifecycleScope, SharingStarted.WhileSubscribed(5000), false)
        // Starts as null and stops its upstream as soon as it has no collectors.
        val notificationCount = actionGetNotificationCount.withInitial(Unit)
                .flatMapLatest {
                    flow {
                        emit(getNotificationsCount())
                    }
                }.stateIn(lifecycleScope, SharingStarted.WhileSubscribed(), null)

        ifUserExist {
            // The bell follows the reminders permission, the badge the unread count, and an
            // update found by checkAppUpdates opens the update dialog.
            observerContext { HomeObserverSetup(allowNotifications, notificationCount, this@HomeActivity).invoke(this) }

            // The four jobs below run concurrently and independently. Each checks the connection
            // itself and is skipped when offline, without affecting the others.
            lifecycleScope.launch {
                if (!checkInternetConnection()) return@launch
                loadFooterSettings()
            }

            lifecycleScope.launch {
                if (!checkInternetConnection())
                    return@launch
                checkAppUpdates(lockManager)
            }

            lifecycleScope.launch {
                if (!checkInternetConnection())
                    return@launch
                setupDefaultRequestsErrorMessage(this@HomeActivity)
            }

            lifecycleScope.launch {
                // collectLatest cancels an unfinished bonus request when the permission value
                // changes. Visibility follows the permission even when offline, while the text
                // changes only after a successful response.
                allowBonuses.collectLatest {
                    binding.tvBonuses.isVisible = it
                    if (!it || !checkInternetConnection())
                        return@collectLatest

                    // Shows the first certificate's balance, or none when there are no rows.
                    getPatientBonuses.invoke().onSuccess { response ->
                        binding.tvBonuses.text = response.firstOrNull()?.formatBonusAmount()
                            ?: getString(R.string.home_bonuses_empty)
                    }
                }
            }
        }
    }

    private fun initView(binding: ActivityHomeBinding) {
        // Must run before any load, because loadFilials, loadOffers, loadDepartments and
        // loadMyDoctors all read this flag.
        isEnableSearchSector = appPermission.isSearchTown()
        if (isEnableSearchSector) {
            binding.searchView.makeGone()
            binding.containerSetting.makeGone()
            binding.listServices.makeGone()
        } else {
            // Outside search-sector mode, the universal search can still be hidden by its own
            // permission.
            binding.searchView.isVisible = appPermission.isUniversalSearchVisible()
        }
        binding.containerSetting.setOnClickListener {
            startActivity(Intent(this, HomeSettingActivity::class.java))
        }
        binding.recordBySearch.setOnClickListener {
            if (checkInternetConnection())
                startActivity(Intent(this, schedApp.appComponent.successActivityOfRecordAction.classForStart))
        }
        binding.callDoctorContainer.setOnClickListener {
            if (checkInternetConnection())
                startActivity(Intent(this, CallDoctorListActivity::class.java))
        }

        // Clears the session's date range before opening search, so an earlier range does not
        // carry over.
        val onSearchClickListener: (View) -> Unit = {
            schedApp.controller.sessionInfo.dateFrom = null
            schedApp.controller.sessionInfo.toDate = null
            startActivity(Intent(this, HomeSearchActivity::class.java))
        }
        binding.searchView.setOnClickListener(onSearchClickListener)
        binding.searchInput.setOnClickListener(onSearchClickListener)
        binding.userIcon.setOnClickListener { startActivity(Intent(this, ListUsersActivity::class.java)) }

        binding.tvBonuses.setOnClickListener {
            startActivity(ClientBonusListHostActivity.createIntent(this))
        }

        binding.flNotifications.setOnClickListener {
            startActivity(MessagesHostActivity.createIntent(this))
        }

        binding.listServices.hideTitle()
        binding.listServices.isHeaderHome(true)
        // When offline, the spinner is stopped at once. When online, all sections reload and this
        // listener does not clear the spinner itself.
        binding.swiperefresh.setOnRefreshListener {
            val isConnected = checkInternetConnection()
            loadAllIfInternetConnected(isConnected)
            if (!isConnected)
                binding.swiperefresh.isRefreshing = false
        }
    }

    // Reloading here refreshes every section whenever the user comes back to this screen, in
    // addition to pull-to-refresh.
    override fun onResume() {
        super.onResume()

        loadAllIfInternetConnected(checkInternetConnection())

        val appPermissions = schedApp.appComponent.appPermissions
        binding.callDoctorContainer.isVisible = appPermissions.isDoctorHomeCall() &&
                getHomeSettingsValue(HomeSettingListType.CALL_DOCTOR)
        binding.recordBySearch.isVisible = getHomeSettingsValue(HomeSettingListType.MAKE_APPOINTMENT)

        homeActivityUseGeoIpDelegate.onResume()

        // The header first shows the active stored profile's full name, with its first letter as
        // the avatar; the block below may replace both.
        schedApp.profileStorage
            .getProfileList()
            .find { it.isActiveProfile(this) }?.let { profileItem ->
                binding.userIcon.text = profileItem.fullName.first().toString()
                binding.userName.text = profileItem.fullName
            }


        // Если профиль не сотрудника, отображается ФИО клиента
        schedApp.controller.activeProfile?.let {
            if (!it.isEmployee) {
                val clientPName = schedApp.controller.clientAuth?.clientMainInfo?.pName
                if (clientPName != null) {
                    // ФИО в верхней части экрана меняется на ФИО клиента
                    binding.userIcon.text = clientPName.first().toString()
                    binding.userName.text = clientPName
                }
            }
        }

        // Resets the appointment session through AddAppointService each time this screen resumes.
        AddAppointService.getInstance(this).clearSessionInfo()
    }

    // The five loads start together without waiting for one another. Only offers are chained: they
    // run inside the filial callback.
    private fun loadAllIfInternetConnected(isConnected: Boolean) {
        if (!isConnected) {
            return
        }

        loadFilials()
        loadDepartments()
        loadMyDoctors()
        loadDirections()
        loadFavorites()
    }

    // Runs each request in a DoActionRequestTask on this activity's loader manager. withProgress
    // decides whether a progress indicator is shown, and onSuccess receives the completed request.
    override fun <T : CustomProtocolRequest> doAction(request: T, withProgress: Boolean, actionText: String?,
                                                      onFinally: ((T) -> Unit)?, onSuccess: (T) -> Unit) {
        DoActionRequestTask(this, onSuccess, request, onFinally, LoaderManager.getInstance(this), supportFragmentManager, schedApp, actionText)
            .apply { setShowProgress(withProgress) }
            .execute(request)
    }

    // The filial request is sent even when the filial section is hidden, because loadOffers needs
    // the online filials from its response.
    private fun loadFilials() {
        val allowFilials = getHomeSettingsValue(HomeSettingListType.FILIALS) && !isRequiredGeoLocation.invoke(null)

        if (!allowFilials) {
            binding.filials.isVisible = false
        }

        doFilialListRequest { request ->
            loadOffers(request)

            if (!allowFilials) {
                return@doFilialListRequest
            }

            val list = request.getFilialList()
            val filialList = mutableListOf<HomeItem>()
            filialList.addAll(list.toFilialHomeItem(request))

            // The section is hidden when the response has no filials; otherwise at most nine of
            // them are shown.
            binding.filials.makeVisibleOrGone(list.isNotEmpty())
            binding.filials.updateContent(getDisplayList(filialList), FilialsRecycleListener(this))
        }
    }

    // In search-sector mode the request is keyed by the client code (pCode), otherwise by the user
    // code (extpCode). The response replaces the controller's filialListRequest before the
    // callback runs, so AllListActivity and onAcceptOnlineHomeItem see the latest list.
    private fun doFilialListRequest(function: (FilialListRequest) -> Unit) {
        val request =
            if (!isEnableSearchSector)
                FilialListRequest(schedApp.controller, schedApp.imageController).also { request ->
                    request.extpCode = schedApp.controller.userAuthId
                }
            else
                FilialClientListRequst(schedApp.controller, schedApp.imageController).also { request ->
                    request.pCode = schedApp.controller.clientAuthId
                }

        doAction(request) { resultFilialListRequest ->
            schedApp.controller.filialListRequest = resultFilialListRequest
            function.invoke(resultFilialListRequest)
        }
    }

    // Builds headerList from the offers, plus an extra online item when some filials are online
    // and filial reservation is not permitted. One header fills the single-service card, two or
    // more fill the services list, and none only logs. Example: no offers and one online filial,
    // without the reservation permission, gives a size of 1, so the card shows the online item.
    private fun loadOffers(filialListRequest: FilialListRequest) {
        if (isEnableSearchSector) {
            return
        }

        doPriceListRequestWithOffers { priceListRequest ->
            headerList = priceListRequest.priceListItems.toOfferHomeItem(priceListRequest).toMutableList()

            val onLineList = filialListRequest.getOnLineList()

            if (onLineList.isNotEmpty()) {
                if (!schedApp.appComponent.appPermissions.isFilialReservation())
                    headerList.addOnlineHomeItem(this)
                // When online filials exist and exactly one header remains, the card icon gets
                // full-bleed, untinted styling. The same styling is applied again below when the
                // header carries an icon URL.
                if (headerList.size == 1) {
                    binding.oneServiceIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                    binding.oneServiceIcon.imageTintList = null
                    binding.oneServiceIcon.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    binding.oneServiceIcon.setPadding(0, 0, 0, 0)
                }
            }

            if (headerList.size == 1) {
                val headerItem = headerList.first()
                binding.containerOneService.makeVisible()
                binding.oneServiceTitle.text = headerItem.title
                binding.oneServiceDescription.text = headerItem.description
                // A blank icon with a default resource shows that resource. Otherwise the URL is
                // loaded through Picasso, with a blank URL turned into null.
                if (headerItem.icon.isNullOrBlank() && headerItem.defIconRes != null) {
                    binding.oneServiceIcon.setImageResource(headerItem.defIconRes!!)
                } else {
                    binding.oneServiceIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                    binding.oneServiceIcon.imageTintList = null
                    binding.oneServiceIcon.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    PicassoCache.getPicassoInstance(applicationContext).load(headerItem.icon?.takeIf { it.isNotBlank() }).into(binding.oneServiceIcon)
                }

                binding.containerOneService.setOnClickListener {
                    // Reads headerList at tap time, so the card acts on the first header of the
                    // latest load.
                    onClickHeaderList(headerList.first())
                }
            } else if (headerList.size > 1) {
                binding.listServices.makeVisible()
                binding.listServices.updateContent(getDisplayList(headerList), HomeOffersListener(this))
            } else {
                Log.d("Home Screen:", "Empty offers and online")
            }
        }
    }

    // Reuses the offers request cached on the controller when one exists, so offers are fetched
    // once and later reloads render the cached list. Only the first load sends a request, with
    // viewType 3 and the client code.
    private fun doPriceListRequestWithOffers(function: (PriceListRequest) -> Unit) {
        val priceListRequest = schedApp.controller.offersRequest
        if (priceListRequest != null) {
            function.invoke(priceListRequest)
        } else {
            val request = PriceListRequest(schedApp.controller, schedApp.imageController).apply {
                viewType = 3
                pCode = schedApp.controller.clientAuthId
            }

            doAction(request) { response ->
                schedApp.controller.offersRequest = response
                function.invoke(response)
            }
        }
    }

    // The section is hidden when favorites are disabled for the user or turned off in home
    // settings. Otherwise it asks universal search for favorites only, rows 1 to 10, with an empty
    // query and type -1, and shows no progress indicator.
    private fun loadFavorites() {
        if (!schedApp.appComponent.userPermission.isEnableFavorites
                || !getHomeSettingsValue(HomeSettingListType.FAVORITE)) {
            binding.favorites.isVisible = false
            return
        }

        val request = UniversalSearchRequest(schedApp.controller, schedApp.imageController).apply {
            pCode = schedApp.controller.clientAuthId
            search = ""
            type = -1
            favorites = 1 // Отображать только избранное
            firstRow = 1
            lastRow = 10
        }

        doActionWithoutProgress(request) { resultUniversalSearchRequest ->
            this@HomeActivity.request = resultUniversalSearchRequest

            binding.favorites.isVisible = true

            // Filials come first, then departments, then doctors with duplicates removed by
            // distinctDoctors, all before the nine-item cap is applied.
            val list = mutableListOf<HomeItem>()
            list.addAll(this.request.filialItems.toFilialTypeHomeItem(request))
            list.addAll(this.request.departmentItems.toDepartamentTypeHomeItem(request))
            list.addAll(this.request.doctorItems
                    .distinctDoctors()
                    .toHomeFavoritesDoctorHomeItem(request, true))

            binding.favorites.updateContent(getDisplayList(list), FavoritesRecycleListener(this))
        }
    }

    // Shown only when referrals are permitted and enabled in home settings. The request loads rows
    // 1 to 20 with scheMode 1.
    private fun loadDirections() {
        val hasDirectionSession = schedApp.appComponent.appPermissions.isReferrals()
        if (!getHomeSettingsValue(HomeSettingListType.DIRECTIONS) || !hasDirectionSession) {
            binding.directions.isVisible = false
            return
        }

        val update = LoadDirectionsUpdate(binding, this)

        val request = ClientReferralListRequest(schedApp.controller, schedApp.imageController).apply {
            pCode = schedApp.controller.clientAuthId
            extpCode = schedApp.controller.userAuthId
            firstRow = 1
            lastRow = 20
            scheMode = 1
        }

        // Caching the response here is what lets onClickDirection and AllListActivity find a
        // referral by its position.
        doAction(request) { response ->
            schedApp.controller.clientReferralListRequest = response
            update.invoke()
        }
    }

    // Skipped in search-sector mode. The section is hidden unless it is enabled in settings,
    // geolocation is not required and specializations are permitted.
    private fun loadDepartments() {
        if (isEnableSearchSector) {
            return
        }

        val allowDepartments = getHomeSettingsValue(HomeSettingListType.DEPARTAMENTS) && !isRequiredGeoLocation.invoke(null) && appPermission.isSpecialization()
        if (!allowDepartments) {
            binding.departaments.isVisible = false
            return
        }
        // Renders from the controller's cached department list rather than the callback argument,
        // and does nothing while that cache is null.
        val update = {
            val departmentListRequest = schedApp.controller.departmentListRequest
            if (departmentListRequest != null) {
                binding.departaments.makeVisibleOrGone(departmentListRequest.getDepartmentList().isNotEmpty())
                binding.departaments.updateContent(getDisplayList(departmentListRequest.getDepartmentList().toDepartamentHomeItem(departmentListRequest)), DepartmentsRecycleListener(this))
            }
        }

        val request = DepartmentListRequest(schedApp.controller, schedApp.imageController).apply {
            viewType = 1
            pCode = schedApp.controller.clientAuthId
            extpCode = schedApp.controller.userAuthId
        }

        doAction(request) { response ->
            schedApp.controller.departmentListRequest = response
            update.invoke()
        }
    }

    // Skipped in search-sector mode. The section is hidden unless My Doctors is permitted and
    // enabled in settings.
    private fun loadMyDoctors() {
        if (isEnableSearchSector) {
            return
        }

        if (!appPermission.isEnableMyDoctors()
                || !getHomeSettingsValue(HomeSettingListType.DOCTORS)) {
            binding.doctors.isVisible = false
            return
        }

        val update = {
            val doctorListRequest = schedApp.controller.doctorListRequest
            if (doctorListRequest != null) {
                binding.doctors.makeVisibleOrGone(true)
                val doctors = doctorListRequest.doctorList.distinctDoctors()
                // Each distinct doctor is mapped with its list index, then given its department
                // name as group, keyed with DOCTOR_KEY_SELECTOR and tagged HOME_DOCTORS.
                binding.doctors.updateContent(getDisplayList(doctors.mapIndexed { index, item -> item.getDoctorHomeItem(index, doctorListRequest, false).copy(groupName = item.depName!!, idComponent = DOCTOR_KEY_SELECTOR(item), typeData = TypeData.HOME_DOCTORS) }), DoctorsRecycleListener(this, doctorListRequest))
            }
        }

        val request = DoctorListRequest(schedApp.controller, schedApp.imageController).apply {
            viewType = 13
            pCode = schedApp.controller.clientAuthId
            extpCode = schedApp.controller.userAuthId
        }

        doAction(request) { response ->
            schedApp.controller.doctorListRequest = response
            update.invoke()
        }
    }

    // Caps a section at nine items: 12 items give the first 9, 9 items give 9, and 8 items give
    // all 8.
    internal fun getDisplayList(listItems: List<HomeItem>): List<HomeItem> {
        return if (listItems.size > 8) {
            listItems.take(9)
        } else {
            listItems
        }
    }

    // Opens AllListActivity with the given items under "HOME_MODEL", the key that screen reads
    // back. The type decides how that screen handles taps.
    fun handleIntent(title: String, items: List<HomeItem>, type: TypeData) {
        val intent = Intent(this, AllListActivity::class.java)
        intent.putExtra("HOME_MODEL", ActivityHomeModel(title, items, type))
        startActivity(intent)
    }

    // The online item is recognised by ID_ONLINE_HOME_ITEM; any other id is treated as an index
    // into the cached offers.
    internal fun onClickHeaderList(item: HomeItem) {
        when (item.id) {
            // id of the online services item
            ID_ONLINE_HOME_ITEM -> onClickOnlineHomeItem()
            else -> {
                onClickOffer(item.id)
            }
        }
    }

    // EsiaInfoDialogProvider supplies the info dialog, and onAcceptOnlineHomeItem is the callback
    // that proceeds to online booking.
    private fun onClickOnlineHomeItem() {
        Companion.onClickOnlineHomeItem(this,
                EsiaInfoDialogProvider,
                { onAcceptOnlineHomeItem() })
    }

    // Confirming the online dialog opens the ESIA login dialog under DIALOG_LOGIN_ESIA. Confirming
    // that one launches LoginEsiaActivity for the active profile's site, and its result returns
    // through esiaAuthActivityResult.
    override fun onPositiveButtonDialogClick(dialogId: Int, extra: Bundle?) {
        when (dialogId) {
            DIALOG_ONLINE_ID -> {
                EsiaDialogFragment.tryCreateDialogEsia(this, DIALOG_LOGIN_ESIA)
            }
            DIALOG_LOGIN_ESIA -> {
                val siteUrl = schedApp.controller.activeProfile.siteAddress
                esiaAuthActivityResult.launch(LoginEsiaActivity.getIntent(this, siteUrl, false))
            }
        }

    }

    // Declining the online dialog still proceeds to online booking, only without ESIA login.
    override fun onNegativeButtonDialogClick(dialogId: Int, extra: Bundle?) {
        when (dialogId) {
            DIALOG_ONLINE_ID -> {
                onAcceptOnlineHomeItem()
            }
        }
    }

    // With more than one online filial, the user picks from OnlineServicesActivity. With one or
    // none, the communication at position 0 opens directly.
    private fun onAcceptOnlineHomeItem() {
        val onLineList = schedApp.controller.filialListRequest.getOnLineList()
        if (onLineList.size > 1) {
            startActivity(OnlineServicesActivity.getIntent(this))
        } else {
            with(RecordToDoctorActivity) { onClickCommunication(0, true) }
        }
    }

    // The price is sPrice minus the discount, with a missing discount treated as 0.0: 1500 with
    // 300 off gives 1200. FLAG_ACTIVITY_SINGLE_TOP reuses an OfferDetailActivity already on top
    // instead of stacking another one.
    private fun onClickOffer(position: Int) {
        if (!checkInternetConnection()) {
            return
        }

        val offer = schedApp.controller.offersRequest.priceListItems[position]
        offer?.let {
            val offerDetailActivityIntent = Intent(this, OfferDetailActivity::class.java).apply {
                val price = offer.sPrice.minus(offer.discPrice ?: 0.0)
                putExtra("OFFER_DETAIL_MODEL", OfferDetailModel(offer.mediaId, offer.schId, offer.schName, price, offer.filial))
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(offerDetailActivityIntent)
        }
    }

    // Stores the referral at this position of the cached list in the session, then opens its
    // details by refId.
    fun onClickDirection(position: Int) {
        if (!checkInternetConnection()) {
            return
        }

        val directionItem = (applicationContext as SchedApplication)
                .controller.clientReferralListRequest.referralItems[position]
        directionItem?.let {
            (applicationContext as SchedApplication).controller.sessionInfo.directionItem = it
            startActivity(DirectionDetailsHostActivity.createIntent(this@HomeActivity, directionItem.refId.toLong()))
        }
    }

    /**
     * One request of the unread count, as a block a flow can run again for every event.
     */
    internal val notificationCountBlock: suspend () -> String? = { getNotificationsCount() }

    // Returns null for API version 5 or lower, when the request fails, or when the count is 0.
    // Otherwise it returns the count as text; for example, 3 gives "3".
    private suspend fun getNotificationsCount(): String? {
        if (getApiVersion() <= 5) {
            return null
        }

        return applyActionsToMessages.getNotificationCount().getOrNull()?.takeIf { it > 0 }?.toString()
    }

    companion object {
        private const val DIALOG_LOGIN_ESIA = 2
        private const val DIALOG_ONLINE_ID = 1

        /**
         * Without a mediator, the department goes into the shared session; with one, only the
         * mediator receives it. In both cases AddAppointService then continues from the
         * department.
         */
        fun CustomActivity.onClickDepartament(item: DepartmentListRequest.DepartmentItem, sessionMediator: CustomActivity.SessionMediator? = null) {
            if (sessionMediator == null) {
                schedApp.controller.sessionInfo.departmentItem = item
            } else {
                sessionMediator.setDepartment(item)
            }

            AddAppointService.getInstance(this).startNextActivityFromDepartment(this)
        }

        /**
         * Does nothing when offline. Otherwise it loads the filial's departments with the filial,
         * cash and online parameters that AllListActivity also uses, and runs the request through
         * FilialRequestTask.
         */
        fun CustomActivity.onClickFilial(item: FilialListRequest.FilialItem) {
            if (!checkInternetConnection()) {
                return
            }

            val request = DepartmentListRequest(schedApp.controller, schedApp.imageController).apply {
                filList = item.filial
                cashList = item.cashId
                onlineMode = item.onlineMode
                viewType = 1
                pCode = schedApp.controller.clientAuthId
                extpCode = schedApp.controller.userAuthId
            }

            FilialRequestTask(this, request, item, applicationContext, LoaderManager.getInstance(this), supportFragmentManager, schedApp, getString(R.string.progress_loading)).execute(request)
        }

        /**
         * Fetches the online settings asynchronously, with callbacks delivered on the UI thread.
         * OnlineResponseCallback receives the dialog builder and the proceed callback.
         */
        fun onClickOnlineHomeItem(host: FragmentActivity, dialogCreator: () -> AlertDialogFragment, isAccess: () -> Unit) {
            val request = GetOnlineSettingsRequest(host.schedApp.controller)
            request.call().enqueue(
                    callbackResponseOnUi(
                            host as Activity,
                            OnlineResponseIgnore,
                            OnlineResponseCallback(host, dialogCreator, isAccess),
                            request
                    )
            )
        }

        /**
         * True only when the settings require ESIA login and the active profile did not come from
         * ESIA. For example, a profile created through ESIA never needs it again.
         */
        internal fun isNeedAuthFromEsia(activeProfile: ProfileStorage.ProfileItem, onlineSettings: GetOnlineSettingsRequest.OnlineSettings): Boolean {
            return onlineSettings.onlineEsiaAuth && !activeProfile.fromEsia
        }
    }
}
