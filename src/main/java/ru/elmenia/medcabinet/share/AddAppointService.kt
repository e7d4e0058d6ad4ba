/*
 * Drives appointment booking through the shared session held in app.controller.sessionInfo. A
 * referral or an existing record seeds the session. Filials, departments and doctors load on
 * demand through RequestAsyncTask, and the next screen opens according to what the session still
 * lacks. Loads are chained through callbacks, so each decision runs only after the lists it reads
 * are stored on the controller. Reschedule info, the referral id and the predefined-services flag
 * live in this one instance until clearSessionInfo. The companion handles doctor clicks for
 * activities: it downloads the doctors' requests, stores them through the activity's mediators and
 * opens the doctor details screen.
 */
package ru.elmenia.medcabinet.share

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.loader.app.LoaderManager
import java.lang.reflect.Field
import ru.elmenia.common.models.ActivityHomeModel
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.utils.extension.doctor.DOCTOR_KEY_SELECTOR
import ru.elmenia.common.utils.extension.doctor.getSelectedDoctors
import ru.elmenia.common.utils.extension.doctor.isOnline
import ru.elmenia.common.utils.extension.selectedDoctors
import ru.elmenia.custom.CustomCheckData
import ru.elmenia.domain.common.entity.ServiceInfo
import ru.elmenia.domain.direction.entity.DirectionInfo
import ru.elmenia.domain.filial.entity.filialId
import ru.elmenia.domain.schedule.entity.RescheduleInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityAlertBinding
import ru.elmenia.medcabinet.databinding.ActivityCheckBinding
import ru.elmenia.medcabinet.doctor.DoctScheduleNewActivity
import ru.elmenia.medcabinet.doctor.DoctorListActivity
import ru.elmenia.medcabinet.doctor.DoctorPriceListActivity
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.doctordetails.presentation.DoctorDetailsActivity
import ru.elmenia.medcabinet.share.filialdetails.presentation.FilialDetailsActivity
import ru.elmenia.medcabinet.user.adapters.toFilialHomeItem
import ru.elmenia.medcabinet.user.home.AllListActivity
import ru.elmenia.medcabinet.user.home.all.AllDoctorsActivity
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.protocol.PriceListRequest
import ru.elmenia.protocol.ScheduleRecListRequest
import ru.elmenia.protocol.ScheduleRecListServiceInfo
import ru.elmenia.protocol.ScheduleRecReserveRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.getColorFromRes

/**
 * One instance per process is kept in the companion. getInstance creates it from the application
 * context.
 */
class AddAppointService(app: SchedApplication) {
    private val app: SchedApplication = app
    /**
     * True only after setSessionInfo(schedule) stores reschedule info. The direction overload and
     * clearSessionInfo reset it to false.
     */
    val isReschedule: Boolean
        get() = rescheduleInfo != null

    /**
     * True when the session was seeded with a non-empty service list. It is readable from outside
     * but written only here.
     */
    var isPredefinedServices: Boolean = false
        private set
    /**
     * Referral id taken from a direction and passed to the schedule screen. It is null outside
     * referral flows and after clearSessionInfo.
     */
    private var refId: String? = null
    private var rescheduleInfo: RescheduleInfo? = null
    /**
     * Set when setFilialAndOpenScheduleScreen chose the filial from the doctor's data, so that
     * backFromDetailDoctor can drop that filial again.
     */
    private var shouldClearFilial: Boolean = false

    // Reflective access to the doctor list held inside DoctorListRequest
    private val doctorListRequestDoctorListFiled: Field by lazy {
        // The lazy delegate looks up the declared doctorList field once, on first use. If no field
        // has that name, getDeclaredField throws NoSuchFieldException at that point.
        DoctorListRequest::class.java.getDeclaredField("doctorList").apply { isAccessible = true }
    }

    /**
     * Seeds the session from a referral. Doctor, department and filial are written only when the
     * direction carries them; otherwise the session keeps its current values. Non-empty services
     * replace schList, the referral id is kept and any reschedule state is dropped.
     */
    fun setSessionInfo(direction: DirectionInfo) {
        // A doctor code of 0 is treated like a missing code, so no doctor item is created.
        if (direction.toDoctorCode != null &&
            (direction.toDoctorCode == 0L).not()
        ) app.controller.sessionInfo.doctorItem = DoctorListRequest.DoctorItem().apply { dCode = direction.toDoctorCode.toString(); dName = direction.toDoctorName }
        // A department item is built from the referral's number and name, with the number
        // converted to a string.
        if (direction.toDepNum != null) app.controller.sessionInfo.departmentItem = DepartmentListRequest(null, null).DepartmentItem().apply { depNum = direction.toDepNum.toString(); depName = direction.toDepName }
        if (direction.toFilialId != null) {
            val filialInfo: DirectionInfo = direction
            app.controller.sessionInfo.filialItem = FilialListRequest.FilialItem().apply {
                filial = direction.toFilialId.filial
                fName = (direction.toFilialName)
                val cashId = direction.toFilialId.cashId
                // cashId is copied only when it is neither blank nor "0"; otherwise the new item
                // keeps its default cashId.
                if (cashId.isBlank().not() && cashId != "0") this.cashId = direction.toFilialId.cashId }
        }
        setSessionInfoServicesV2(direction.services)
        refId = direction.refId.toString()
        rescheduleInfo = null
    }

    /**
     * Seeds the session from an existing record that is being moved. Department and filial are
     * always replaced, services seed schList when present, and reschedule info is built from the
     * record's id and length. The doctor item is left untouched.
     */
    fun setSessionInfo(schedule: ScheduleRecListRequest.ScheduleRecListItem) {
        app.controller.sessionInfo.departmentItem = DepartmentListRequest(null, null).DepartmentItem().apply { depNum = schedule.depNum; depName = schedule.depName }
        app.controller.sessionInfo.filialItem = FilialListRequest.FilialItem().apply {
            filial = schedule.filial
            fName = (schedule.fName)
            if (schedule.cashId != null && schedule.cashId != "0") cashId = schedule.cashId }
        setSessionInfoServices(schedule.services)
        // The length in minutes is end minus start, never below 0. For example, 10:00 to 10:30
        // gives 30, and an end before the start gives 0.
        rescheduleInfo = RescheduleInfo(
            schedule.schedId,
            (schedule.fHour * 60 + schedule.fMin - schedule.bHour * 60 - schedule.bMin).coerceAtLeast(0)
        )
    }

    /**
     * A null or empty list clears isPredefinedServices and leaves schList as it was. Otherwise
     * every entry is mapped into schList and the flag becomes true. Entries must not be null.
     */
    private fun setSessionInfoServices(services: List<ScheduleRecListServiceInfo?>?) {
        val servicesWithValue = services.takeIf { !it.isNullOrEmpty() }
        isPredefinedServices = servicesWithValue != null && servicesWithValue
            .also {
                app.controller.sessionInfo.schList = it.map { s ->
                    ScheduleRecReserveRequest.ScheduleRecReserveSchInfo().apply {
                        schId = s!!.schId
                        schName = (s.schName)
                    }
                }
            }
            .isNotEmpty()
    }

    /**
     * Same rule as setSessionInfoServices, applied to a referral's services. Numeric ids become
     * strings: id 15 gives schId "15".
     */
    private fun setSessionInfoServicesV2(services: List<ServiceInfo>) {
        val servicesWithValue = services.takeIf { it.isNotEmpty() }
        isPredefinedServices = servicesWithValue != null && servicesWithValue
            .also {
                app.controller.sessionInfo.schList = it.map { s ->
                    ScheduleRecReserveRequest.ScheduleRecReserveSchInfo().apply {
                        schId = s.id.toString()
                        schName = (s.name)
                    }
                }
            }
            .isNotEmpty()
    }

    /**
     * Drops the filial that setFilialAndOpenScheduleScreen chose, once. A filial the user chose,
     * or a second call, leaves the session as it is.
     */
    fun backFromDetailDoctor() {
        if (shouldClearFilial) {
            app.controller.sessionInfo.filialItem = null
            shouldClearFilial = false
        }
    }

    /**
     * Resets this service's own state and every session field the booking flow writes, so the next
     * flow starts from an empty session.
     */
    fun clearSessionInfo() {
        isPredefinedServices = false
        rescheduleInfo = null
        refId = null
        app.controller.sessionInfo.doctorItems = emptyList()
        app.controller.sessionInfo.doctorItem = null
        app.controller.sessionInfo.filialItem = null
        app.controller.sessionInfo.departmentItem = null
        app.controller.sessionInfo.scheduleItem = null
        app.controller.sessionInfo.isFromSearch = false
        app.controller.sessionInfo.schList = emptyList()
        app.controller.sessionInfo.totalSum = null as Double?
    }

    /**
     * Acts only when no doctor is chosen yet. It reloads the doctors for the session's filial and
     * department, then opens the all-doctors screen when isAll is true and the doctor list screen
     * otherwise.
     */
    fun startNextActivityFromDepartment(context: Context, isAll: Boolean = true) {
        val controller = app.controller
        if (controller.sessionInfo.doctorItem == null) {
            updateDoctors(context) {
                controller.sessionInfo.doctorItem = null
                // A schedule item left from an earlier pick is dropped before the doctor list
                // opens.
                controller.sessionInfo.scheduleItem = null
                val clazz: Class<*> = if (isAll) (AllDoctorsActivity::class.java) else (DoctorListActivity::class.java)
                context.startActivity(Intent(context, clazz))
            }
        }
    }

    /**
     * After reloading the doctors, departments are loaded only when the session has none, then
     * filials; finally the doctor's filial is picked and the schedule opens. The later steps are
     * posted with runOnUiThread, and context must be an AppCompatActivity or the cast throws.
     */
    fun startNextActivityFromDoctor(context: Context, sessionMediator: CustomActivity.SessionMediator) {
        updateDoctors(context) {
            if (app.controller.sessionInfo.departmentItem == null) {
                (context as AppCompatActivity).runOnUiThread {
                    updateDep(context) {
                        updateFilials(context) { setFilialAndOpenScheduleScreen(context, sessionMediator) }
                    }
                }
            } else {
                (context as AppCompatActivity).runOnUiThread {
                    updateFilials(context) { setFilialAndOpenScheduleScreen(context, sessionMediator) }
                }
            }
        }
    }

    /**
     * Stops without opening anything when the first selected doctor's filial is not in the loaded
     * list. Otherwise it stores that filial, marks it for clearing on return and opens the
     * schedule.
     */
    private fun setFilialAndOpenScheduleScreen(context: Context, sessionMediator: CustomActivity.SessionMediator) {
        val filialItem = getFilialItem()
        if (filialItem == null) return
        sessionMediator.setFilialItem(filialItem)
        shouldClearFilial = true
        openScheduleScreen(context, sessionMediator)
    }

    private fun getFilialItem(): FilialListRequest.FilialItem? {
        // Needs at least one selected doctor and a loaded filial list, or first() and !! throw.
        // The filial must match the doctor on both filial and cashId.
        val doctor = app.controller.sessionInfo.selectedDoctors.first()
        return app.controller.filialListRequest
            .filialList!!
            .firstOrNull { filialItem ->
                doctor.filial == filialItem.filial && doctor.cashId == filialItem.cashId
            }
    }

    /**
     * Builds the filial picker: one header per groupName, whose id is the name's hash, followed by
     * that group's filials. Groups appear in the order groupBy first meets them, and the model
     * then opens in AllListActivity.
     */
    private fun groupFilialItems(context: Context, listFilials: List<FilialListRequest.FilialItem>) {
        ArrayList<HomeItem>().let {
            listFilials
                .groupBy { group -> group.groupName }
                .forEach { (key, filials) ->
                    it.add(HomeItem(key.hashCode(), key.hashCode(), key, "", isHeader = true, typeData = TypeData.FILIALS))
                    filials.toFilialHomeItem(app.controller.filialListRequest)
                        ?.let(it::addAll)
                }

            val intent = Intent(context, AllListActivity::class.java).apply {
                putExtra(
                    "HOME_MODEL", ActivityHomeModel(
                        context.getString(R.string.title_filial),
                        it,
                        TypeData.FILIALS
                    )
                )
            }
            context.startActivity(intent)
        }
    }

    /**
     * Entry point when the user picks doctors. It stores them in the session, makes sure a doctor
     * list request exists and holds the first doctor, sets the request's online mode and continues
     * with afterSelectDoctor. An empty list does nothing.
     */
    fun selectDoctorAndAddAppointment(
        context: Context,
        sessionMediator: CustomActivity.SessionMediator,
        doctorItems: List<DoctorListRequest.DoctorItem>,
        isOnlineMode: Boolean
    ) {
        if (doctorItems.isEmpty()) return
        sessionMediator.setDoctorItems(doctorItems)
        // When no request is loaded yet, a new one is created so the picked doctors have a list to
        // be added to.
        if (app.controller.doctorListRequest == null) {
            app.controller.doctorListRequest = DoctorListRequest(app.controller, app.imageController)
        }
        val doctorCode = doctorItems.first().dCode
        // Only the first doctor's code is looked up. If it is absent, all picked doctors are
        // appended. A null doctorList makes the comparison false, so nothing is appended.
        if (app.controller.doctorListRequest?.doctorList?.none { it.dCode == doctorCode } == true) {
            app.controller.doctorListRequest?.let { exchange ->
                addDoctorItems(exchange, doctorItems)
            }
        }
        // The mode is written on the shared request, which afterSelectDoctor and startOnlineDoctor
        // read next.
        app.controller.doctorListRequest?.onlineMode = if (isOnlineMode) 1 else 0
        afterSelectDoctor(context, sessionMediator)
    }

    /**
     * Appends directly to the request's doctorList through the reflected field. The cast assumes
     * the field holds an ArrayList; any other type throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun addDoctorItems(doctorListRequest: DoctorListRequest, item: List<DoctorListRequest.DoctorItem>) {
        (doctorListRequestDoctorListFiled.get(doctorListRequest) as ArrayList<DoctorListRequest.DoctorItem>).addAll(item)
    }

    /**
     * Throws unless at least one doctor is selected. Online doctors go through startOnlineDoctor;
     * all others go through the department and filial path of startNextActivityFromDoctor.
     */
    fun afterSelectDoctor(context: Context, sessionMediator: CustomActivity.SessionMediator) {
        app.controller.sessionInfo.let {
            if (it.selectedDoctors.isEmpty()) {
                throw RuntimeException("doctor must be selected")
            }
            if (app.controller.doctorListRequest.isOnline) {
                startOnlineDoctor(context, sessionMediator)
            } else {
                startNextActivityFromDoctor(context, sessionMediator)
            }
        }

    }

    /**
     * Throws unless the doctor request has onlineMode 1 and a doctor is selected. Otherwise it
     * loads filials if needed, takes the matching entry of the online list as the session filial,
     * loads that filial's departments and opens the schedule.
     */
    private fun startOnlineDoctor(context: Context, sessionMediator: CustomActivity.SessionMediator) {
        val onLineMode = app.controller.doctorListRequest.onlineMode
        if (onLineMode != 1) throw RuntimeException("this function will be call with DoctorListRequest with onlineMode = 1")
        val sessionInfo = app.controller.sessionInfo
        if (sessionInfo.selectedDoctors.isEmpty()) throw RuntimeException("this function will be call with selected doctorItems")
        updateFilials(context) {
            // first throws NoSuchElementException when no entry of the online list matches.
            sessionInfo.filialItem = app.controller.filialListRequest.onLineList.first { it.dutyId == "" }
            updateDep(context) { openScheduleScreen(context, sessionMediator) }
        }
    }

    /**
     * Makes the chosen filial the session filial, then lets startNextActivity decide which screen
     * comes next.
     */
    fun selectFilialAndAddAppointment(context: Context, filialItem: FilialListRequest.FilialItem, sessionMediator: CustomActivity.SessionMediator) {
        app.controller.sessionInfo.filialItem = filialItem
        startNextActivity(context, sessionMediator)
    }

    /**
     * Decides the next step once filials are loaded. With a doctor but no filial, it picks the
     * doctor's filial or shows the filial picker. Otherwise it opens the picker when the session
     * filial is missing or not offered, and else loads departments and opens the schedule.
     * Branches that set a filial call this method again, so it repeats until a schedule or a
     * picker opens.
     */
    fun startNextActivity(context: Context, sessionMediator: CustomActivity.SessionMediator) {
        app.controller.sessionInfo.let { sessionInfo ->
            updateFilials(context) {

                // когда переносим услугу на другое подразделение (филиал) с переходом на новую дату и время
                // надо автовыбрать филиал из тех, что предлагаются
                if (this.isReschedule && sessionInfo.filialItem != null) {
                    // A blank cashId skips the search, and the session filial stays as it is.
                    val filialCashId = sessionInfo.filialItem.cashId
                    if (filialCashId.isBlank().not()) {
                        val selectedFilialItem = sessionInfo.filialItem

                        // Order of preference: same filial and same cashId, then the same filial
                        // with showcashref "0", then the original item unchanged.
                        val filialItemWithSameCashId = app.controller.filialListRequest.filialList.find {
                            it.filial == selectedFilialItem.filial
                                && it.cashId == selectedFilialItem.cashId
                        }

                        val filialItemCashless = if (filialItemWithSameCashId == null) {
                            app.controller.filialListRequest.filialList.find {
                                it.filial == selectedFilialItem.filial
                                    && it.showcashref == "0"
                            }
                        } else null

                        sessionInfo.filialItem = filialItemWithSameCashId ?: filialItemCashless ?: selectedFilialItem
                    }
                }

                if (sessionInfo.doctorItem != null && sessionInfo.filialItem == null) {
                    // Doctors are matched on name joined with department number, which finds every
                    // loaded record of that doctor in that department. A doctor A in department 12
                    // matches each entry whose joined value is "A12".
                    val doctors = app.controller.doctorListRequest.doctorList.filter {
                        it.dName + it.depNum == sessionInfo.doctorItem.dName + sessionInfo.doctorItem.depNum
                    }
                    if (app.controller.doctorListRequest.onlineMode == 1) {
                        // the first online filial without a duty is selected
                        sessionMediator.setFilialItem(app.controller.filialListRequest.onLineList.first { it.dutyId == "" })
                        // The filial is now set, so the repeated call takes the other branch.
                        startNextActivity(context, sessionMediator)
                        return@updateFilials
                    } else {
                        val filiList = ArrayList<FilialListRequest.FilialItem>()
                        for (item in doctors) {
                            // For each of the doctor's records, collects the loaded filials whose
                            // cashId+filial equals the record's. Exactly one match is selected and
                            // the method repeats; any other count, zero included, opens the
                            // picker.
                            app.controller.filialListRequest.filialList.filterTo(filiList) { item.cashId + item.filial == it.cashId + it.filial }
                        }
                        if (filiList.size == 1) {
                            sessionInfo.filialItem = filiList.first()
                            startNextActivity(context, sessionMediator)
                            return@updateFilials
                        } else {
                            groupFilialItems(context, filiList)
                            return@updateFilials
                        }
                    }
                } else {
                    if (needSelectFilial(sessionInfo, app.controller.filialListRequest.filialList)) {
                        ArrayList<HomeItem>().let {
                            val filialListRequest = app.controller.filialListRequest
                            filialListRequest.filialList
                                ?.groupBy { group -> group.groupName }
                                ?.forEach { (key, filials) ->
                                    it.add(HomeItem(key.hashCode(), key.hashCode(), key, "", isHeader = true, typeData = TypeData.FILIALS))
                                    filials.toFilialHomeItem(filialListRequest)
                                        ?.let(it::addAll)
                                }
                            val intent = Intent(context, AllListActivity::class.java).apply {
                                putExtra(
                                    "HOME_MODEL", ActivityHomeModel(
                                        context.getString(R.string.title_filial),
                                        it,
                                        TypeData.FILIALS
                                    )
                                )
                            }.also {
                                // Clearing runs after the intent is built and before the picker
                                // starts, so the picker opens with an empty session, without
                                // doctor, referral or reschedule info.
                                clearSessionInfo()
                            }
                            context.startActivity(intent)
                            return@updateFilials
                        }
                    } else updateDep(context) { openScheduleScreen(context, sessionMediator) }
                }
            }
        }
    }

    private fun needSelectFilial(
        sessionInfo: SchedController.SessionInfo,
        filials: List<FilialListRequest.FilialItem>
    ): Boolean {
        val filialItem = sessionInfo.filialItem
        // && binds tighter than ||. So a null filial gives true, a filial with onlineMode 1 gives
        // false, and any other filial gives true only when its filialId is missing from filials.
        return filialItem == null || filialItem.onlineMode != 1 && !filials.containsFilialItem(filialItem)
    }

    /**
     * With neither a doctor nor a doctor list in the session, the doctor list screen opens so the
     * user can pick. Otherwise each selected doctor is checked in turn before the next screen
     * opens.
     */
    fun openScheduleScreen(context: Context, sessionMediator: CustomActivity.SessionMediator) {
        if (app.controller.sessionInfo.doctorItem == null) {
            val controller: SchedController = app.controller
            if (controller.sessionInfo.doctorItems.isEmpty()) {
                context.startActivity(Intent(context, DoctorListActivity::class.java))
                return
            }
        }
        app.controller.sessionInfo.let {
            checkDoctorsForStartNextActivity(context, it.selectedDoctors, sessionMediator)
        }

    }

    private fun checkDoctorsForStartNextActivity(
        context: Context,
        doctors: List<DoctorListRequest.DoctorItem>,
        sessionMediator: CustomActivity.SessionMediator
    ) {
        // checkDoctors runs the checks in list order and calls the callback only after the last
        // check passes.
        checkDoctors(doctors, context, onSuccess = (checkDoctorsStartCallback(doctors, sessionMediator, context)))
    }

    /**
     * The step after the doctors passed their checks: a single doctor whose services must or may
     * be chosen (schChooseType 1 or 2) opens the price list first; otherwise the slot picker opens
     * for the selected doctors, carrying the reschedule info and the referral of this session.
     */
    private fun checkDoctorsStartCallback(
        doctors: List<DoctorListRequest.DoctorItem>,
        sessionMediator: CustomActivity.SessionMediator,
        context: Context
    ): () -> Unit = {
        val sessionInfo = app.controller.sessionInfo
        val doctor = doctors.singleOrNull()
        val filialItem = sessionInfo.filialItem
        // Chosen without a department (from a filial's doctor list): the doctor's own department
        // from the list updateDep has just loaded.
        val departmentItem = sessionInfo.departmentItem
            ?: app.controller.departmentListRequest?.departmentList
                ?.firstOrNull { it.depNum == doctors.firstOrNull()?.depNum }
                ?.also { sessionMediator.setDepartment(it) }
        if (doctor != null && doctor.schChooseType in 1..2 && filialItem != null && departmentItem != null) {
            context.startActivity(
                DoctorPriceListActivity.getIntent(context, doctor, filialItem, departmentItem, sessionMediator)
            )
        } else {
            context.startActivity(
                DoctScheduleNewActivity.getIntent(context, sessionInfo, sessionMediator, rescheduleInfo, refId)
            )
        }
    }

    /**
     * Stores the price sum of the given services as totalSum, then calls onNext. With no services
     * it stores 0.0 at once. Otherwise it loads the session's price list first. If
     * createPriceListOfSession returns null, nothing is stored and onNext is not called.
     */
    internal fun calculateTotalSum(
        context: Context,
        services: List<ScheduleRecReserveRequest.ScheduleRecReserveSchInfo>,
        onNext: () -> Unit
    ) {
        if (services.isEmpty()) {
            app.controller.sessionInfo.totalSum = 0.0
            onNext()
            return
        }

        val request = DoctorPriceListActivity
            .createPriceListOfSession(app)
            ?.apply {
                viewType = 2
                viewInWeb = -1
            }
            ?: return
        // context must be an AppCompatActivity, which supplies the loader manager and fragment
        // manager.
        val requestTask = object : RequestAsyncTask<PriceListRequest>(
            context.applicationContext,
            LoaderManager.getInstance(context as AppCompatActivity),
            context.supportFragmentManager,
            app,
            context.getString(R.string.progress_loading)
        ) {
            override fun getActivityContext(): Context = context

            override fun onSuccessExecute() {
                // A service missing from the price list adds 0.0. For example, prices 500 and 300
                // plus one unknown service sum to 800.0.
                app.controller.sessionInfo.totalSum = services.sumOf { service ->
                    request.findPriceBySchId(service.schId) ?: 0.0
                }
                onNext()
            }
        }
        requestTask.execute(request)
    }

    /**
     * Runs the doctors' checks one at a time, recursing on index. Each passed check starts the
     * next one, and reaching the list's size calls onSuccess. A blocking check or a cancelled
     * notice ends the chain without onSuccess. An empty list calls onSuccess at once.
     */
    private fun checkDoctors(
        doctors: List<DoctorListRequest.DoctorItem>,
        context: Context,
        index: Int = 0,
        onSuccess: () -> Unit
    ) {
        if (index == doctors.size) { onSuccess(); return }
        val checkData = doctors[index].checkData
        executeCheck(
            checkData,
            context,
            listener = { checkDoctors(doctors, context, index + 1, onSuccess) }
        )
    }

    /**
     * Loads the filial list at most once per controller. When a list is already stored, the
     * callback runs at once. Otherwise the request is stored on success and the callback runs
     * then; this code does not call the callback on failure.
     */
    private fun updateFilials(context: Context, doAfterUpdate: () -> Unit) {
        if (app.controller.filialListRequest != null) doAfterUpdate()
        else {
            val request = FilialListRequest(app.controller, app.imageController)
            request.extpCode = app.controller.userAuthId
            val requestTask = object : RequestAsyncTask<FilialListRequest>(
                context.applicationContext,
                LoaderManager.getInstance(context as AppCompatActivity),
                context.supportFragmentManager,
                app,
                context.getString(R.string.progress_loading)
            ) {
                override fun getActivityContext(): Context = context

                override fun onSuccessExecute() {
                    app.controller.filialListRequest = request
                    doAfterUpdate()
                }
            }
            requestTask.execute(request)
        }
    }

    /**
     * Always reloads the departments, scoped to the session filial when there is one. On success
     * the controller's department list is replaced and then the callback runs.
     */
    private fun updateDep(context: Context, doAfterUpdate: () -> Unit) {
        val request = DepartmentListRequest(app.controller, app.imageController)
        app.controller.sessionInfo.filialItem?.let {
            if (it.onlineMode == 1) request.filList = "-1"
            else {
                request.filList = it.filial
                request.cashList = it.cashId
            }
            request.filList = it.filial
            request.cashList = it.cashId
            request.onlineMode = it.onlineMode
        }
        request.viewType = 1
        // The client and user ids from the controller are sent with the request.
        request.pCode = app.controller.clientAuthId
        request.extpCode = app.controller.userAuthId
        val requestTask = object : RequestAsyncTask<DepartmentListRequest>(
            context.applicationContext,
            LoaderManager.getInstance(context as AppCompatActivity),
            context.supportFragmentManager,
            app,
            context.getString(R.string.progress_loading)
        ) {
            override fun getActivityContext(): Context = context

            override fun onSuccessExecute() {
                app.controller.departmentListRequest = request
                doAfterUpdate()
            }
        }
        requestTask.execute(request)
    }

    /**
     * Always reloads the doctors for the session's filial and department. On success
     * controller.doctorListRequest is replaced and then the callback runs.
     */
    private fun updateDoctors(context: Context, doAfterUpdate: () -> Unit) {
        val filialItem = app.controller.sessionInfo.filialItem
        val instance = DoctorListRequest(app.controller, app.imageController)
        val needSearchTown = app.controller.oAuth.authInfo.existsPermission("searchTown")
        // Without the searchTown permission, a filial with onlineMode 1 sends filList "-1" and no
        // cashList. With the permission, the filial id is sent and cashList stays unset. With no
        // filial, filList is null.
        if (filialItem != null && filialItem.onlineMode == 1 && !needSearchTown) instance.filList = "-1"
        else instance.filList = filialItem?.filial
        if (!(filialItem != null && filialItem.onlineMode == 1) && !needSearchTown) instance.cashList = filialItem?.cashId
        // Takes the department from the session's department, then from the chosen doctor; with
        // neither it falls back to an empty string.
        val depNum = app.controller.sessionInfo.departmentItem?.depNum
            ?: app.controller.sessionInfo.doctorItem?.depNum
            ?: ""
        instance.depList = depNum
        instance.onlineMode = filialItem?.onlineMode
        instance.onlineMergeMode = true
        instance.viewType = 1
        instance.pCode = app.controller.clientAuthId
        instance.extpCode = app.controller.userAuthId
        val requestTask = object : RequestAsyncTask<DoctorListRequest>(
            context.applicationContext,
            LoaderManager.getInstance(context as AppCompatActivity),
            context.supportFragmentManager,
            app,
            context.getString(R.string.progress_loading)
        ) {
            override fun getActivityContext(): Context = context

            override fun onSuccessExecute() {
                app.controller.doctorListRequest = instance
                doAfterUpdate()
            }
        }
        requestTask.setShowProgress(true)
        requestTask.execute(instance)
    }


    /**
     * The departments of the session's filial have loaded: they become the session's list and the
     * filial's card opens.
     */
    fun startNextActivityFromFilial(context: Context, request: DepartmentListRequest) {
        // The list is stored before the filial check, so it is kept even when no filial is set and
        // no screen opens.
        app.controller.departmentListRequest = request
        val filialItem = app.controller.sessionInfo.filialItem ?: return
        context.startActivity(FilialDetailsActivity.getIntent(context, filialItem.filialId))
    }

    companion object {
        /**
         * The single instance. getInstance creates it lazily, and nothing here resets it.
         */
        private var service: AddAppointService? = null

        private const val defaultRatingValue = 0.0

        /**
         * A doctor without a rating counts as [defaultRatingValue].
         */
        private fun DoctorListRequest.DoctorItem.rateOfDoctor(): Double =
            rateInfo?.rateValue ?: defaultRatingValue

        /**
         * The instance is built from the application context, so it keeps no reference to the
         * activity that asked for it.
         */
        fun getInstance(context: Context): AddAppointService {
            if (service == null) service = AddAppointService(context.applicationContext as SchedApplication)
            return service!!
        }

        //region ClickView Handle
        fun CustomActivity.clickDoctorParts(doctors: List<DoctorListRequest.DoctorItem>) {
            // An empty list does nothing. Otherwise the doctors' requests are downloaded, and the
            // records that share the first doctor's key open in the details screen.
            if (doctors.isEmpty()) return
            onClickDoctors(this, doctors) { onClickDoctorPartsAfterRequests(doctors.first(), it) }
        }

        /**
         * Gates a step on a doctor's check data. A notice shows an HTML message with Continue and
         * Cancel, and only Continue calls listener. A block shows the message with one button that
         * only closes it, so listener never runs. With neither flag, listener runs at once. If
         * both flags are set, the notice case applies.
         */
        fun executeCheck(checkData: CustomCheckData, context: Context, listener: () -> Unit) {
            when {
                checkData.isCheckNotify -> {
                    val bindingNotify = ActivityCheckBinding.inflate((context as AppCompatActivity).getLayoutInflater())
                    with(bindingNotify) {
                        checkTitle.setText(R.string.notification_title)
                        // HTML in the check text is rendered, and LinkMovementMethod makes its
                        // links clickable.
                        checkMessage.text = HtmlCompat.fromHtml(checkData.checkText, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        checkMessage.movementMethod = LinkMovementMethod.getInstance()
                        checkMessage.setTextColor(context.getColorFromRes(R.color.black))
                        val dialog = AlertDialog.Builder(context).setView(root).create()
                        checkContinueButton.setOnClickListener {
                            dialog.dismiss()
                            listener()
                        }
                        checkCancelButton.setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()
                    }
                }
                checkData.isCheckBlock -> {
                    val binding = ActivityAlertBinding.inflate((context as AppCompatActivity).getLayoutInflater())
                    with(binding) {
                        alertTitle.setText(R.string.notification_title)
                        // The block dialog sets the text as a plain string, without HTML
                        // rendering.
                        alertMessage.setText(checkData.checkText)
                        alertMessage.movementMethod = LinkMovementMethod.getInstance()
                        alertMessage.setTextColor(context.getColorFromRes(R.color.black))
                        val dialog = AlertDialog.Builder(context).setView(root).create()
                        alertButton.setOnClickListener { dialog.dismiss() }
                        dialog.show()
                    }
                }
                else -> listener()
            }
        }

        private fun CustomActivity.onClickDoctorPartsAfterRequests(
            doctor: DoctorListRequest.DoctorItem,
            doctorListRequests: List<DoctorListRequest>
        ) {
            // getSelectedDoctors returns the requests and the doctors that match the clicked
            // doctor's key. The same doctors are used for both the shown list and the stored
            // items.
            val (requests, doctors) = doctorListRequests.getSelectedDoctors(DOCTOR_KEY_SELECTOR(doctor))
            clickDoctorsAfterRequest(this, requests, doctors, doctors)
        }

        private fun onClickDoctors(
            activity: CustomActivity,
            doctors: List<DoctorListRequest.DoctorItem>,
            onSuccess: (List<DoctorListRequest>) -> Unit
        ) {
            // clickDoctorParts already returns on an empty list, so this throw covers any other
            // caller.
            if (doctors.isEmpty()) throw RuntimeException("Unreachable code")
            downloadRequestsOfDoctors(activity, doctors, onSuccess)
        }

        private fun downloadRequestsOfDoctors(
            activity: CustomActivity,
            doctors: List<DoctorListRequest.DoctorItem>, onSuccess: (List<DoctorListRequest>) -> Unit
        ) {
            // Stops without loading when records are unavailable (isNoDoctorRecordAvailable shows
            // a dialog) or when there is no connection.
            if (activity.isNoDoctorRecordAvailable()) return
            if (!activity.checkInternetConnection()) return
            val list = ArrayList<DoctorListRequest>()
            val fromSearch = activity.schedApp.getController().sessionInfo.isFromSearch
            val hasOnlineList = activity.schedApp.getAppComponent().hasOnlineList.hasOnlineList()
            // From search, when an online list exists, a request with onlineMode 1 is queued
            // first, so two requests are loaded; otherwise only the regular one is loaded.
            if (fromSearch && hasOnlineList) list.add(createDoctorRequest(activity, doctors).apply { onlineMode = 1 })

            list.add(createDoctorRequest(activity, doctors))

            activity.doActionZip(list) { onSuccess(it) }
        }

        private fun createDoctorRequest(activity: CustomActivity, doctors: List<DoctorListRequest.DoctorItem>) =
            DoctorListRequest(activity.schedApp.controller, activity.schedApp.imageController).apply {
                viewType = 1
                viewInWeb = viewType
                // All doctors are fetched in one request through a comma-joined code list: codes 7
                // and 9 give "7,9".
                doctList = doctors.joinToString(",") { it.dCode }
                pCode = activity.schedApp.getController().clientAuthId
                extpCode = activity.schedApp.getController().userAuthId
                // A service chosen in the session narrows the request to that schId.
                activity.schedApp.controller.sessionInfo.service?.let { schId = (it.schId) }
            }

        /**
         * The record variants open details with showRecord true; the Info variants below pass
         * false.
         */
        fun CustomActivity.clickDoctorsAfterRequest(
            doctorListRequest: DoctorListRequest,
            doctors: List<DoctorListRequest.DoctorItem>
        ) {
            clickDoctorsAfterRequest(this, listOf(doctorListRequest), doctors, doctors, true)
        }

        fun CustomActivity.clickDoctorsAfterRequest(
            doctorListRequest: List<DoctorListRequest>,
            doctors: List<DoctorListRequest.DoctorItem>
        ) {
            clickDoctorsAfterRequest(this, doctorListRequest, doctors, doctors, true)
        }

        fun CustomActivity.clickDoctorsInfoAfterRequest(
            doctorListRequest: DoctorListRequest,
            doctors: List<DoctorListRequest.DoctorItem>
        ) {
            clickDoctorsAfterRequest(this, listOf(doctorListRequest), doctors, doctors, false)
        }

        fun CustomActivity.clickDoctorsInfoAfterRequest(
            doctorListRequest: List<DoctorListRequest>,
            doctors: List<DoctorListRequest.DoctorItem>
        ) {
            clickDoctorsAfterRequest(this, doctorListRequest, doctors, doctors, false)
        }

        /**
         * Stores the requests and doctors in the activity's mediators, then opens the details led
         * by the highest-rated doctor. With showRecord false, record access is checked first and a
         * denial stops here. Only a single request also becomes controller.doctorListRequest.
         */
        private fun clickDoctorsAfterRequest(
            activity: CustomActivity,
            doctorListRequest: List<DoctorListRequest>,
            doctors: List<DoctorListRequest.DoctorItem>,
            doctorItems: List<DoctorListRequest.DoctorItem>,
            showRecord: Boolean = true
        ) {
            if (doctorItems.isEmpty()) return
            if (!showRecord && activity.isNoDoctorRecordAvailable()) return
            if (doctorListRequest.size == 1) activity.schedApp.getController().doctorListRequest = doctorListRequest.first()
            activity.controllerMediator.saveDoctorListRequests(doctorListRequest)
            activity.sessionMediator.setDoctorItems(doctorItems)
            // A missing rating counts as 0.0, and a tie goes to the earliest doctor: ratings null,
            // 4.5, 4.5 pick the second item. max() has values to compare because doctorItems was
            // checked non-empty above.
            val doctorWithMaxRating =
                doctorItems
                    .map { it.rateOfDoctor() }
                    .max().let { maxRating ->
                        doctorItems
                            .first { it.rateOfDoctor() == maxRating }
                    }
            startDetailActivity(activity, doctors, doctorWithMaxRating, showRecord)
        }

        private fun startDetailActivity(
            activity: CustomActivity,
            doctors: List<DoctorListRequest.DoctorItem>,
            doctorWithMaxRating: DoctorListRequest.DoctorItem,
            showRecord: Boolean
        ) {
            activity.sessionMediator.setDoctorItems(doctors)
            // The codes start with the top-rated doctor's and then follow list order without
            // repeats, since mutableSetOf keeps insertion order. Top 9 with doctors 7 and 9 gives
            // "9,7".
            activity.startActivity(DoctorDetailsActivity.getIntent(activity, doctors
                .mapTo(mutableSetOf(doctorWithMaxRating.dCode)) { it.dCode }
                .joinToString(","),
                showRecord))
        }

        fun CustomActivity.isNoDoctorRecordAvailable(): Boolean {
            // Records count as unavailable only when webSchedType is "0". In that case an
            // information dialog with an OK button is shown and true is returned.
            val webSchedType = schedApp.getController().clientAuth.clientMainInfo.webSchedType
            return (webSchedType == "0")
                .also {
                    if (it) {
                        android.app.AlertDialog.Builder(
                            this,
                            R.style.MedCabinetNewThemeWithoutActionBarAlertDialog
                        )
                            .setTitle(R.string.title_information)
                            .setMessage(R.string.error_access_record_denied)
                            .setPositiveButton(R.string.dialog_ok) { di, i -> }
                            .show()
                    }
                }
        }
        //endregion

    }
}

/**
 * Compares items by filialId only and ignores all other fields.
 */
internal fun List<FilialListRequest.FilialItem>.containsFilialItem(filialItem: FilialListRequest.FilialItem): Boolean {
    val filialId = filialItem.filialId
    return any { it.filialId == filialId }
}

/**
 * Price of the service with this schId in the loaded price list; null when the list has no such
 * service.
 */
private fun PriceListRequest.findPriceBySchId(schId: String): Double? =
    priceListItems.firstOrNull { it.schId == schId }?.discPrice

/**
 * Returns the receiver, or the block's result when the receiver is null.
 */
private inline fun <T> T?.ifNull(block: () -> T): T = this ?: block()
