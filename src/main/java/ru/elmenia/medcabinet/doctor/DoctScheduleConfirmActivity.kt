/*
 * Shows a summary of the picked appointment, built from a DoctScheduleConfirmationModel passed in
 * the intent and from the filial held in the session, and reserves it on confirm. The reserve
 * request is filled from the session's schedule, department, filial and free-schedule items, plus
 * the model's reschedule and reference ids. On success, any calendar event of the rescheduled
 * record is deleted, the redirect screen opens and this screen finishes. A toolbar info button
 * shows a server-provided text and is visible only while that text is non-blank. A progress
 * indicator follows the active jobs once a state has held for 300 ms.
 */
package ru.elmenia.medcabinet.doctor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.android.ext.android.inject
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.models.DoctScheduleConfirmationModel
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.utils.extension.doctor.isOnline
import ru.elmenia.common.utils.extension.isHasAddr
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.usecase.GetServerResourceValueUseCase
import ru.elmenia.interaction.DeleteCalendarEvent
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityDoctScheduleConfirmBinding
import ru.elmenia.medcabinet.main_parents.CustomSessionActivity
import ru.elmenia.medcabinet.schedule.ScheduleRecRedirectActivity
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentActivity
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.protocol.ScheduleRecReserveRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.ActiveJobOperator
import ru.elmenia.utils.bind
import ru.elmenia.utils.openUri
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

private const val EXTRA_CONFIRMATION_MODEL = "EXTRA_CONFIRMATION_MODEL"
private const val EXTRA_RESERVE_PARAM_NAME = "EXTRA_RESERVE_PARAM_NAME"
private const val EXTRA_RESERVE_PARAM_VALUE_ID = "EXTRA_RESERVE_PARAM_VALUE_ID"

class DoctScheduleConfirmActivity : CustomSessionActivity() {

    private val viewBinding: ActivityDoctScheduleConfirmBinding by ActivityViewBindingProperty(
        ViewBindingFactory<ComponentActivity, ActivityDoctScheduleConfirmBinding> {
            ActivityDoctScheduleConfirmBinding.inflate(it.layoutInflater)
        }
    )

    /**
     * Shared appointment state. Its isReschedule flag picks the confirm button label and shows the
     * cancel-reschedule button.
     */
    private val addAppointService by lazy(LazyThreadSafetyMode.NONE) { AddAppointService.getInstance(this) }

    /**
     * Throws when the intent has no extras or no model under the key. Both getIntent overloads
     * always put the model.
     */
    private val confirmationModel by lazy(LazyThreadSafetyMode.NONE) {
        val extras = checkNotNull(intent.extras)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(EXTRA_CONFIRMATION_MODEL, DoctScheduleConfirmationModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<Parcelable>(EXTRA_CONFIRMATION_MODEL) as? DoctScheduleConfirmationModel
        }!!
    }

    /**
     * Tracks running jobs. Its hasActiveJobs flow drives the progress indicator and is passed to
     * bind for the info button.
     */
    private val activeJobOperator = ActiveJobOperator()

    /**
     * Info-button clicks are pushed here with tryEmit, so the click listener never suspends.
     */
    private val actionInformationClick: MutableSharedFlow<Unit> = ActionFlow()

    private val getServerResourceValue by inject<GetServerResourceValueUseCase>()

    // Text for the information dialog, chosen by whether the doctor list is for online appointments
    @OptIn(ExperimentalCoroutinesApi::class)
    private val informationSource by lazy {
        // Emits once: the online flag of the controller's doctorListRequest, or false when there
        // is none. flatMapLatest then switches to the use case's flow for the matching key. The
        // state starts as null and stays null until the text arrives.
        flow {
            val hospital = schedApp.controller.doctorListRequest
            val isMedical = hospital != null && hospital.isOnline
            emit(isMedical)
        }.map {
            if (it) ServerResourceKey.CONFIRMATION_INTO_ONLINE_TEXT
            else ServerResourceKey.CONFIRMATION_INTO_MEDICAL_TEXT
        }.flatMapLatest {
            getServerResourceValue(it)
        }.stateIn(
            scope = lifecycleScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )
    }

    /**
     * Starts as false, so the info button stays hidden until a non-blank text arrives. It is
     * started lazily and never stops, so once collected it keeps informationSource subscribed.
     * That keeps informationSource.value current for the click handler.
     */
    private val informationAvailable = informationSource.map {
        !it.isNullOrBlank()
    }.stateIn(
        scope = lifecycleScope,
        started = SharingStarted.Lazily,
        initialValue = false
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)

        viewBinding.toolbar.setOnBackClickListener { finish() }
        viewBinding.toolbar.setOnAdditionalActionClickListener {
            actionInformationClick.tryEmit(Unit)
        }

        // Clicks go through throttleFirst. A click while the text is still null is dropped by
        // mapNotNull instead of opening an empty dialog.
        actionInformationClick.throttleFirst().mapNotNull {
            informationSource.value
        }.onEach {
            showInformationDialog(it)
        }.launchIn(lifecycleScope)

        observerContext {
            // debounce(300) passes a state on only after it has held for 300 ms. A job that starts
            // and ends within that time never shows the progress indicator.
            observe(activeJobOperator.hasActiveJobs.debounce(300)) {
                if (it) showProgress()
                else hideProgress()
            }
            observe(informationAvailable.bind(activeJobOperator)) {
                viewBinding.toolbar.setAdditionalActionVisible(it)
            }
        }

        initViews()
    }

    private fun initViews() = with(viewBinding) {
        val filialItem = schedApp.controller.sessionInfo.filialItem
        // The map row needs a filial with an address. A tap builds a geo URI with zero coordinates
        // and the URI-encoded address as the q search, so spaces become %20.
        showOnMapContainer.isVisible = filialItem.isHasAddr()

        showOnMapContainer.setOnClickListener {
            openUri(Uri.parse("geo:0,0?q=${Uri.encode(filialItem?.fAddr)}"))
        }

        // A filial whose onlineMode is 1 shows only its name, without the cabinet.
        confirmFilialName.text = getFilialNameTitle(
            confirmationModel,
            filialItem?.onlineMode == 1
        )
        confirmPatientName.text = confirmationModel.patient
        confirmDoctorName.text = confirmationModel.doctor
        // Only the first character is title-cased; the rest of the date text stays as given.
        confirmDateName.text = confirmationModel.date.replaceFirstChar(Char::titlecase)
        confirmTimeInterval.text = confirmationModel.timeInterval
        confirmTotalSumValue.text = confirmationModel.totalSum
        // A blank total sum hides both the amount and its label.
        confirmTotalSumValue.isVisible = !confirmationModel.totalSum.isBlank()
        confirmTotalSum.isVisible = !confirmationModel.totalSum.isBlank()
        // Options are listed one per line. When there are none, the whole options block is hidden.
        if (confirmationModel.options.isEmpty()) {
            confirmOptions.isVisible = false
        } else {
            confirmOptions.isVisible = true
            confirmOptionsList.text = confirmationModel.options.joinToString(
                separator = "\n"
            )
        }

        btnCancelReschedule.isVisible = addAppointService.isReschedule
        btnCancelReschedule.setOnClickListener { cancelReschedule() }

        confirmCancel.setOnClickListener { finish() }
        // The label is chosen in this order: reschedule first, then an employee profile, then the
        // default text.
        confirmSchedule.text = if (addAppointService.isReschedule) {
            getString(R.string.confirmation_confirm_reschedule)
        } else {
            val activeProfile = schedApp.controller.activeProfile
            if (activeProfile != null && activeProfile.isEmployee) {
                getString(R.string.confirmation_schedule_by_employee)
            } else {
                getString(R.string.confirmation_schedule)
            }
        }
        confirmSchedule.setOnClickListener { doScheduleRecReserve() }
    }

    /**
     * Example: filial " Central " and cabinet "12" give "Central, кабинет 12". When divideCabinet
     * is true or the cabinet is empty, only the trimmed filial is shown. The cabinet itself is not
     * trimmed.
     */
    private fun getFilialNameTitle(
        scheduleConfirmationModel: DoctScheduleConfirmationModel,
        divideCabinet: Boolean
    ): String = if (divideCabinet) {
        scheduleConfirmationModel.filial.trim()
    } else {
        "${scheduleConfirmationModel.filial.trim()}${scheduleConfirmationModel.cabinet.let {
            if (it.isEmpty()) "" else ", кабинет $it"
        }}"
    }

    private fun doScheduleRecReserve() {
        // Each required session item is checked in turn. If any is missing, the tap does nothing
        // and shows no message.
        if (!checkInternetConnection()) return

        val scheduleItem = schedApp.controller.sessionInfo.scheduleItem ?: return
        val departmentItem = schedApp.controller.sessionInfo.departmentItem ?: return
        val filialItem = schedApp.controller.sessionInfo.filialItem ?: return
        val doctScheduleFreeItem = schedApp.controller.sessionInfo.doctScheduleFreeItem ?: return

        // The times come from the picked schedule item, the doctor code and filial from the
        // session's free-schedule item, and the online type from the session filial. schedId
        // carries the reschedule id, which is null for a new record.
        val request = ScheduleRecReserveRequest(
            schedApp.controller,
            schedApp.imageController
        ).apply {
            setRequestFilial(doctScheduleFreeItem.filial)
            schList.addAll(schedApp.controller.sessionInfo.schList)
            dCode = doctScheduleFreeItem.dCode
            workDate = scheduleItem.wDate
            bHour = scheduleItem.bHour
            bMin = scheduleItem.bMin
            fHour = scheduleItem.fHour
            fMin = scheduleItem.fMin
            schedIdent = scheduleItem.schedIdent
            depNum = departmentItem.depNum
            onlineType = filialItem.onlineMode
            schedId = confirmationModel.rescheduleId
            refId = confirmationModel.refId
            // Null unless the intent carries both the parameter name and the value id.
            paramQueryField = getParamQueryField()
            pCode = schedApp.controller.clientAuthId
            authMode = null
            extpCode = schedApp.controller.userAuthId
        }

        object : RequestAsyncTask<ScheduleRecReserveRequest>(
            applicationContext,
            LoaderManager.getInstance(this),
            supportFragmentManager,
            schedApp,
            getString(R.string.progress_schedule_make)
        ) {
            override fun getActivityContext(): Context = this@DoctScheduleConfirmActivity

            /**
             * The calendar event of the replaced record is removed only when rescheduling.
             * runCatching swallows any failure, so the redirect still happens.
             */
            override fun onSuccessExecute() {
                confirmationModel.rescheduleId?.let {
                    runCatching {
                        DeleteCalendarEvent(this@DoctScheduleConfirmActivity)
                            .deleteCalendarEvent(it)
                    }
                }

                // The redirect screen gets the server's reserve info and the picked schedule item.
                // Finishing removes this screen from the back stack.
                startActivity(
                    ScheduleRecRedirectActivity.getIntent(
                        this@DoctScheduleConfirmActivity,
                        request.scheduleRecReserveInfo,
                        scheduleItem
                    )
                )
                finish()
            }
        }.execute(request)
    }

    /**
     * Both extras are put only by the four-argument getIntent. If either is missing, no parameter
     * is sent with the reserve request.
     */
    private fun getParamQueryField(): ScheduleRecReserveRequest.ParamQueryField? {
        val paramName = intent.getStringExtra(EXTRA_RESERVE_PARAM_NAME)
        val paramValueId = intent.getStringExtra(EXTRA_RESERVE_PARAM_VALUE_ID)
        return if (paramName != null && paramValueId != null) {
            ScheduleRecReserveRequest.ParamQueryField(paramName, paramValueId)
        } else {
            null
        }
    }

    /**
     * Clears the shared appointment state, then opens AppointmentActivity. CLEAR_TOP drops any
     * screens above an existing instance, and finishAffinity closes this screen and the ones below
     * it in the task.
     */
    private fun cancelReschedule() {
        addAppointService.clearSessionInfo()
        val intent = Intent(this, AppointmentActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finishAffinity()
    }

    private fun showInformationDialog(information: String) {
        // The fixed tag names the dialog in the fragment manager.
        AlertDialogFragment.createInformationDialog(
            information.asPlaneRes()
        ).show(supportFragmentManager, "information_dialog")
    }

    companion object {

        private const val EXTRA_CONFIRMATION_MODEL = "EXTRA_CONFIRMATION_MODEL"
        private const val EXTRA_RESERVE_PARAM_NAME = "EXTRA_RESERVE_PARAM_NAME"
        private const val EXTRA_RESERVE_PARAM_VALUE_ID = "EXTRA_RESERVE_PARAM_VALUE_ID"

        fun getIntent(
            context: Context,
            doctScheduleConfirmationModel: DoctScheduleConfirmationModel,
            paramName: String,
            paramValueId: String
        ): Intent {
            // Builds the basic intent first, then adds the parameter extras that
            // getParamQueryField reads back.
            return getIntent(context, doctScheduleConfirmationModel).apply {
                putExtra(EXTRA_RESERVE_PARAM_NAME, paramName)
                putExtra(EXTRA_RESERVE_PARAM_VALUE_ID, paramValueId)
            }
        }

        fun getIntent(
            context: Context,
            doctScheduleConfirmationModel: DoctScheduleConfirmationModel
        ): Intent {
            // The model is stored as a Parcelable extra and read back by confirmationModel.
            return Intent(context, DoctScheduleConfirmActivity::class.java)
                .putExtra(EXTRA_CONFIRMATION_MODEL, doctScheduleConfirmationModel)
        }
    }
}
