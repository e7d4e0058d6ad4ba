/*
 * Shows one appointment record that getIntent leaves in the controller's sessionInfo, and lets the
 * user cancel, confirm, reschedule, pay, join online, open documents or add the visit to the
 * calendar. loadContent re-reads the record on every resume and after a confirmation, binds its
 * fields, wires the buttons and pushes the record into scheduleRecord. From that StateFlow,
 * onCreate derives flows for the reschedule, confirm and cancel buttons, the work date title, the
 * online button and the calendar permission label. Payment opens PaymentProcessActivity and then
 * returns to AppointmentActivity. Employee profiles get a reduced view.
 */
package ru.elmenia.medcabinet.schedule

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.android.ext.android.inject
import ru.elmenia.common.utils.Helpers.getStateIcon
import ru.elmenia.common.utils.Helpers.getStateText
import ru.elmenia.common.utils.Helpers.toPrice
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asStringRes
import ru.elmenia.common.models.ServiceItem
import ru.elmenia.common.utils.CalendarRepository
import ru.elmenia.common.utils.CalendarRepositoryHelper
import ru.elmenia.common.utils.ConferenceUtils
import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.utils.extension.android.setBackgroundTintDisable
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.domain.app.entity.AppPermissions
import ru.elmenia.domain.app.premission.AppPermissionManager
import ru.elmenia.domain.app.usecase.GetApiVersionUseCase
import ru.elmenia.medcabinet.BuildConfig
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityScheduleRecEditBinding
import ru.elmenia.medcabinet.doctor.RateBottomSheetDialogFragment
import ru.elmenia.medcabinet.doctor.documents.DocumentsListActivity
import ru.elmenia.medcabinet.main_parents.CustomEditActivity
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentActivity
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.dialog.PermissionsBanDialogFragment
import ru.elmenia.medcabinet.user.dialog.ReceiptEmailDialogFragment
import ru.elmenia.medcabinet.user.dialog.VariantsBaseDialogFragment
import ru.elmenia.medcabinet.user.payment.process.PaymentProcessActivity
import ru.elmenia.protocol.ScheduleRecConfirmRequest
import ru.elmenia.protocol.ScheduleRecListRequest.ScheduleRecListItem
import ru.elmenia.protocol.ScheduleRecListRequest.ScheduleRecListPaymentInfo
import ru.elmenia.protocol.ScheduleRecListServiceInfo
import ru.elmenia.protocol.ScheduleRecRemoveRequest
import ru.elmenia.protocol.ScheduleRecReserveRequest
import ru.elmenia.requests.ProfileClientInfoRequest
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.openAppSettings
import ru.elmenia.utils.openUri
import ru.elmenia.utils.setDebouncedOnClickListener
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingInflate
import ru.elmenia.utils.withHeader

/**
 * Dialog id of the removal message; its positive button finishes this screen in
 * onPositiveButtonDialogClick.
 */
private const val DIALOG_REMOVE_SCHEDULE_REC = 100
private const val REQUEST_CODE_READ_PHONE_PERMISSION = 1

class ScheduleRecInfoActivity : CustomEditActivity(), ReceiptEmailDialogFragment.OnReceiptEmailListener,
    VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener {

    internal val viewBinding by activityViewBindingInflate(ActivityScheduleRecEditBinding::inflate)

    companion object {
        // The record travels through sessionInfo rather than the intent, so it must be stored
        // before the activity starts; onDestroy clears it.
        fun getIntent(context: Context, scheduleRecItem: ScheduleRecListItem) : Intent {
            context.getSchedApp().controller.sessionInfo.scheduleRecListItem = scheduleRecItem

            return Intent(context, ScheduleRecInfoActivity::class.java)
        }
    }

    private var bottomSheetDialogFragment: RateBottomSheetDialogFragment? = null

    private lateinit var calendarRepositoryHelper: CalendarRepositoryHelper

    /**
     * Whether the services list is currently expanded; taps on the services container flip it.
     */
    private var expanded = false

    /**
     * Local copy of the session record, set by loadContent and again by doPay just before paying.
     */
    private var scheduleRecListItem: ScheduleRecListItem? = null

    /**
     * Label taps are emitted here and handled with mapLatest, so a new tap cancels a permission
     * request that is still running.
     */
    val actionPermissionLabelClick = ActionFlow<Unit>()

    private val scheduleRecord = MutableStateFlow<ScheduleRecListItem?>(null)

    private val adapter = ServicesAdapter()

    /**
     * Оплата после запуска
     */
    private val paymentProcessorLauncher =
        registerForActivityResult(PaymentProcessActivity.ProcessPayment()) {
            // После платежной сессии, возвращаемся в список приема врача
            doActionBack()
        }

    /**
     * Registered at construction, as activity result launchers must be; its result goes to
     * conferenceUtils.afterLaunchEsiaActivity.
     */
    private val esiaAuthLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onEsiaResult() }

    private val conferenceUtils by lazy(LazyThreadSafetyMode.NONE) {
        ConferenceUtils(this, esiaAuthLauncher)
    }

    private val getApiVersion: GetApiVersionUseCase by inject()
    private val appPermissionManager: AppPermissionManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        // Visible when the record allows removal or allowConfirm is 1, and the API version is at
        // least 2. mapLatest drops a pending version lookup when a new record arrives. stateIn
        // starts at false, so the buttons stay hidden until a record is known, and it keeps
        // upstream alive for 5 s after the last collector.
        val canRescheduleRecord = scheduleRecord
            .filterNotNull()
            .mapLatest {
                // Для этих сборок кнопки не показываем, иначе нужна версия API не ниже 2
                if (BuildConfig.FLAVOR !in arrayOf("ldcmedicinanf", "babyboom")) {
                    (it.allowRemove || it.allowConfirm == 1) && getApiVersion.invoke() >= 2
                } else false
            }.stateIn(lifecycleScope, SharingStarted.WhileSubscribed(5000), false)

        val showWorkDate = scheduleRecord
            .filterNotNull()
            .map {
                // The work date title shows only when the record has a non-blank date text.
                it.getDateText().isBlank().not()
            }.stateIn(lifecycleScope, SharingStarted.WhileSubscribed(5000), false)

        val isOnlineEnabled = scheduleRecord
            .filterNotNull()
            .map {
                // Online joining is enabled only when no restriction messages come back for the
                // record's appointment time window.
                ConferenceUtils.mapEventStatesToMsgRestriction(
                    this,
                    it.startDateTime,
                    it.endDateTime
                ).isEmpty()
            }.stateIn(lifecycleScope, SharingStarted.WhileSubscribed(5000), false)

        // combine emits only after both a record and a permission status have arrived, and again
        // whenever either changes. For example, a record with onlineType 1 and payState 0 hides
        // the label even without the permission, while a record with onlineType 0 shows it until
        // the permission is granted.
        val showPermissionLabel = combine(
            scheduleRecord.filterNotNull(),
            appPermissionManager.watchPermissionStatus(AppPermissions.Calendar)
        ) { record, status ->
            ShowPermissionLabel(record, status)
        }.map {
            // The label asks for the calendar permission, so it is visible only while the
            // permission is not granted, and not for an online record (onlineType > 0) that is
            // still unpaid (payState 0). A null paymentInfo does not count as unpaid.
            !it.isPermissionGranted && !(it.scheduleRecord.onlineType > 0 &&
                    (it.scheduleRecord.paymentInfo?.payState == 0))
        }.stateIn(lifecycleScope, SharingStarted.WhileSubscribed(5000), false)

        // Collected for the whole life of the activity, independent of observerContext.
        actionPermissionLabelClick
            .mapLatest { requestPermissionCalendar() }
            .launchIn(lifecycleScope)

        viewBinding.permissionLabel.root.setDebouncedOnClickListener {
            actionPermissionLabelClick.tryEmit(Unit)
        }

        observerContext {
            // One flag drives all three buttons, so reschedule, confirm and cancel appear
            // together.
            canRescheduleRecord.onEach { isVisible ->
                viewBinding.btnRescheduleRecord.isVisible = isVisible
                viewBinding.btnConfirmRecord.isVisible = isVisible
                viewBinding.scheduleRecBtnCancel.isVisible = isVisible
            }.launchIn(lifeCycleOwner.lifecycleScope)

            showWorkDate.onEach { isVisible ->
                viewBinding.scheduleRecWorkDateTitle.isVisible = isVisible
            }.launchIn(lifeCycleOwner.lifecycleScope)

            isOnlineEnabled.onEach { isEnabled ->
                viewBinding.scheduleRecBtnOnline.isEnabled = isEnabled
            }.launchIn(lifeCycleOwner.lifecycleScope)

            showPermissionLabel.onEach { isVisible ->
                viewBinding.permissionLabel.root.isVisible = isVisible
            }.launchIn(lifeCycleOwner.lifecycleScope)
        }
    }

    private suspend fun requestPermissionCalendar() : Boolean {
        // Returns true when granted. A refusal marked never-again shows
        // PermissionsBanDialogFragment with the calendar rationale; any other refusal returns
        // false without a dialog.
        val requestResult =
            appPermissionManager.requestPermission(AppPermissions.Calendar)

        if (requestResult.granted) {
            return true
        }

        if (requestResult.neverAgain) {
            PermissionsBanDialogFragment
                .createDialog(
                    message = R.string.permission_check_rationaly_message.asStringRes(
                        R.string.permission_check_rationaly_permission_calendar_to.asStringRes(),
                        R.string.permission_check_rationaly_permission_calendar_to.asStringRes()
                    )
                )
                .show(supportFragmentManager, "PermissionsBanDialog")
        }

        return false
    }

    override fun onResume() {
        super.onResume()

        // Re-reads the session record on every resume, so the screen reflects the record as it is
        // now stored.
        loadContent()
    }

    override fun onStop() {
        // dismissAllowingStateLoss avoids an exception when dismissing after the state has been
        // saved.
        bottomSheetDialogFragment?.dismissAllowingStateLoss()
        super.onStop()
    }

    override fun onDestroy() {
        // On a configuration change the record stays, so the recreated activity can load it again;
        // otherwise it is removed from the session.
        if (!isChangingConfigurations) {
            getSchedApp().controller.sessionInfo.scheduleRecListItem = null
        }
        super.onDestroy()
    }

    override fun onEmailSaved() {
        // Payment continues once the receipt email has been saved.
        doPay()
    }

    override fun onEmailDialogCanceled() {
        super.onEmailDialogCanceled()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Request code 1 is the phonePermissionRequestCode that executeOnline passes. The
            // first grant result, or null when there is none, goes to conferenceUtils.
            1 -> {
                conferenceUtils.checkGrantResult(grantResults.firstOrNull())
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onPositiveButtonDialogClick(dialogId: Int, extra: Bundle?) {
        when (dialogId) {
            // 100 is DIALOG_REMOVE_SCHEDULE_REC, so closing the removal message closes the screen.
            // 200 opens the app settings, and any other id is passed to conferenceUtils.
            100 -> finish()
            200 -> openAppSettings()
            else -> conferenceUtils.onPositiveButtonDialogClick(dialogId, extra)
        }
    }

    override fun onNegativeButtonDialogClick(dialogId: Int, arg: Bundle?) {
        super.onNegativeButtonDialogClick(dialogId, arg)
    }

    private fun onEsiaResult() {
        conferenceUtils.afterLaunchEsiaActivity()
    }

    private fun loadContent() {
        with(viewBinding) {
            // The record is copied to the field and to scheduleRecord before the null check. A
            // null value is filtered out by the derived flows, and the screen finishes.
            val scheduleRecItem = getSchedApp().controller.sessionInfo.scheduleRecListItem.also { this@ScheduleRecInfoActivity.scheduleRecListItem = it }
                .also { scheduleRecord.value = it }
            if (scheduleRecItem == null) {
                finish()
                return
            }
            val address = scheduleRecItem.filialAddress
            showOnMapContainer.isVisible = address.isNullOrBlank().not()
            showOnMapContainer.setOnClickListener {
                // Builds a geo URI at 0,0 with the encoded address as the query; the container is
                // hidden when the address is blank.
                Uri.parse("geo:0,0?q=${Uri.encode(address)}")
                    .also { uri ->
                        openUri(uri)
                    }
            }
            scheduleRecFilial.text = scheduleRecItem.fName
            scheduleRecDepartment.text = scheduleRecItem.getDepWithRoom()
            scheduleRecDoctor.text = scheduleRecItem.dName
            scheduleRecDate.text = scheduleRecItem.getDateTextWithDay()
            scheduleRecInterval.text = scheduleRecItem.getTimeInterval()
            // Null services count as 0 and also hide the services container below.
            scheduleRecServicesText.text =
                getString(
                    R.string.schedule_rec_services,
                    (scheduleRecItem.services?.size ?: 0).toString()
                )
            scheduleRecServicesContainer.makeVisibleOrGone(scheduleRecItem.services?.any() ?: false)
            scheduleRecCommentText.text = scheduleRecItem.schedComment
            scheduleRecCommentContainer.isVisible = scheduleRecItem.schedComment.isNotBlank()
            // The complaint treatment label shows only when the payment info says so; missing
            // payment info hides it.
            tvComplaintTreatLabel.isVisible = scheduleRecItem.paymentInfo?.isComplaintTreat ?: false
            cardDocumentsText.text = getString(R.string.schedule_redirect_documents_count, scheduleRecItem.attachСount.toString())
            // Shows the documents card only when the record has a non-blank schedPlaceId;
            // executeOnline uses the same test for its document button.
            cardDocuments.makeVisibleOrGone(scheduleRecItem.schedPlaceId.isNotBlank())

            cardDocuments.setOnClickListener { onClickDocuments() }

            btnRescheduleRecord.setOnClickListener {
                onRescheduleClick(scheduleRecItem)
            }

            scheduleRecBtnCancel.setOnClickListener {
                AlertDialog.Builder(
                    this@ScheduleRecInfoActivity,
                    R.style.MedCabinetNewThemeWithoutActionBarAlertDialog
                )
                    .setTitle(R.string.schedule_rec_alert_title)
                    .setMessage(
                        resources.getString(
                            R.string.schedule_rec_alert_message,
                            scheduleRecItem.getDateText(),
                            scheduleRecItem.getTimeInterval()
                        )
                    )
                    .setPositiveButton(R.string.common_yes) { dialog, which ->
                        doRemoveScheduleRec()
                    }
                    .setNegativeButton(R.string.common_no) { dialog, which ->
                    }
                    .show()
            }

            btnConfirmRecord.setOnClickListener {
                doConfirmScheduleRec()
            }
            scheduleRecBtnComplete.setOnClickListener {
                executePay()
            }

            scheduleRecBtnOnline.setOnClickListener {
                executeOnline()
            }
            scheduleRecBtnComplete.setBackgroundTintDisable()

            val formatDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Both dates are formatted to yyyy-MM-dd and parsed back, dropping the time of day.
            // endDate is therefore true only for a work date before today, and a visit later today
            // still counts as upcoming.
            val calendarEndDate = formatDate.parse(formatDate.format(scheduleRecItem.workDate))
            val calendarCurrentDate = formatDate.parse(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time))
            val endDate = calendarEndDate.time < calendarCurrentDate.time

            // The online button needs an onlineType above 0, a payState other than 0 (a missing
            // paymentInfo passes) and a work date not in the past.
            scheduleRecBtnOnline.isVisible = (scheduleRecItem.onlineType > 0 && scheduleRecItem.paymentInfo?.payState != 0) &&
                    !endDate
            // The pay button needs payment info and an onlineType from 0 to 2.
            scheduleRecBtnComplete.isVisible = scheduleRecItem.paymentInfo != null &&
                    (scheduleRecItem.onlineType in 0..2)

            val repository = CalendarRepository(this@ScheduleRecInfoActivity)
            // Looks up an existing calendar event by schedId, or by an empty id when schedId is
            // null.
            val isAdded = repository.checkCalendarEventIsAdded(scheduleRecItem.schedId ?: "")

            // A past visit hides the calendar card.
            if (endDate) addCalendarContainer.isVisible = false

            if (isAdded) {
                // Already in the calendar: a grey, disabled card with the in-calendar text.
                bindCalendarCard(R.string.schedule_redirect_in_calendar, R.color.main_grey, false)
            } else {
                // This is a local state that is fresh on each loadContent. The helper moves it from
                // NONE through ADDING to CREATED, so a second tap while adding is ignored; once the
                // event is created the card shows that it is in the calendar.
                var addEvent = ScheduleRecReserveRequest.EventState.NONE
                calendarRepositoryHelper = CalendarRepositoryHelper(
                    this@ScheduleRecInfoActivity,
                    object : CalendarRepositoryHelper.EventHolder {
                        override var event: ScheduleRecReserveRequest.EventState
                            get() = addEvent
                            set(value) {
                                addEvent = value
                                when (value) {
                                    // Disables the card with the "adding" text while the helper
                                    // inserts the event.
                                    ScheduleRecReserveRequest.EventState.ADDING -> bindCalendarCard(
                                        text = R.string.schedule_rec_button_adding_calendar,
                                        bgColorId = R.color.main_grey,
                                        isEnabled = false
                                    )
                                    ScheduleRecReserveRequest.EventState.CREATED -> bindCalendarCard(
                                        R.string.schedule_redirect_in_calendar, R.color.main_grey, false
                                    )
                                    // After a failed add the card is offered again.
                                    ScheduleRecReserveRequest.EventState.NONE -> bindCalendarCard(
                                        R.string.schedule_redirect_add_to_calendar, R.color.primary, true
                                    )
                                }
                            }
                    })

                viewBinding.addCalendarContainer.setOnClickListener {
                    // The event spans the record's start and end times and carries the doctor and
                    // filial names and the schedId.
                    calendarRepositoryHelper.onClickAddToCalender(
                        CalendarRepository.CalendarEvent(
                            startMillis = scheduleRecItem.getStartDateTime().time,
                            endMillis = scheduleRecItem.getEndDateTime().time,
                            doctorName = scheduleRecItem.dName,
                            filialName = scheduleRecItem.fName,
                            schedId = scheduleRecItem.schedId ?: ""
                        )
                    )
                }
            }

            val payInfo = scheduleRecItem.paymentInfo

            if (payInfo != null) {
                // States 2 and 1 disable the pay button with paid or in-progress text, and 0
                // enables it with the amount. Any other value leaves both texts unchanged.
                when (payInfo.payState) {
                    2 -> {
                        scheduleRecStatusValue.text = getString(R.string.payments_paid)
                        scheduleRecBtnComplete.text = getString(R.string.payments_paid)
                        scheduleRecBtnComplete.isEnabled = false
                    }
                    1 -> {
                        scheduleRecStatusValue.text = getString(R.string.payments_in_progress)
                        scheduleRecBtnComplete.text = getString(R.string.payments_in_progress)
                        scheduleRecBtnComplete.isEnabled = false
                    }
                    0 -> {
                        val bns = getString(R.string.schedule_rec_btn_text_pay,
                            payInfo.payAmount.toPrice(this@ScheduleRecInfoActivity))
                        scheduleRecStatusValue.text = getString(R.string.payments_not_paid)
                        scheduleRecBtnComplete.text = bns
                        scheduleRecBtnComplete.isEnabled = true
                    }
                }
            }

            if (scheduleRecItem.services != null && scheduleRecItem.services.isNotEmpty()) {
                scheduleRecServicesList.adapter = adapter
                // Services are grouped by approvState in first-seen order, and each group is
                // preceded by a header built from its first service. For example, states A, B, A
                // give header A, s1, s3, header B, s2.
                adapter.items =
                    scheduleRecItem.services.groupBy { it.approvState }
                        .flatMap {
                            it.value.map(::toServiceItem)
                                .withHeader(it.value.first().toHeaderItem())
                        }
                scheduleRecServicesContainer.setOnClickListener {
                    expanded = !expanded
                    toggle(expanded)
                    // The arrow turns 180 degrees while expanded.
                    scheduleRecServicesImage.rotation = if (expanded) 180f else 0f
                }
            }

            // Скрываем элементы для сотрудника
            if (getSchedApp().controller.activeProfile?.isEmployee == true) {
                addCalendarContainer.isVisible = false
                scheduleRecBtnComplete.isVisible = false
                scheduleRecBtnOnline.isVisible = false

                val paymentInfo = scheduleRecItem.paymentInfo
                // The patient sum shows only for a payAmount above 0; missing payment info counts
                // as 0.0.
                if ((paymentInfo?.payAmount ?: 0.0) > 0) {
                    scheduleRecSumPatientTitle.isVisible = true
                    scheduleRecSumPatientValue.isVisible = true
                    scheduleRecSumPatientValue.text =
                        scheduleRecItem.paymentInfo?.payAmount.toPrice(this@ScheduleRecInfoActivity)
                }

                // Depends on the payState branch above, the only place in this method that sets
                // the status text.
                if (scheduleRecStatusValue.text.toString().isNotBlank()) {
                    scheduleRecStatusValue.isVisible = true
                    scheduleRecStatusTitle.isVisible = true
                }
            }

            initPatientView()
        }
    }

    fun bindCalendarCard(@StringRes text: Int, @ColorRes bgColorId: Int, isEnabled: Boolean) {
        // Sets the text, the background colour and whether taps reach the card's click listener.
        viewBinding.addToCalendarText.setText(text)
        viewBinding.cardAddToCalendarBackground.setBackgroundColor(
            ResourcesCompat.getColor(resources, bgColorId, null)
        )
        viewBinding.addCalendarContainer.isEnabled = isEnabled
    }

    private fun onClickDocuments() {
        if (!checkInternetConnection())
            return

        Intent(this, DocumentsListActivity::class.java)
            .apply {
                // SINGLE_TOP reuses the documents screen if it is already on top instead of
                // starting another copy.
                flags = FLAG_ACTIVITY_SINGLE_TOP
            }.also { intent ->
                startActivity(intent)
            }
    }

    private fun initPatientView() {
        viewBinding.apply {
            toolbarLayout.toolbarTitle.text =
            resources.getString(R.string.schedule_rec_title)

            toolbarLayout.toolbarBack.setOnClickListener {
                finish()
            }

            // Заголовок - Специальный заголовок для сотрудников
            if (getSchedApp().controller.activeProfile?.isEmployee == true) {
                toolbarLayout.toolbarSubTitle.text = getSchedApp().controller.clientAuth?.clientMainInfo?.pName
                toolbarLayout.toolbarSubTitle.makeVisible()
            }
        }
    }

    private fun toggle(expand: Boolean) {
        viewBinding.containerService.run {
            // Fades over 500 ms. Expanding shows the container at once; collapsing hides it after
            // 600 ms so the fade can finish first.
            animate()
                .alpha(if (expand) 1f else 0f)
                .setDuration(500)
                .start()

            if (expand)
                visibility = View.VISIBLE
            else
                postDelayed(600) {
                    visibility = View.GONE
                }
        }
    }

    private fun doRemoveScheduleRec() {
        if (!checkInternetConnection())
            return

        // The request targets the session record's filial and schedId, with the client and user
        // auth ids as pCode and extpCode.
        val item = getSchedApp().controller.sessionInfo.scheduleRecListItem
        ScheduleRecRemoveRequest(getSchedApp().controller, getSchedApp().imageController).apply {
            requestFilial = item.filial
            schedId = item.schedId
            pCode = getSchedApp().controller.clientAuthId
            extpCode = getSchedApp().controller.userAuthId
        }.also { request ->
            @Suppress("DEPRECATION")
            RemoveRequestTask(
                this,
                item,
                request,
                applicationContext,
                LoaderManager.getInstance(this),
                supportFragmentManager,
                getSchedApp(),
                getString(R.string.progress_schedule_cancel)
            ).execute(request)
        }
    }

    private fun doConfirmScheduleRec() {
        if (!checkInternetConnection())
            return

        // Built like the removal request, from the session record's filial and schedId.
        ScheduleRecConfirmRequest(getSchedApp().controller, getSchedApp().imageController).apply {
            val item = getSchedApp().controller.sessionInfo.scheduleRecListItem
            requestFilial = item.filial
            schedId = item.schedId
            pCode = getSchedApp().controller.clientAuthId
            extpCode = getSchedApp().controller.userAuthId
        }.also { request ->
            @Suppress("DEPRECATION")
            ConfirmRequestTask(
                request,
                this,
                applicationContext,
                LoaderManager.getInstance(this),
                supportFragmentManager,
                getSchedApp(),
                getString(R.string.progress_confirm)
            ).execute(request)
        }
    }

    private fun executeOnline() {
        // Without a session record nothing happens. The document button follows the same
        // schedPlaceId test as the documents card.
        val scheduleRecCard = getSchedApp().controller.sessionInfo.scheduleRecListItem ?: return

        conferenceUtils.executeOnline(
            conferenceObjectId = scheduleRecCard.schedId!!,
            addDocumentButton = scheduleRecCard.schedPlaceId.isNullOrBlank().not(),
            phonePermissionRequestCode = 1
        )
    }

    private fun onRescheduleClick(scheduleRecCard: ScheduleRecListItem) {
        // Asks first, naming the record's filial and department; only continue leads to
        // doReschedule.
        AlertDialog.Builder(
            this,
            R.style.MedCabinetNewThemeWithoutActionBarAlertDialog
        )
            .setTitle(R.string.alert_title_warning)
            .setMessage(
                getString(
                    R.string.schedule_rec_dialog_reschedule_message,
                    scheduleRecCard.fName,
                    scheduleRecCard.depName
                )
            )
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.continue_) { _, _ ->
                doReschedule(scheduleRecCard)
            }.show()
    }

    private fun doReschedule(scheduleRecCard: ScheduleRecListItem) {
        if (!checkInternetConnection())
            return

        AddAppointService
            .getInstance(this)
            .apply {
                // The appointment service's session is cleared and refilled from this record
                // before its next screen opens, so no earlier booking data carries over.
                clearSessionInfo()
                setSessionInfo(scheduleRecCard)
            }.startNextActivity(this, sessionMediator)
    }

    private fun executePay() {
        // The helper either shows the receipt email dialog or runs doPay directly; after an email
        // is saved, onEmailSaved calls doPay.
        ReceiptEmailDialogFragment.showFragmentForEmailOrDoActionIfOk(this) { doPay() }
    }

    private fun doPay() {
        scheduleRecListItem = getSchedApp().controller.sessionInfo.scheduleRecListItem
        // doActionBack later copies this action into profileAction. Without payment info nothing
        // is launched.
        getSchedApp().paymentAction = ProfileClientInfoRequest.ClientAuthAction.CA_MY_SCHEDULE

        scheduleRecListItem?.paymentInfo?.run {
            launchPayment(this)
        }
    }

    /**
     * Запускает экран оплаты
     *
     * @param paymentInfo Данные по оплате
     */
    private fun launchPayment(paymentInfo: ScheduleRecListPaymentInfo) {
        val oAuthRequest = getSchedApp().controller.oAuth
        val clientAuthRequest = getSchedApp().controller.clientAuth
        // Without an active profile nothing is launched. The access token is URI-encoded, and the
        // other values are appended as they are.
        val activeProfile = getSchedApp().controller.activeProfile ?: return
        val sb = "https://" + activeProfile.siteAddress + "/api/payment"
        val paramsPayment = "?access_token=" + Uri.encode(oAuthRequest.authInfo.accessToken) +
                "&pcode=" + clientAuthRequest.clientMainInfo.pCode +
                "&orderid=" + paymentInfo.orderId +
                "&filial=" + paymentInfo.filial +
                "&payprofileid=" + paymentInfo.payProfileId +
                "&payamount=" + paymentInfo.payAmount +
                "&paymethod=" + "AC"

        val uri = Uri.parse(sb + paramsPayment)
        Log.i("MedCabinetDebug", sb)
        paymentProcessorLauncher.launch(uri)
    }

    private fun doActionBack() {
        getSchedApp().apply {
            // Carries the action set in doPay over to profileAction before AppointmentActivity
            // opens, with no transition animation.
            profileAction = paymentAction
        }
        overridePendingTransition(0, 0)
        startActivity(
            Intent(this@ScheduleRecInfoActivity, AppointmentActivity::class.java)
        )
        finish()
    }

    /** Преобразование сервисов с добавлением заголовка со статусом приема */
    private fun ScheduleRecListServiceInfo.toHeaderItem() =
        ServiceItem(
            id = UUID.randomUUID().toString(),
            text = getStateText(resources),
            icon = getStateIcon()
        )

    /**
     * A null icon makes ServicesAdapter draw this as a plain service row.
     */
    private fun toServiceItem(serviceInfo: ScheduleRecListServiceInfo) =
        ServiceItem(
            id = UUID.randomUUID().toString(),
            text = serviceInfo.schName,
            icon = null
        )

    /** The visit is confirmed: a message, and the card is refreshed */
    fun onRecordConfirmed() {
        AlertDialogFragment.createDialog(
            message = R.string.schedule_rec_confirm_success.asStringRes(),
            positiveButtonText = R.string.close.asStringRes()
        ).show(supportFragmentManager, "confirm_information_dialog")
        // Re-binds the screen from the session record after the confirmation.
        loadContent()
    }

    /** Диалоговое окно с сообщением */
    fun showRemoveInformationDialog(message: ResourcesString) {
        AlertDialogFragment.createDialog(
            title = R.string.schedule_rec_info_dilog_remove_title.asStringRes(),
            message = message,
            positiveButtonText = R.string.close.asStringRes(),
            dialogId = DIALOG_REMOVE_SCHEDULE_REC
        ).apply {
            // Not cancelable, so the user must press the button, whose dialog id finishes the
            // screen.
            isCancelable = false
        }.show(supportFragmentManager, "remove_information_dialog")
    }
}
