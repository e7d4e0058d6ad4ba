/*
 * Lets the user pick a free appointment slot across the selected doctors and filials, month by
 * month, then moves on to the confirmation screen. Loading a month sends one
 * DoctScheduleFreeRequest per filial and doctor code, together through doActionZip, and fills the
 * day list. Picking a day sends ScheduleRequests for that date and fills the time list, and
 * picking a time enables the continue button. Continue may first ask for a parameter value or run
 * a check, and may load a price list for a chosen service. It then fills the session's filial,
 * doctor, free-schedule item, service list and total sum, which DoctScheduleConfirmActivity reads,
 * and starts that screen.
 */
package ru.elmenia.medcabinet.doctor

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.combine
import java.util.Calendar
import java.util.Date
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import ru.elmenia.common.utils.Helpers.toPriceOrEmpty
import ru.elmenia.common.models.DoctScheduleConfirmationModel
import ru.elmenia.common.utils.DateUtils
import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.utils.SimpleVerticalSpaceItemDecoration
import ru.elmenia.common.utils.VerticalSpaceItemDecoration
import ru.elmenia.common.utils.extension.selectedDoctors
import ru.elmenia.common.utils.extension.selectedFilials
import ru.elmenia.common.utils.extension.toKey
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.doctor.filialKey
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.custom.CustomCheckData
import ru.elmenia.domain.schedule.entity.RescheduleInfo
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityDoctScheduleNewBinding
import ru.elmenia.medcabinet.doctor.adapters.DoctScheduleDateAdapter
import ru.elmenia.medcabinet.doctor.adapters.DoctScheduleTimeIntervalAdapter
import ru.elmenia.medcabinet.doctor.adapters.ScheduleDateItem
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.user.dialog.ChooseSelectDialogFragment
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.protocol.DoctScheduleFreeRequest
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.protocol.PriceListRequest
import ru.elmenia.protocol.ScheduleRecReserveRequest
import ru.elmenia.protocol.ScheduleRequest
import ru.elmenia.protocol.ServiceResponse
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.StackJobOperator
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingInflate

private const val EXTRA_REF_ID = "DoctScheduleNewActivity.EXTRA_REF_ID"

private const val EXTRA_RESCHEDULE_INFO = "DoctScheduleNewActivity.EXTRA_RESCHEDULE_INFO"

class DoctScheduleNewActivity :
    CustomActivity(),
    ChooseSelectDialogFragment.OnChooseSelectClickListener {

    /**
     * Holds the currently picked time slot. Every write enables the continue button only when a
     * slot is set, so clearing it before each load keeps continue disabled until a new pick.
     */
    private var confirmScheduleItem: ScheduleRequest.ScheduleItem? = null
        set(value) {
            field = value
            viewBinding.continueButton.isEnabled = value != null
        }

    /**
     * Results of the last month load and the last day load. They are assigned only in doActionZip
     * success callbacks; reading them before the first load finishes throws.
     */
    private lateinit var doctScheduleFreeRequests: List<DoctScheduleFreeRequest>
    private lateinit var scheduleRequests: List<ScheduleRequest>

    /**
     * Text of the selected day for the confirmation screen. It is set by a day tap or by select,
     * and read when the confirmation model is built.
     */
    private lateinit var confirmationDate: String

    private val viewBinding: ActivityDoctScheduleNewBinding by activityViewBindingInflate()
    private var priceListRequest: PriceListRequest? = null

    /**
     * The month cursor. Loads move it to the shown day, and the month arrows move it while
     * ourCalendar still refers to this object.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Set at creation when the session already lists services. It decides whether the options
     * block is shown together with the time list.
     */
    private var hasServices = false
    /**
     * Worked out on each read from the picked slot; null while nothing is picked.
     */
    private val confirmationTimeInterval: String?
        get() = confirmScheduleItem?.let {
            DateUtils.buildScheduleTimeInterval(it)
        }

    /**
     * Counts running schedule loads. Its isActive state is combined with the time adapter to show
     * loading.
     */
    private val loadingScheduleActiveJobs = StackJobOperator()
    /**
     * Carries the time adapter once it is created, so the loading observer can reach it.
     */
    private val actionSetAdapter = ActionFlow<DoctScheduleTimeIntervalAdapter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)
        initDoctScheduleNewToolbar()
        initDoctScheduleNewDateRecycler()
        initDoctScheduleNewPlaceholder()
        initDoctScheduleNewChosenOptionsList()
        // Календарь, по которому листаются месяцы
        var ourCalendar: Calendar = calendar
        // Must be created before the first load starts, because load callbacks cast the recycler's
        // adapter to DoctScheduleTimeIntervalAdapter.
        initTimeIntervalRecycler()
        // onLoadFirstRequests runs after the first month loads. It sets up prices and moves to the
        // next month when this one has no free days.
        loadFirstScheduleDays(::onLoadFirstRequests)

        viewBinding.apply {
            // Next month: clears the time list and the pick, then loads the following month from
            // its first to its last day. Example: from March 15 the cursor goes to March 1, then
            // April 1, and April 1 to April 30 is loaded. The start Date is taken before
            // getLastDayOfMonth moves the calendar to the 30th.
            doctScheduleNewRightTip.setOnClickListener {
                val timeIntervalAdapter =
                    doctScheduleTimeRecycler.adapter as DoctScheduleTimeIntervalAdapter

                timeIntervalAdapter.apply {
                    updateTimeIntervals(emptyList())
                    updateTimeIntervalId(-1)
                }
                continueButton.isEnabled = false

                ourCalendar.apply {
                    val lastDay = getActualMinimum(Calendar.DAY_OF_MONTH)
                    set(Calendar.DAY_OF_MONTH, lastDay)
                    add(Calendar.MONTH, 1)
                    displayScheduleDate(this)
                    loadScheduleDays(time, getLastDayOfMonth(this))
                }
            }

            // Previous month: a past month is loaded from its first day, but the current month is
            // loaded from now to its end.
            doctScheduleNewLeftTip.setOnClickListener {
                // Если текущий месяц, то событие нажатия не нужно
                if (ourCalendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) &&
                    ourCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                ) return@setOnClickListener

                val timeIntervalAdapter =
                    doctScheduleTimeRecycler.adapter as DoctScheduleTimeIntervalAdapter

                timeIntervalAdapter.apply {
                    updateTimeIntervals(emptyList())
                    updateTimeIntervalId(-1)
                }
                continueButton.isEnabled = false

                ourCalendar.apply {
                    add(Calendar.MONTH, -1)
                    displayScheduleDate(this)

                    val month = DateUtils.getMonthAndYear(this@DoctScheduleNewActivity, this)
                    if (month.equals(
                            DateUtils.getMonthAndYear(this@DoctScheduleNewActivity, Date()),
                            ignoreCase = true
                        )
                    ) {
                        // ourCalendar is replaced with a fresh instance here. From then on the
                        // arrows move this new calendar rather than the calendar field.
                        ourCalendar = Calendar.getInstance()
                        loadScheduleDays(ourCalendar.time, getLastDayOfMonth(ourCalendar))
                    } else loadScheduleDays(getFirstDayOfMonth(this), getLastDayOfMonth(this))
                }
            }

            // Continue needs a picked slot. A slot whose checkCode matches BLOCK_FOR_CHOOSE_PARAM
            // first asks for a value, and the answer comes back through onSpinnerSelectClick. Any
            // other slot goes through AddAppointService.executeCheck, whose callback continues the
            // booking.
            continueButton.setOnClickListener {
                val confirmScheduleItem =
                    confirmScheduleItem ?: return@setOnClickListener

                // Отображаем спинер, если есть тип проверки CHOOSE
                if (confirmScheduleItem.checkCode == CustomCheckData.CheckCodes.BLOCK_FOR_CHOOSE_PARAM.value.toString()) {
                    ChooseSelectDialogFragment.createDialog(
                        confirmScheduleItem.paramValues.map { it.valueName }
                    ).show(supportFragmentManager, null)
                } else {
                    AddAppointService.executeCheck(
                        confirmScheduleItem,
                        this@DoctScheduleNewActivity
                    ) {
                        chooseScheduleItem(confirmScheduleItem)
                    }
                }
            }
        }

        observerContext {
            // Emits only after both the loading state and the adapter have a value. From then on
            // the adapter's loading flag follows every change of isActive.
            loadingScheduleActiveJobs.isActive.combine(actionSetAdapter, ::Pair)
                .observe { (isLoading, adapter) ->
                    adapter.setLoading(isLoading)
                }
        }
    }

    /**
     * Maps the chosen display name back to its value id. first throws if no value has that name.
     */
    override fun onSpinnerSelectClick(select: String) {
        confirmScheduleItem?.let {
            chooseScheduleItem(it, it.paramValues.first { it.valueName == select }.valueId)
        }
    }

    private fun initDoctScheduleNewToolbar() {
        viewBinding.scheduleRedirectToolbar.apply {
            toolbarBack.setOnClickListener {
                onBackPressed()
            }
            toolbarTitle.text = getString(R.string.schedule_redirect_title)
            // For an employee profile, the subtitle shows the patient name taken from the
            // controller's clientAuth.
            if (this@DoctScheduleNewActivity.getSchedApp().controller.activeProfile?.isEmployee == true
            ) {
                toolbarSubTitle.text =
                    this@DoctScheduleNewActivity.getSchedApp().controller.clientAuth.clientMainInfo.pName
                toolbarSubTitle.visibility = View.VISIBLE
            }
        }
    }

    private fun initDoctScheduleNewDateRecycler() {
        viewBinding.doctScheduleDateRecycler.apply {
            // A day tap reloads that day's time slots and updates the date text used on
            // confirmation.
            adapter = DoctScheduleDateAdapter { item ->
                // Отображаемый день в списке дней
                loadTimeIntervalsForCurrentDay(item)
                confirmationDate = DateUtils.getConfirmationMonthDate(
                    this@DoctScheduleNewActivity, item
                )
            }

            addItemDecoration(SimpleVerticalSpaceItemDecoration(12))
        }
    }

    private fun initDoctScheduleNewPlaceholder() {
        viewBinding.placeholderEmptyList.apply {
            ivPlaceHolderImage.apply {
                visibility = View.VISIBLE
                setImageDrawable(
                    ContextCompat.getDrawable(
                        this@DoctScheduleNewActivity,
                        R.drawable.placeholder_no_data
                    )
                )
            }
            tvPlaceholderMessage.text = getString(R.string.doct_schedule_empty_interval)
        }
    }

    private fun initDoctScheduleNewChosenOptionsList() {
        // Reads the session's service list once, at creation. When it is empty, the options text
        // stays unset and hasServices stays false.
        val schList = getSchedApp().controller.sessionInfo.schList
        if (schList.isEmpty()) return

        val listToPrint = schList.joinToString(separator = "\n") { it.schName }
        hasServices = true
        viewBinding.apply {
            doctScheduleNewChosenOptionsList.text = listToPrint
        }
    }

    /**
     * With a dateFrom in the session, loads from the first day of its month to the last day of the
     * toDate month, and passes dateFrom so the first free day on or after it is selected. Without
     * a dateFrom, loads from now to the end of the current month.
     */
    private fun loadFirstScheduleDays(onSuccess: () -> Unit) {
        val sessionInfo = getSchedApp().controller.sessionInfo
        sessionInfo.dateFrom?.let { dateFrom ->
            val firstDayOfMonth = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
            calendar.apply {
                time = dateFrom
                set(Calendar.DAY_OF_MONTH, firstDayOfMonth)
                displayScheduleDate(this)

                // The end date comes from a separate calendar set to toDate, so calendar itself
                // stays on the first day of the dateFrom month.
                loadScheduleDays(
                    calendar.time,
                    getLastDayOfMonth(
                        Calendar.getInstance().apply {
                            time = sessionInfo.toDate
                        }
                    ),
                    dateFrom,
                    onSuccess = { onSuccess() }
                )
            }
        } ?: run {
            // Moves calendar to the last day of its current month. That Date is the end of the
            // range, and the start is now.
            val currentDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            calendar.apply {
                set(Calendar.DAY_OF_MONTH, currentDayOfMonth)
                displayScheduleDate(this)

                loadScheduleDays(
                    Date(),
                    calendar.time,
                    onSuccess = { onSuccess() }
                )
            }
        }
    }

    private fun onLoadFirstRequests() {
        initServicePricesIfNeed()

        // An empty first month makes the screen open on the next one. Only one extra month is
        // tried, because this load passes no callback.
        if (getDoctScheduleList().isEmpty())
            calendar.apply {
                // Если расписание не загружено, то загружаем следующий месяц
                set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
                add(Calendar.MONTH, 1)
                displayScheduleDate(this)
                loadScheduleDays(
                    time,
                    getLastDayOfMonth(this)
                )
            }
    }

    /**
     * With a chosen service, the session's service list becomes that service alone and the total
     * is its price. The price text is cut at the first '.', so "1500.50" gives 1500.0. A blank or
     * zero price falls back to the session doctor's price, then to 0.0.
     */
    private fun initServicePricesIfNeed() {
        val sessionInfo = getSchedApp().controller.sessionInfo

        sessionInfo.service?.let { service ->
            val sPrice = service.sPrice.takeUnless { it.isBlank() }?.substringBefore('.')
            val price = sPrice?.toDouble() ?: 0.0

            sessionInfo.schList = listOf(
                ScheduleRecReserveRequest.ScheduleRecReserveSchInfo().apply {
                    schId = service.schId
                    schName = service.schName
                }
            )
            sessionInfo.totalSum = price.takeIf { it > 0.0 } ?: sessionInfo.doctorItem?.priceInfo?.priceDouble ?: 0.0
        } ?: run {
            // With no service and no services already listed, the total is the first selected
            // doctor's own price when its schChooseType is 0; otherwise it is 0.0.
            if (sessionInfo.schList.isEmpty()) {
                val doctorOwnService = sessionInfo.selectedDoctors.firstOrNull()
                val schChooseType = doctorOwnService?.schChooseType

                val price = if (doctorOwnService != null && schChooseType != null && 0 == schChooseType) {
                    doctorOwnService.priceInfo?.priceDouble
                } else 0.0

                sessionInfo.totalSum = price
                sessionInfo.schList = emptyList()
            }
        }
    }

    /**
     * Without a session service, booking goes straight to confirmation. With one, the price list
     * is fetched for the slot's filial and doctor (viewType 0 and the service's schId) and kept in
     * priceListRequest. Later picks on this screen reuse that stored list.
     */
    private fun chooseScheduleItem(
        scheduleItem: ScheduleRequest.ScheduleItem,
        valueParamId: String? = null
    ) {
        val service = getSchedApp().controller.sessionInfo.service
        if (service == null) {
            startDoctScheduleConfirmActivity(scheduleItem, valueParamId)
        } else {
            priceListRequest?.let {
                onLoadPrices(service, it, scheduleItem, valueParamId)
            } ?: run {
                // A slot whose filial cannot be found ends the tap silently.
                val (filial, doctor) = getSelectedFilialAndDoctor(scheduleItem)
                    ?: return

                val request = DoctorPriceListActivity.createPriceListOfSession(
                    getSchedApp(),
                    doctor,
                    filial
                ).also {
                    it.viewType = 0
                    it.schId = service.schId
                }

                doAction(request) {
                    priceListRequest = it
                    onLoadPrices(service, it, scheduleItem, valueParamId)
                }
            }
        }
    }

    /**
     * Uses the same price rule as initServicePricesIfNeed, but reads the first price-list entry.
     * An empty list gives 0.0 and so falls back to the doctor's price.
     */
    private fun onLoadPrices(
        service: ServiceResponse,
        priceListRequest: PriceListRequest,
        scheduleItem: ScheduleRequest.ScheduleItem,
        valueParamId: String?
    ) {
        val sessionInfo = getSchedApp().controller.sessionInfo

        val sPrice = priceListRequest.priceListItems.let {
            if (it.isEmpty()) "" else it.first().sPrice.toString()
        }.takeIf { it.isNotBlank() }?.substringBefore('.')
        val price = sPrice?.toDouble() ?: 0.0

        sessionInfo.schList = listOf(
            ScheduleRecReserveRequest.ScheduleRecReserveSchInfo().apply {
                schId = service.schId
                schName = service.schName
            }
        )
        sessionInfo.totalSum = price.takeIf { it > 0.0 }
            ?: sessionInfo.doctorItem?.priceInfo?.priceDouble
                    ?: 0.0

        startDoctScheduleConfirmActivity(scheduleItem, valueParamId)
    }

    private fun startDoctScheduleConfirmActivity(
        item: ScheduleRequest.ScheduleItem,
        paramValueId: String?
    ) {
        // Stores the slot's filial and doctor in the session, then picks the free-schedule item
        // for the reserve request. It takes the doctor's item in that filial, or else the doctor's
        // first item in any filial. first() needs at least one loaded item for that doctor.
        val (filial, doctor) = getSelectedFilialAndDoctor(item)
            ?: return
        sessionMediator.apply {
            setFilialItem(filial)
            setDoctor(doctor)
        }

        val sessionInfo = getSchedApp().controller.sessionInfo

        sessionInfo.doctScheduleFreeItem =
            doctScheduleFreeRequests.map { it.doctScheduleList }
                .flatten()
                .filter { it.dCode == doctor.dCode }
                .let {
                    it.firstOrNull { it.filial == filial.filial } ?: it.first()
                }

        // The chosen parameter value is passed only when one was picked; the parameter name comes
        // from the slot itself.
        if (paramValueId == null) {
            val doctScheduleConfirmationModel = doctScheduleConfirmationModel(item)
                ?: return

            startActivity(
                DoctScheduleConfirmActivity.getIntent(
                    this@DoctScheduleNewActivity,
                    doctScheduleConfirmationModel
                )
            )
        } else {
            val doctScheduleConfirmationModel = doctScheduleConfirmationModel(item)
                ?: return

            startActivity(
                DoctScheduleConfirmActivity.getIntent(
                    this@DoctScheduleNewActivity,
                    doctScheduleConfirmationModel,
                    item.paramName,
                    paramValueId
                )
            )
        }
    }

    /**
     * The filial comes from the ScheduleRequest that returned the slot. The doctor is the selected
     * one whose dCode equals that request's doctList, falling back to the first selected doctor.
     */
    private fun getSelectedFilialAndDoctor(
        item: ScheduleRequest.ScheduleItem
    ): Pair<FilialListRequest.FilialItem, DoctorListRequest.DoctorItem>? {
        val filial = getFilialOfScheduleItem(item)
            ?: return null
        val doctors = getSchedApp().controller.sessionInfo.selectedDoctors

        val doctor = getScheduleRequestOfItem(item)?.doctList.let { dCode ->
            doctors.firstOrNull { it.dCode == dCode }
        } ?: doctors.first()

        return filial to doctor
    }

    /**
     * Shows the calendar's month and year with the first letter capitalized.
     */
    private fun displayScheduleDate(ourCalendar: Calendar) {
        DateUtils.getMonthAndYear(this, ourCalendar).capitalize()
            .also(::displayScheduleDate)
    }

    /**
     * Finds the day request that returned the slot and its filial. It then finds the free-schedule
     * request with the same cash list and filial that has a free day on the slot's date; first
     * throws if there is none. Cabinet and doctor name come from that request's first free item,
     * and are empty when it has none.
     */
    private fun doctScheduleConfirmationModel(scheduleItem: ScheduleRequest.ScheduleItem): DoctScheduleConfirmationModel? {
        val controller = getSchedApp().controller

        return with(controller.sessionInfo) {
            val oldCallback =
                getScheduleRequestOfItem(scheduleItem)
                    ?: return null
            val filial = getFilialOfRequest(oldCallback)

            doctScheduleFreeRequests.first {
                it.cashList == oldCallback.cashList && it.reqFilial == filial.filial &&
                    it.doctScheduleList.any { freeItem -> freeItem.wDate == scheduleItem.wDate }
            }.let { newCallback ->
                DoctScheduleConfirmationModel(
                    filial = filial.fName,
                    cabinet = newCallback.doctScheduleList.firstOrNull()?.rNum ?: "",
                    patient = controller.clientAuth.clientMainInfo.pName,

                    doctor = newCallback.doctScheduleList?.firstOrNull()?.dName ?: "",
                    date = confirmationDate,
                    timeInterval = confirmationTimeInterval ?: "",
                    totalSum = totalSum.toPriceOrEmpty(this@DoctScheduleNewActivity),
                    options = schList.map { it.schName },
                    rescheduleId = rescheduleInfo.getOrNull()?.id,
                    refId = refId.getOrNull()
                )
            }
        }
    }

    /**
     * Null when no loaded ScheduleRequest contains the item.
     */
    private fun getFilialOfScheduleItem(item: ScheduleRequest.ScheduleItem): FilialListRequest.FilialItem? =
        getScheduleRequestOfItem(item)?.let(::getFilialOfRequest)

    /**
     * Matches the request's cash id and filial code among the selected filials; first throws when
     * none matches.
     */
    private fun getFilialOfRequest(scheduleRequest: ScheduleRequest): FilialListRequest.FilialItem = getFilials()
        .filter { filial ->
            filial.cashId == scheduleRequest.cashList
        }
        .first { filial ->
            filial.filial == scheduleRequest.reqFilial
        }

    /**
     * Uses list containment, so the item must be one of the loaded slots.
     */
    private fun getScheduleRequestOfItem(scheduleItem: ScheduleRequest.ScheduleItem): ScheduleRequest? =
        scheduleRequests.firstOrNull {
            it.scheduleList.contains(scheduleItem)
        }

    /**
     * Merges all free items of one date into one day entry, from the earliest start hour to the
     * latest end hour. Example: 9:30–12:00 and 14:00–18:15 on one date give 9:30–18:15, with the
     * id of the 9:30 item. begHour and endHour must be non-null. Days are sorted by date.
     */
    private fun updateDates(
        adapter: DoctScheduleDateAdapter,
        respSchedule: List<DoctScheduleFreeRequest.DoctScheduleFreeItem>
    ) {
        val scheduleDateItems: List<ScheduleDateItem> = respSchedule
            .groupByTo(mutableMapOf(), DoctScheduleFreeRequest.DoctScheduleFreeItem::wDate)
            .map { (_, schedules) ->
                val startTime = schedules.minOf { it.begHour!! }
                val first = schedules.first { it.begHour == startTime }

                val endTime = schedules.maxOf { it.endHour!! }
                val last = schedules.first { it.endHour == endTime }

                ScheduleDateItem(
                    id = first.schedIdent,
                    date = first.wDate,
                    begHour = first.begHour,
                    begMin = first.begMin,
                    endHour = last.endHour,
                    endMin = last.endMin
                )
            }
            .sortedBy { it.date }

        adapter.updateDates(scheduleDateItems)
    }

    private fun initTimeIntervalRecycler() =
        viewBinding.doctScheduleTimeRecycler.apply {
            // A time tap stores the slot here, which enables continue, and in the session, which
            // the confirm screen reads as its scheduleItem.
            adapter = DoctScheduleTimeIntervalAdapter { dateitem ->
                confirmScheduleItem = dateitem
                this@DoctScheduleNewActivity.getSchedApp().controller.sessionInfo.scheduleItem =
                    dateitem
            }

            // Adds the spacing decoration only when the recycler has none.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    VerticalSpaceItemDecoration(
                        resources.getDimensionPixelSize(R.dimen.default_margin),
                        resources.getDimensionPixelSize(R.dimen.default_margin),
                        resources.getDimensionPixelSize(R.dimen.default_margin),
                        resources.getDimensionPixelSize(R.dimen.default_margin)
                    )
                )
            }

            // Publishes the adapter so the loading observer in onCreate can bind to it.
            actionSetAdapter.tryEmit(adapter as DoctScheduleTimeIntervalAdapter)
        }

    /**
     * Moves the given calendar to its last day and returns that Date. The caller's calendar stays
     * changed.
     */
    private fun getLastDayOfMonth(maxCalendar: Calendar): Date {
        maxCalendar.apply {
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        return maxCalendar.time
    }

    /**
     * Moves the given calendar to its first day and returns that Date. The caller's calendar stays
     * changed.
     */
    private fun getFirstDayOfMonth(maxCalendar: Calendar): Date {
        maxCalendar.apply {
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
        }
        return maxCalendar.time
    }

    override fun onBackPressed() {
        // Leaves no picked slot in the session when going back.
        getSchedApp().controller.sessionInfo.scheduleItem = null
        super.onBackPressed()
    }

    private fun displayScheduleDate(date: String) {
        viewBinding.doctScheduleNewDate.text = date
    }

    /**
     * Called with whether the month has free days. true shows the day and time lists and hides the
     * placeholder. false removes the day list, keeps the time list's space as INVISIBLE and shows
     * the placeholder.
     */
    private fun handleDaysAndIntervals(isHidden: Boolean) {
        viewBinding.apply {
            doctScheduleDateRecycler.apply {
                visibility = if (isHidden) View.VISIBLE else View.GONE
            }
            doctScheduleTimeRecycler.apply {
                visibility =
                    if (isHidden) View.VISIBLE else View.INVISIBLE
            }
        }

        setPlaceholderVisibility(isHidden)
    }

    /**
     * true shows the choose-time label and continue button and hides the empty placeholder. The
     * options block also needs hasServices.
     */
    private fun setPlaceholderVisibility(isHidden: Boolean) {
        viewBinding.apply {
            doctScheduleNewChooseTime.visibility = if (isHidden) View.VISIBLE else View.GONE
            placeholderEmptyList.root.visibility = if (isHidden) View.GONE else View.VISIBLE
            continueButton.visibility = if (isHidden) View.VISIBLE else View.GONE
            doctScheduleNewChooseOptions.visibility =
                if (isHidden && hasServices) View.VISIBLE else View.GONE
            doctScheduleNewChosenOptionsList.visibility =
                if (isHidden && hasServices) View.VISIBLE else View.GONE
        }
    }

    /**
     * Loads free days for the range and selects one: the first on or after dateFrom, or else the
     * earliest. The pick is cleared before the request and again when the results arrive.
     */
    private fun loadScheduleDays(
        startDate: Date,
        endDate: Date,
        dateFrom: Date? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        // Сначала сбрасываем выбранное время
        confirmScheduleItem = null

        loadDoctScheduleFreeRequests(
            startDate = startDate,
            endDate = endDate,
            onSuccess = {
                confirmScheduleItem = null
                val sortedSchedules = getDoctScheduleList().sortedBy { it.wDate }

                handleDaysAndIntervals(sortedSchedules.isNotEmpty())

                if (sortedSchedules.isNotEmpty()) {
                    // Ищем день, высчитываемый по отступу от начальной даты
                    val scheduleItem =
                        findScheduleItemFromDate(sortedSchedules, dateFrom) ?: sortedSchedules[0]
                    // calendar moves to the selected day, so the header shows that day's month
                    // even when the range started in another month.
                    calendar.time = scheduleItem.wDate
                    displayScheduleDate(calendar)
                    // Only days in the selected day's month go to the day list; the year is not
                    // compared.
                    val scheduleDaysInMonth = calendar.get(Calendar.MONTH)
                    val list = sortedSchedules.filter {
                        Calendar.getInstance().apply {
                            time = it.wDate
                        }.get(Calendar.MONTH) == scheduleDaysInMonth
                    }
                    select(scheduleItem, list)
                }

                onSuccess?.invoke()
            }
        )
    }

    private fun loadDoctScheduleFreeRequests(
        startDate: Date,
        endDate: Date,
        onSuccess: () -> Unit
    ) {
        // Builds one request per selected filial and doctor code of that filial. doActionZip sends
        // them together and calls back with all results, which replace doctScheduleFreeRequests.
        val requests = getFilials()
            .map { createDoctScheduleFreeRequest(it, startDate, endDate) }
            .flatten()

        // The job counter is stopped on both success and cancel.
        loadingScheduleActiveJobs.start()
        doActionZip(
            requests,
            onCancel = { loadingScheduleActiveJobs.stop() }
        ) {
            loadingScheduleActiveJobs.stop()
            doctScheduleFreeRequests = it
            onSuccess()
        }
    }

    private fun getDoctScheduleList(): List<DoctScheduleFreeRequest.DoctScheduleFreeItem> =
        doctScheduleFreeRequests
            .map { it.doctScheduleList }
            .flatten()

    private fun getFilials(): List<FilialListRequest.FilialItem> =
        getSchedApp().controller.sessionInfo.selectedFilials

    private fun createDoctScheduleFreeRequest(
        filialItem: FilialListRequest.FilialItem,
        startDate: Date,
        endDate: Date
    ): List<DoctScheduleFreeRequest> {
        val dCodes = getDoctorDCodeOfFilial(filialItem)
        return dCodes.map { createDoctSchedulrFreeRequest(filialItem, it, startDate, endDate) }
    }

    private fun createDoctSchedulrFreeRequest(
        filialItem: FilialListRequest.FilialItem,
        dCode: String,
        startDate: Date,
        endDate: Date
    ): DoctScheduleFreeRequest {
        val depNum =
            getSchedApp().controller.sessionInfo.departmentItem.depNum

        return DoctScheduleFreeRequest(
            getSchedApp().controller,
            getSchedApp().imageController
        ).apply {
            // cashList, depList and doctList narrow the request to one filial cash id, one
            // department and one doctor.
            setRequestFilial(filialItem.filial)
            cashList = filialItem.cashId
            depList = depNum
            doctList = dCode
            bDate = startDate
            fDate = endDate
            onlineMode = filialItem.onlineMode
            pCode = this@DoctScheduleNewActivity.getSchedApp().controller.clientAuthId
        }
    }

    // Выбираем день
    private fun select(
        selectedItem: DoctScheduleFreeRequest.DoctScheduleFreeItem,
        scheduleDays: List<DoctScheduleFreeRequest.DoctScheduleFreeItem>
    ) {
        // The date adapter lists distinct dates in sorted order, so the selected date's index in
        // the same ordering is its position. Example: dates 3, 5 and 9 with the 5th selected give
        // index 1.
        val dateAdapter = viewBinding.doctScheduleDateRecycler.adapter as DoctScheduleDateAdapter

        confirmationDate = DateUtils.getConfirmationMonthDate(
            this@DoctScheduleNewActivity,
            selectedItem.wDate
        )
        updateDates(dateAdapter, scheduleDays)
        loadTimeIntervalsForCurrentDay(selectedItem.wDate)
        scheduleDays.map { it.wDate }.distinct().sorted().indexOf(selectedItem.wDate).also { index ->
            dateAdapter.selectPosition(index)
            viewBinding.doctScheduleDateRecycler.scrollToPosition(index)
        }
    }

    /**
     * Compares by start of day, so a dateFrom late in the day still matches a free day on the same
     * date. With a sorted list this finds the earliest such day. Null when dateFrom is null or
     * every day is earlier. Example: dateFrom on the 10th at 15:00 with days on the 8th, 12th and
     * 20th gives the 12th.
     */
    private fun findScheduleItemFromDate(
        scheduleDays: List<DoctScheduleFreeRequest.DoctScheduleFreeItem>,
        dateFrom: Date?
    ) = dateFrom
        ?.let(::getBeginDayOfDate)
        ?.let { dateFromBegin ->
            scheduleDays.firstOrNull { dateFromBegin <= getBeginDayOfDate(it.wDate) }
        }

    /**
     * Start of the day in the default time zone: hour, minute, second and millisecond are set to zero.
     */
    private fun getBeginDayOfDate(date: Date) = Calendar.getInstance().apply {
        time = date

        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    // Загружаем промежутки времени для дня
    private fun loadTimeIntervalsForCurrentDay(wDate: Date) {
        // Needs the session department; without it nothing is loaded.
        val departmentItem =
            getSchedApp().controller.sessionInfo.departmentItem
                ?: return

        // Each loaded free-schedule request is matched to its selected filial and expanded into
        // one ScheduleRequest per doctor code of that filial, all for the given date. The return
        // inside map leaves the whole method, not just the map.
        doctScheduleFreeRequests
            .map {
                (getFilials().firstOrNull { filial ->
                    filial.cashId == it.cashList && filial.filial == it.reqFilial
                }
                    // Если мы не можем найти такие же параметры то тогда и не пытаться дальше пытаться создать запросы
                    ?: return).let { filialItem ->
                    createScheduleRequests(departmentItem, filialItem, wDate)
                }
            }
            .flatten()
            .also {
                // Clears the pick before loading, so continue stays disabled until a slot from the
                // new day is tapped.
                loadingScheduleActiveJobs.start()
                confirmScheduleItem = null

                doActionZip(it, onCancel = { loadingScheduleActiveJobs.stop() }) {
                    scheduleRequests = it

                    // Drops slots without a date and orders the rest by date, merging the slots of
                    // all doctors and filials into one time-ordered list.
                    val timeIntervals = scheduleRequests.asSequence()
                        .map { request -> request.scheduleList }
                        .sortedBy { items -> items.firstOrNull()?.wDate }
                        .flatten()
                        .filter { item -> item.wDate != null }
                        .sortedBy { item -> item.wDate }
                        .toList()

                    val timeIntervalAdapter =
                        viewBinding.doctScheduleTimeRecycler.adapter as DoctScheduleTimeIntervalAdapter

                    timeIntervalAdapter.apply {
                        updateTimeIntervals(timeIntervals)
                        // Resets the adapter's selection to none (-1).
                        updateTimeIntervalId(-1)
                    }

                    // Убираем или показываем надпись "Выберите свободное время",
                    // в зависимости от того, смогли ли добыть с сервера интервалы, на которые можно записаться
                    setPlaceholderVisibility(timeIntervals.isNotEmpty())

                    loadingScheduleActiveJobs.stop()
                }
            }
    }

    private fun createScheduleRequests(
        departmentItem: DepartmentListRequest.DepartmentItem,
        filialItem: FilialListRequest.FilialItem,
        date: Date
    ): List<ScheduleRequest> {
        val dCodes = getDoctorDCodeOfFilial(filialItem)
        return dCodes.map { dCode ->
            createScheduleRequest(filialItem, departmentItem, dCode, date)
        }
    }

    /**
     * bDate and fDate are both the given day, so each request covers exactly that day. When
     * rescheduling, the extra interval and the record's id go along as extInterv and moveSchedId.
     * The session's service list is copied in.
     */
    private fun createScheduleRequest(
        filialItem: FilialListRequest.FilialItem,
        departmentItem: DepartmentListRequest.DepartmentItem,
        dCode: String,
        date: Date
    ): ScheduleRequest = ScheduleRequest(
        getSchedApp().controller,
        getSchedApp().imageController
    ).apply {
        setRequestFilial(filialItem.filial)
        schList.addAll(this@DoctScheduleNewActivity.getSchedApp().controller.sessionInfo.schList)
        depList = departmentItem.depNum
        doctList = dCode
        bDate = date
        fDate = date
        onlineMode = filialItem.onlineMode
        cashList = filialItem.cashId
        showFreeIntervals = true
        extInterv = rescheduleInfo.getOrNull()?.extInterval
        moveSchedId = rescheduleInfo.getOrNull()?.id
        pCode = this@DoctScheduleNewActivity.getSchedApp().controller.clientAuthId
        extpCode = this@DoctScheduleNewActivity.getSchedApp().controller.userAuthId
    }

    /**
     * Example: with doctor A selected at this filial and doctor B at another, only A's code is
     * returned for this filial.
     */
    private fun getDoctorDCodeOfFilial(filialItem: FilialListRequest.FilialItem): List<String> {
        val sessionInfo = getSchedApp().controller.sessionInfo
        val doctors = sessionInfo.selectedDoctors

        // Врачи выбранного филиала, а если таких нет, то все выбранные врачи
        return doctors
            .filter {
                it.filialKey == filialItem.toKey()
            }
            .ifEmpty { doctors }
            .map { it.dCode }
            // A doctor listed both for visits and online is selected twice; one request each.
            .distinct()
    }

    companion object {
        private const val EXTRA_RESCHEDULE_INFO = "DoctScheduleNewActivity.EXTRA_RESCHEDULE_INFO"
        private const val EXTRA_REF_ID = "DoctScheduleNewActivity.EXTRA_REF_ID"

        /**
         * Passes the doctors, filials and department from sessionInfo to the other overload.
         */
        fun getIntent(
            context: Context,
            sessionInfo: SchedController.SessionInfo,
            sessionMediator: CustomActivity.SessionMediator,
            info: RescheduleInfo? = null,
            refId: String? = null
        ) = getIntent(
            context,
            doctors = sessionInfo.selectedDoctors,
            sessionInfo.selectedFilials,
            sessionInfo.departmentItem,
            sessionMediator,
            info,
            refId
        )

        /**
         * Throws IllegalArgumentException when no doctor or filial is given. Writes the choices to
         * the session through sessionMediator while building the intent. The reschedule info is
         * cast to Parcelable? so the Parcelable overload of putExtra is used.
         */
        fun getIntent(
            context: Context,
            doctors: List<DoctorListRequest.DoctorItem>,
            filials: List<FilialListRequest.FilialItem>,
            departmentItem: DepartmentListRequest.DepartmentItem?,
            sessionMediator: CustomActivity.SessionMediator,
            info: RescheduleInfo? = null,
            refId: String? = null
        ) = Intent(context, DoctScheduleNewActivity::class.java)
            .apply {
                require(doctors.isNotEmpty()) { "Doctors must be selected" }
                require(filials.isNotEmpty()) { "Filials must be selected" }

                sessionMediator.apply {
                    setDoctorItems(doctors)
                    setFilials(filials)
                    setDepartment(departmentItem)
                }

                putExtra(EXTRA_RESCHEDULE_INFO, info as Parcelable?)
                putExtra(EXTRA_REF_ID, refId)
            }
    }

    /**
     * Empty when the intent has no extras or no RescheduleInfo under the key. A present value
     * makes the day requests move that record and passes its id to confirmation.
     */
    private val rescheduleInfo: Optional<RescheduleInfo> by lazy(LazyThreadSafetyMode.NONE) {
        intent.extras
            ?.let { extras ->
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable(EXTRA_RESCHEDULE_INFO, RescheduleInfo::class.java)
                } else {
                    extras.getParcelable<Parcelable>(EXTRA_RESCHEDULE_INFO) as? RescheduleInfo
                }
            }
            .let { Optional.ofNullable(it) }
    }

    /**
     * Empty when no reference id was passed; otherwise it is forwarded to the confirmation model.
     */
    private val refId by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(EXTRA_REF_ID)
            .let(Optional<String>::ofNullable)
    }
}
