/*
 * Shows the filials available for booking a doctor visit, in one of two modes. In geo mode, used
 * when geo-location is required and the profile is not an employee, region selection and the
 * view-model update run through helper extensions. Otherwise a FilialListRequest is loaded or
 * reused from the controller, and parseFilialRequest fills a grouped two-column grid, a horizontal
 * row of online items and the map markers. Tapping a filial loads its departments and opens either
 * the department list or the doctor list. MapKit must be initialized before the binding inflates,
 * and location updates follow onResume and onStop.
 */
package ru.elmenia.medcabinet.schedule.recordtodoctor

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.location.Location
import org.koin.android.ext.android.inject
import ru.elmenia.Router
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.domain.geo.usecase.IsRequiredGeoLocationUseCase
import ru.elmenia.medcabinet.DepartmentListNewActivity
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityScheduleToDoctorBinding
import ru.elmenia.medcabinet.duty.DutyDetailActivity
import ru.elmenia.medcabinet.georequest.domain.FilialsHolder
import ru.elmenia.medcabinet.georequest.domain.GeoRequestRepository
import ru.elmenia.medcabinet.georequest.domain.GeoSelectManager
import ru.elmenia.medcabinet.georequest.presentation.BottomSheetViewPagerAdapter
import ru.elmenia.medcabinet.georequest.presentation.MapHelper
import ru.elmenia.medcabinet.georequest.presentation.showFilials
import ru.elmenia.medcabinet.georequest.presentation.init
import ru.elmenia.medcabinet.georequest.presentation.tryGenerateMarkers
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.adapters.HomeAdapter
import ru.elmenia.medcabinet.user.adapters.toCommunicationHomeItem
import ru.elmenia.medcabinet.user.adapters.toFilialHomeItem
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentActivity
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.protocol.OAuthRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.dpToPx
import ru.elmenia.utils.hideKeyboard
import ru.elmenia.utils.viewbindingdelegate.viewBinding

class RecordToDoctorActivity : CustomActivity() {

    val binding by viewBinding(ActivityScheduleToDoctorBinding::inflate)

    private val isRequiredGeoLocation: IsRequiredGeoLocationUseCase by inject()

    /**
     * Built lazily on first use from the application's controller and image controller; the cast
     * to SchedController throws if the controller is another type.
     */
    private val viewModel: RecordToDoctorViewModel by lazy {
        val controller = getSchedApp().controller as SchedController
        val imageController = getSchedApp().imageController
        val repository =  GeoRequestRepository(this, controller, imageController)
        RecordToDoctorViewModel(repository)
    }

    /**
     * Evaluated once per activity instance: true only when the use case, called with null,
     * requires geo-location and the active profile is not an employee.
     */
    private val geoIpEnabled by lazy {
        isRequiredGeoLocation(null) && !getSchedApp().controller.activeProfile.isEmployee
    }

    private val isFilialReservationEnabled by lazy {
        getSchedApp().appComponent.appPermissions.isFilialReservation()
    }

    val bottomSheetAdapter = BottomSheetViewPagerAdapter()
    private lateinit var filialAdapter: HomeAdapter
    lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * The first callback shows tapped map filials in the bottom sheet through sheetBehavior, which
     * is lateinit, so it must be assigned before MapHelper invokes that callback or the access
     * throws.
     */
    val mapHelper by lazy {
        MapHelper(
            binding.mapLayout.map,
            { filials: List<FilialListRequest.FilialItem> ->
                bottomSheetAdapter.showFilials(filials, binding.bottomSheetLayout.action, sheetBehavior)
            },
            { location: Location -> lastUserPosition = location }
        )
    }

    /**
     * Stays null until the map helper reports the first location.
     */
    var lastUserPosition: Location? = null

    /**
     * Backing list for the filial grid; a fresh copy is submitted each time, so the later clear
     * and addAll on this list never change the list the adapter already holds.
     */
    private val listFilialsHomeItem = mutableListOf<HomeItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        MapKitFactory.initialize(this)
        // the binding, with its map view, is created after MapKit is initialized
        val root = binding.root
        super.onCreate(savedInstanceState)
        setContentView(root)

        // Filial taps from the helper pass the item's hashCode, which onClickFilial matches
        // against the same hashCode on the filial list.
        this.init(geoIpEnabled) { onClickFilial(it.hashCode()) }
        if (geoIpEnabled) {
            initGeoIp(binding, this, Router(this), viewModel, isRequiredGeoLocation(OAuthRequest.GeoipType.ONLY_REGION_ENABLED))
        }
        // Drops the margin of whichever container comes first: the online row when neither
        // reservation nor geo mode is on, otherwise the filial list.
        if (!isFilialReservationEnabled && !geoIpEnabled) {
            (binding.containerCommunication.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        } else {
            (binding.containerFilials.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        }

        binding.selectedRegionLayout.isVisible = geoIpEnabled
        binding.geoSortTitle.isVisible = geoIpEnabled
        binding.geoSortLayout.isVisible = geoIpEnabled
        binding.titleFilials.isVisible = !geoIpEnabled
        binding.toolbarLayout.toolbarTitle.text = resources.getString(R.string.title_record_to_doctor)
        binding.toolbarLayout.toolbarBack.setOnClickListener { finish() }

        binding.rvCommunication.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Two columns, where header rows take both spans so each group title sits on its own line.
        binding.rvFilials.layoutManager = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // filialAdapter is assigned below; this lookup only runs during layout, after
                    // the adapter has been set.
                    return if (filialAdapter.getItemViewType(position) == HomeAdapter.HomeItemViewType.Header.ordinal) 2 else 1
                }
            }
        }

        filialAdapter = HomeAdapter(
            isHeaderHome = false,
            onClickItem = { onClickFilial(it.hashCodeItem) },
        )
        binding.rvFilials.adapter = filialAdapter
        // The negative 8dp offset pulls each header row outward by 8dp on both sides, while item
        // rows keep the default offsets.
        val space = -dpToPx(8)
        binding.rvFilials.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val viewType = parent.adapter?.getItemViewType(position)
                if (viewType != HomeAdapter.HomeItemViewType.Header.ordinal) {
                    super.getItemOffsets(outRect, view, parent, state)
                }
                else {
                    outRect.set(space, 0, space, 0)
                }
            }
        })

        filialAdapter.setActivity(false)
        // The online row passes the item id, which onClickCommunication uses as an index into
        // onLineList.
        binding.rvCommunication.adapter = HomeAdapter(onClickItem = { onClickCommunication(it.id)}).apply { setActivity(true) }
        binding.etSearchQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                filterFilials(p0.toString())
            }
        })

        setupScrolling()
        // The indicator is cleared at once; a pull always bypasses the cached filial list.
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.isRefreshing = false
            refreshFun(true)
        }
        // The first load reuses the cached list on the controller when one exists.
        refreshFun(false)
    }

    /**
     * Hides the keyboard on small user scrolls. A touch on the search field clears the flag so
     * that scrolling caused by focusing it does not close the keyboard, and touches on the scroll
     * view or grid set it again. The listeners return false, so touches still reach the views.
     * Only dy from 1 to 9 px counts: a scroll from 100 to 105 hides the keyboard, while one from
     * 100 to 120 or any upward scroll does not.
     */
    private fun setupScrolling() {
        var isUserScrolling = true
        fun onTouchListener(b: Boolean) = View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN) {
                isUserScrolling = b
            }
            false
        }
        binding.etSearchQuery.setOnTouchListener(onTouchListener(false))
        binding.nestedScrollView.setOnTouchListener(onTouchListener(true))
        binding.rvFilials.setOnTouchListener(onTouchListener(true))
        binding.nestedScrollView.setOnScrollChangeListener { v: NestedScrollView, _, scrollY, _, oldScrollY ->
            val dy = scrollY - oldScrollY
            if (dy in 1..9 && isUserScrolling) {
                hideKeyboard(v)
            }
        }
    }

    /**
     * In geo mode forceRefresh is ignored; the shared first flag is reset and the binding update
     * extension reloads through the view model.
     */
    private fun refreshFun(forceRefresh: Boolean) {
        if (geoIpEnabled) {
            first = false
            binding.update(this, viewModel)
        } else refreshFilials(forceRefresh)
    }

    override fun onResume() {
        super.onResume()
        // In geo mode the session flag is consumed here, so the second check below finds it false
        // and updateWithSessionData runs only once.
        if (geoIpEnabled && GeoSelectManager.isSessionOnly) {
            GeoSelectManager.isSessionOnly = false
            viewModel.updateWithSessionData()
        }

        // Location updates start on every resume and stop in onStop.
        mapHelper.subscribeToLocationUpdate()
        if (GeoSelectManager.isSessionOnly) {
            GeoSelectManager.isSessionOnly = false
            viewModel.updateWithSessionData()
        }
    }

    override fun onStart() {
        super.onStart()
        MapKitFactory.getInstance().onStart()
    }

    /**
     * Location updates are dropped before MapKit is stopped.
     */
    override fun onStop() {
        mapHelper.unSubscribeToLocationUpdate()
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }

    private fun filterFilials(search: String) {
        // The callback reports whether any item matches; with no match the search placeholder is
        // shown.
        filialAdapter.setSearchText(search) { res ->
            binding.placeholderSearch.root.makeVisibleOrGone(!res)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When this activity is the only one in the top task, AppointmentActivity is started
        // before finishing, so leaving does not close the app's task.
        if (item.itemId == android.R.id.home) {
            val taskInfo = with(getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager) {
                getRunningTasks(10)
            }
            if (taskInfo[0].numActivities == 1 && taskInfo[0].topActivity!!.className == this::class.java.name)
                startActivity(Intent(this, AppointmentActivity::class.java))
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reuses the controller's cached request unless it is null or a refresh is forced. On success
     * the new request replaces the cache before parsing, so later screens and onClickFilial see
     * the same list.
     */
    private fun refreshFilials(forceRefresh: Boolean) {
        val app = applicationContext as SchedApplication
        val filialListRequest = app.controller.filialListRequest
        if (filialListRequest == null || forceRefresh) {
            val request = FilialListRequest(app.controller as SchedController, app.imageController)
            request.extpCode = app.controller.userAuthId
            val requestTask = object : RequestAsyncTask<FilialListRequest>(
                applicationContext,
                LoaderManager.getInstance(this),
                supportFragmentManager,
                app,
                getString(R.string.progress_loading)
            ) {
                override fun onSuccessExecute() {
                    app.controller.filialListRequest = request
                    parseFilialRequest(request, ::getGroupedItems)
                }

                override fun getActivityContext(): Context = this@RecordToDoctorActivity
            }
            // The refresh indicator is cleared before the request starts.
            binding.refreshLayout.isRefreshing = false
            binding.refreshLayout.requestLayout()
            requestTask.execute(request)
        } else {
            parseFilialRequest(filialListRequest, ::getGroupedItems)
        }
    }

    /**
     * Feeds one loaded request into every view. The map toggle appears only when some filial has
     * both coordinates and the map is enabled in the application.
     */
    fun parseFilialRequest(
        filialListRequest: FilialListRequest,
        groupedFilials: (FilialListRequest) -> List<HomeItem>
    ) {
        val list = filialListRequest.filialList
        val coordinatesFound = list.any { f -> f.latitude != null && f.longitude != null }
        val mapVisible = coordinatesFound && getSchedApp().yandexMapIsEnabled
        binding.mapChangeModeLayout.isVisible = mapVisible
        mapHelper.tryGenerateMarkers(list)

        val filials = groupedFilials(filialListRequest)
        listFilialsHomeItem.run {
            clear()
            addAll(filials)
        }
        filialAdapter.submitList(listFilialsHomeItem.toMutableList())

        val communicationsExistence = tryShowCommunications(filialListRequest)
        // The container stays visible while filials exist or a search is typed. It also stays
        // visible when there are neither filials nor online items, so the placeholder inside it
        // can show.
        binding.containerFilials.makeVisibleOrGone(
            filials.isNotEmpty() ||
                    binding.etSearchQuery.text.toString().isNotBlank() ||
                    filials.isEmpty() && !communicationsExistence
        )

        // filterFilials below may set the placeholder again from the current search text.
        binding.placeholderSearch.root.isVisible = filials.isEmpty() && !communicationsExistence
        filterFilials(binding.etSearchQuery.text.toString())
        binding.refreshLayout.apply {
            isRefreshing = false
            requestLayout()
        }
    }

    /**
     * groupBy keeps groups in order of first appearance. Each group gets a header whose two ids
     * are the hash of the group name, followed by that group's items. For example, filials in
     * groups A, A, B give header A, two items, header B, one item.
     */
    internal fun getGroupedItems(filialListRequest: FilialListRequest): List<HomeItem> {
        val groupedItems = mutableListOf<HomeItem>()
        filialListRequest.filialList.run {
            val filGroup = groupBy { it.groupName }
            for (group in filGroup) {
                groupedItems.add(
                    HomeItem(
                        group.key.hashCode(),
                        group.key.hashCode(),
                        group.key,
                        "",
                        isHeader = true,
                        groupName = group.key,
                        typeData = TypeData.FILIALS,
                    )
                )
                filGroup[group.key]?.toFilialHomeItem(filialListRequest)?.let {
                    groupedItems.addAll(it)
                }
            }
        }
        return groupedItems
    }

    /**
     * Shows the online row only when isShowCommunication allows it and the converted list is not
     * empty; returns that same visibility so parseFilialRequest can size the placeholders.
     */
    private fun tryShowCommunications(filialListRequest: FilialListRequest): Boolean {
        val communicationsExistence = isShowCommunication().let {
            if (it) {
                val communications = filialListRequest.onLineList.toCommunicationHomeItem(filialListRequest)
                val adapter = binding.rvCommunication.adapter as HomeAdapter
                adapter.submitList(communications.toMutableList())
                communications.isNotEmpty()
            } else false
        }
        binding.containerCommunication.isVisible = communicationsExistence
        return communicationsExistence
    }

    /**
     * The local geoIpEnabled differs from the property: it combines the geo requirement with the
     * reservation permission and ignores the profile. Employees always see the online row; others
     * see it only when neither of those is on.
     */
    private fun isShowCommunication(): Boolean {
        val employee = getSchedApp().controller.activeProfile.isEmployee
        val appComponent = getSchedApp().appComponent
        val appPermissions = appComponent.appPermissions
        val geoIpEnabled = isRequiredGeoLocation(null) || appPermissions.isFilialReservation()

        return employee || !geoIpEnabled
    }

    /**
     * Looks up the tapped filial by hashCode in the nearest filials in geo mode, or in the cached
     * list otherwise; when nothing matches, the tap does nothing.
     */
    private fun onClickFilial(hashCode: Int) {
        val filial = if (geoIpEnabled) {
            FilialsHolder.nearestFilials.find { it.hashCode() == hashCode }
        } else {
            getSchedApp().controller.filialListRequest.filialList.find { it.hashCode() == hashCode }
        }
        filial?.let {
            val request = DepartmentListRequest(getSchedApp().controller as SchedController, getSchedApp().imageController)
            request.filList = it.filial
            request.cashList = it.cashId
            request.onlineMode = it.onlineMode
            request.viewType = 1
            request.pCode = getSchedApp().controller.clientAuthId
            request.extpCode = getSchedApp().controller.userAuthId

            object : RequestAsyncTask<DepartmentListRequest>(
                applicationContext,
                LoaderManager.getInstance(this),
                supportFragmentManager,
                getSchedApp(),
                getString(R.string.progress_loading)
            ) {
                override fun onSuccessExecute() {
                    // The filial goes to the session and its departments to the controller first.
                    // A filial with departments goes on to choosing one; without them its doctors
                    // open directly.
                    getSchedApp().controller.sessionInfo.filialItem = it
                    getSchedApp().controller.departmentListRequest = request
                    if (request.departmentList.isNotEmpty()) {
                        startActivity(DepartmentListNewActivity.getIntent(this@RecordToDoctorActivity))
                    } else {
                        Router(this@RecordToDoctorActivity).openDoctorList()
                    }
                }

                override fun getActivityContext(): Context = this@RecordToDoctorActivity
            }.execute(request)
        }
    }

    companion object {
        /**
         * Shared by all instances of this activity and reset on each geo-mode refresh.
         */
        var first = false

        /**
         * An extension on CustomActivity, so other screens can open online items too. It returns
         * silently without a connection or without a cached filial list. An empty dutyId sends the
         * item through sessionMediator to the department list; any other dutyId stores the item in
         * the session and opens the duty details.
         */
        fun CustomActivity.onClickCommunication(position: Int, showOnlineInfo: Boolean = false) {
            val isNet = checkInternetConnection()
            if (isNet) {
                val app = applicationContext as SchedApplication
                val filialListRequest = app.controller.filialListRequest ?: return
                val item = filialListRequest.onLineList[position]
                item?.let {
                    if (item.dutyId == "") {
                        sessionMediator.setFilialItem(item)
                        sessionMediator.setFromSearch(true)
                        startActivity(DepartmentListNewActivity.getIntent(this, showOnlineInfo))
                    } else {
                        app.controller.sessionInfo.filialItem = item
                        startActivity(DutyDetailActivity.getIntent(this, item.dutyId))
                    }
                }
            }
        }
    }
}
