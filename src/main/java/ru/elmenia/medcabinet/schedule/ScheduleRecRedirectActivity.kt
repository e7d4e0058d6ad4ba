/*
 * Shows the confirmation screen after an appointment is reserved, reading the reservation, branch,
 * doctor, free slot and schedule item from the controller's shared session info, which getIntent
 * fills before launch. onCreate builds a PayStateViewModel for the reservation and reruns loadData
 * on each pay-state emission, while a calendar-permission flow toggles the add-to-calendar card
 * and a permission label. loadData fills the fields and wires the buttons: pay builds a payment
 * URL and launches the payment screen, and its result refreshes the pay state; cancel sends a
 * remove request and returns home. The rating buttons step through StateRating, and employee
 * profiles get a different title and button set.
 */
package ru.elmenia.medcabinet.schedule

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.elmenia.common.utils.Helpers.toPriceOrEmpty
import ru.elmenia.common.asStringRes
import ru.elmenia.common.utils.CalendarRepositoryHelper
import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.utils.extension.isHasAddr
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.utils.extension.android.makeClickable
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.android.makeInvisible
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.utils.extension.android.setBackgroundTintDisable
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.domain.app.entity.AppPermissions
import ru.elmenia.domain.app.premission.AppPermissionManager
import ru.elmenia.interaction.ClickMyRecords
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityScheduleRedirectBinding
import ru.elmenia.medcabinet.doctor.DoctPersonalAreaPatientActivity
import ru.elmenia.medcabinet.doctor.DoctScheduleActivity
import ru.elmenia.medcabinet.doctor.DoctScheduleNewActivity
import ru.elmenia.medcabinet.doctor.documents.DocumentsListActivity
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.dialog.PermissionsBanDialogFragment
import ru.elmenia.medcabinet.user.dialog.ReceiptEmailDialogFragment
import ru.elmenia.medcabinet.user.dialog.VariantsBaseDialogFragment
import ru.elmenia.medcabinet.user.home.HomeActivity
import ru.elmenia.medcabinet.user.payment.process.PaymentProcessActivity
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.ScheduleRecRemoveRequest
import ru.elmenia.protocol.ScheduleRecReserveRequest
import ru.elmenia.protocol.ScheduleRequest
import ru.elmenia.requests.ProfileClientInfoRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.openAppSettings
import ru.elmenia.utils.openUri
import ru.elmenia.utils.setDebouncedOnClickListener

/**
 * Acts as the receipt-email listener, where onEmailSaved continues into doPay, and as the dialog
 * positive-click listener, which opens the app settings.
 */
class ScheduleRecRedirectActivity :
    CustomActivity(),
    ReceiptEmailDialogFragment.OnReceiptEmailListener,
    VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener {

    /**
     * States of the rating panel; setStateRaiting shows the one container that matches and hides
     * the other two.
     */
    enum class StateRating {
        LikeOrDislike,
        SendFeedback,
        Thanks
    }

    private lateinit var schedApp: SchedApplication
    private lateinit var binding: ActivityScheduleRedirectBinding
    private lateinit var payStateViewModel: PayStateViewModel
    val appPermissionManager: AppPermissionManager by inject()
    /**
     * Clicks on the permission label; they are collected with mapLatest, so a new click cancels a
     * permission request that is still suspended.
     */
    private val actionPermissionLabelClick = ActionFlow<Unit>()

    /**
     * Registered in onCreate because the Activity Result API needs registration before the
     * activity starts; it takes the payment URI built in generatePaymentURL.
     */
    private lateinit var paymentProcessorLauncher: ActivityResultLauncher<Uri>
    /**
     * Rebuilt on every loadData call, so the calendar card's click handler always uses the helper
     * bound to the current reservation.
     */
    private lateinit var calendarRepositoryHelper: CalendarRepositoryHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.pull_in_from_right, R.anim.pull_out_to_left)
        binding = ActivityScheduleRedirectBinding.inflate(layoutInflater)
        schedApp = applicationContext as SchedApplication

        // The result callback refreshes the pay state, which emits again and reruns loadData, so
        // the pay button and its price follow the new state.
        paymentProcessorLauncher = registerForActivityResult(
            PaymentProcessActivity.ProcessPayment()
        ) { payStateViewModel.refresh() }

        setContentView(binding.root)
        // The toolbar back arrow is hidden, so leaving the screen goes through the onBackPressed
        // dialog or the action cards.
        binding.scheduleRedirectToolbar.toolbarBack.makeInvisible()
        val recReserveInfo = schedApp.controller.sessionInfo.scheduleRecReserveInfo
        // With no reservation in session info, nothing is observed, loadData never runs and the
        // layout stays unfilled.
        if (recReserveInfo != null) {
            payStateViewModel = PayStateViewModel(this, recReserveInfo)
            // Each emission rebuilds the views; setOnClickListener replaces the earlier listeners,
            // so repeated calls do not stack handlers.
            payStateViewModel.payState.observe(this) { loadData(it) }

            // stateIn starts at false, so the card stays hidden until a real status arrives, and
            // WhileSubscribed(5000) keeps the upstream alive for 5 seconds after the last
            // collector stops.
            val permissionStatus = appPermissionManager.watchPermissionStatus(AppPermissions.Calendar)
                .map { isGranted -> isGranted }
                .stateIn(lifecycleScope, SharingStarted.WhileSubscribed(5000L), false)

            actionPermissionLabelClick.mapLatest { requestPermissionCalendar() }
                .launchIn(lifecycleScope)
            binding.permissionLabel.root.setDebouncedOnClickListener { actionPermissionLabelClick.tryEmit(Unit) }

            observerContext {
                lifeCycleOwner.lifecycleScope.launch {
                    permissionStatus.collect { isPermissionCalendarGranted ->
                        binding.containerAddCard.makeVisibleOrGone(isPermissionCalendarGranted)
                        binding.cardAddToCalendar.makeClickable(isPermissionCalendarGranted)
                        binding.permissionLabel.root.makeVisibleOrGone(!isPermissionCalendarGranted)
                    }
                }
            }
        }
    }

    /**
     * payState comes from the view model; only 0 counts as unpaid, as getIsNoPayment shows.
     */
    private fun loadData(payState: Int?) {

        val recReserveInfo = schedApp.controller.sessionInfo.scheduleRecReserveInfo
        val fillialItem = schedApp.controller.sessionInfo.filialItem
        val doctorItem = schedApp.controller.sessionInfo.doctorItem
        val schedulePositionItem = schedApp.controller.sessionInfo.doctScheduleFreeItem
        val scheduleItem = schedApp.controller.sessionInfo.scheduleItem

        // If any of these three is missing, the fields and most buttons are left as they are, but
        // the cancel button and the title below are still set.
        if (scheduleItem != null && recReserveInfo != null && schedulePositionItem != null) {

            // The branch name and room are joined with no separator.
            binding.scheduleRedirectFilialValue.text =
                fillialItem.fName + schedulePositionItem.room
            binding.scheduleRedirectDocValue.text = doctorItem.dName
            binding.scheduleRedirectTimeValue.text =
                scheduleItem.timeInterval
            binding.scheduleRedirectDateValue?.text =
                SimpleDateFormat("dd.MM.yyyy EEE").format(scheduleItem.wDate).toString().uppercase(Locale.getDefault())

            // A missing payment info or comment becomes an empty string; a blank comment hides
            // both the title and the value.
            val orderComment = recReserveInfo.paymentInfo?.orderComment ?: ""
            binding.scheduleRedirectDescriptionValue.text = orderComment
            binding.scheduleRedirectDescriptionValue.makeVisibleOrGone(orderComment.isNotBlank())
            binding.scheduleRedirectDescriptionTitle.makeVisibleOrGone(orderComment.isNotBlank())

            // The documents card appears only for a non-blank schedPlaceId; the employee branch
            // below hides it in any case.
            binding.cardDocuments?.makeVisibleOrGone(recReserveInfo.schedPlaceId.isNullOrBlank().not())

            val profileClientInfo =
                schedApp.controller.activeProfile
            binding.cardProfileUser?.makeVisibleOrGone(profileClientInfo?.isEmployee == true)
            binding.cardProfileUser?.setOnClickListener {
                // Session info is cleared before the patient area opens, and CLEAR_TOP finishes
                // the activities above an existing instance of that screen.
                AddAppointService.getInstance(this).clearSessionInfo()
                val intent = Intent(this, DoctPersonalAreaPatientActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }

            // The add state lives on the reservation, so it survives a recreated screen.
            val calendarEventHolder = object : CalendarRepositoryHelper.EventHolder {
                // The helper reads and writes the event state through this holder, so a state set
                // by an earlier loadData call is still seen by the new helper.
                override var event: ScheduleRecReserveRequest.EventState
                    get() = recReserveInfo.eventState
                    set(value) {
                        recReserveInfo.eventState = value
                    }
            }
            calendarRepositoryHelper =
                CalendarRepositoryHelper(this, calendarEventHolder)

            binding.cardAddToCalendar.setOnClickListener {
                calendarRepositoryHelper.onClickAddToCalender(schedApp.controller)
            }

            binding.cardContinueRecords.setOnClickListener {
                // Each network action runs only when checkInternetConnection returns true;
                // otherwise the click does nothing here.
                if (checkInternetConnection()) {
                    onClickContinueRecords()
                }
            }

            binding.cardMyRecords.setOnClickListener {
                if (checkInternetConnection()) {
                    onClickMyRecords()
                }
            }
            binding.showOnMapContainer.visibility = if (fillialItem.isHasAddr()) View.VISIBLE else View.GONE
            binding.showOnMapContainer.setOnClickListener {
                // The address is encoded so that spaces and commas survive as one geo query; the
                // 0,0 coordinates leave the search to the query.
                val mapUri = Uri.parse("geo:0,0?q=${Uri.encode(fillialItem.fAddr)}")
                openUri(mapUri)
            }

            binding.cardContinueRecord?.setOnClickListener {
                val list = schedApp.controller.sessionInfo.schList
                // With services "A" and "B" this gives a space plus the service string formatted
                // with "A, B"; an empty list gives "", so the message names only the doctor.
                val namesServices = when {
                    list.isEmpty() -> ""
                    else -> ' ' + getString(
                        R.string.schedule_redirect_dialog_message_services,
                        list.joinToString { it.schName }
                    )
                }
                AlertDialog.Builder(this, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
                    .setTitle(R.string.schedule_redirect_continue_record)
                    .setMessage(getString(R.string.schedule_redirect_dialog_message, doctorItem.dName + namesServices))
                    .setPositiveButton(R.string.alert_yes) { di, _->
                        val sessionInfo = schedApp.controller.sessionInfo
                        // Session info is not cleared here, so the new schedule screen starts from
                        // the same selections.
                        startActivity(
                            DoctScheduleNewActivity.getIntent(this, sessionInfo, this.sessionMediator)
                        )
                        di.dismiss()
                    }
                    .setNegativeButton(R.string.alert_cancel) { di, _ ->
                        di.dismiss()
                    }
                    .show()
            }

            binding.scheduleRedirectPay.setBackgroundTintDisable()
            binding.scheduleRedirectPay.setOnClickListener {
                if (checkInternetConnection()) {
                    onClickPay()
                }
            }

            // рейтинг
            binding.containerLike.setOnClickListener {
                // Like opens the store review flow and dislike shows the feedback panel; both
                // check the connection first.
                if (checkInternetConnection()) {
                    likeAction()
                }
            }
            binding.containerDislike.setOnClickListener {
                if (checkInternetConnection()) {
                    dislikeAction()
                }
            }

            binding.cardDocuments?.setOnClickListener {
                if (checkInternetConnection()) {
                    onClickDocuments()
                }
            }

            binding.scheduleRedirectRaitSendFeedback.setOnClickListener {
                // The support string is split on single spaces into the recipient array, so two
                // space-separated entries give two recipients.
                val emails = resources.getString(R.string.config_info_support_mail)
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, emails.split(' ').toTypedArray())
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Проблема в мобильном приложении Android"
                    )
                }
                startActivity(Intent.createChooser(intent, "Отправить письмо"))
                // The panel moves to Thanks as soon as the chooser opens, whether or not a mail is
                // sent.
                setStateRaiting(StateRating.Thanks)
            }

            // Shown only when unpaid and the formatted price is non-blank; for example payState 0
            // with an empty price hides it.
            binding.scheduleRedirectPay.visibility =
                if (isSchedulePayVisible(this, payState = payState, scheduleRecReserveInfo = recReserveInfo)) View.VISIBLE else View.GONE
            if (getIsNoPayment(payState=payState)) {
                // The label is set whenever the state is unpaid, even if the button stays hidden.
                binding.scheduleRedirectPay.text = getString(R.string.payment_execute) + " " +
                        getPayPrice(this, recReserveInfo)

                // The timeout warning needs a positive payTimeout and a visible price; it shows
                // again on every unpaid emission, including after a payment refresh.
                if (recReserveInfo.paymentInfo.payTimeout?.let { it > 0 } == true &&
                    isPayButtonVisible(this, recReserveInfo)) {
                    val message = resources.getString(
                        R.string.schedule_redirect_alert_timeout,
                        recReserveInfo.paymentInfo.payTimeout.toString()
                    )
                    AlertDialog.Builder(this, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
                        .setTitle(R.string.alert_title_warning)
                        .setMessage(message)
                        .setPositiveButton(R.string.dialog_ok) { _, _ ->

                        }
                        .show()
                }

            }
        }

        // Wired outside the null check, so it is set even when the fields above were skipped.
        binding.scheduleRedirectCancel?.setOnClickListener {
            val mTitle = R.string.schedule_rec_alert_title
            val mText = resources.getString(
                R.string.schedule_rec_alert_message,
                scheduleItem.dateText,
                scheduleItem.timeInterval
            )
            android.app.AlertDialog.Builder(this, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
                .setTitle(mTitle)
                .setMessage(mText)
                .setPositiveButton(R.string.common_yes) { _, _ ->
                    if (checkInternetConnection()) {
                        cancelRecord()
                    }
                }
                .setNegativeButton(R.string.common_no) { _, _ ->

                }
                .show()
        }

        // The running total in session info is reset to zero on each load.
        schedApp.controller.sessionInfo.setTotalSum(0.0)

        val profileClientInfo = schedApp.controller.activeProfile
        // Runs after the pay visibility is set, so for employees it hides pay, rating and
        // documents whatever the earlier steps chose.
        if (profileClientInfo?.isEmployee == true) {
            binding.scheduleRedirectToolbar.toolbarTitle.setText(
                R.string.notification_schedule_success_by_employee
            )
            binding.cardDocuments?.makeGone()
            binding.cardContinueRecordsText?.setText(R.string.title_doctschedule)
            binding.cardMyRecordsText?.setText(R.string.title_employee_schedule)
            binding.containerSendRating.makeGone()
            binding.scheduleRedirectPay.makeGone()
            binding.scheduleRedirectCancel?.makeVisible()
            binding.scheduleRedirectPatientTitle?.makeVisible()
            binding.scheduleRedirectPatientValue?.makeVisible()
            binding.scheduleRedirectPatientValue?.text =
                schedApp.controller.clientAuth.clientMainInfo.pName
            binding.cardContinueRecordsImage?.setImageResource(R.drawable.ic_redirect_schedule)
        } else {
            binding.scheduleRedirectToolbar.toolbarTitle.setText(R.string.notification_schedule_success)
        }
    }

    /**
     * Builds a remove request from the session's branch and reserved schedule id plus the client
     * and user auth ids, then runs it through a loader-backed task with a progress dialog.
     */
    private fun cancelRecord() {
        val application = applicationContext as SchedApplication
        val scheduleRecRemoveRequest = ScheduleRecRemoveRequest(
            application.controller as SchedController,
            application.imageController
        )
        scheduleRecRemoveRequest.requestFilial = application.controller.sessionInfo.filialItem.filial
        scheduleRecRemoveRequest.schedId =
            application.controller.sessionInfo.scheduleRecReserveInfo.reserveSchedId
        scheduleRecRemoveRequest.pCode = application.controller.clientAuthId
        scheduleRecRemoveRequest.extpCode = application.controller.userAuthId

        val appContext = applicationContext
        val loaderManager = LoaderManager.getInstance(this)
        val fragmentManager = supportFragmentManager
        val titleIndicatorDialog = getString(R.string.progress_schedule_cancel)

        val requestTask = object : RequestAsyncTask<ScheduleRecRemoveRequest>(
            appContext,
            loaderManager,
            fragmentManager,
            application,
            titleIndicatorDialog
        ) {
            // On success the reservation is cleared before returning home; failures are left to
            // RequestAsyncTask, since nothing else is overridden here.
            override fun onSuccessExecute() {
                application.controller.sessionInfo.scheduleRecReserveInfo = null
                doActionBack()
            }

            override fun getActivityContext(): Context = this@ScheduleRecRedirectActivity
        }

        requestTask.execute(scheduleRecRemoveRequest)
    }

    /**
     * super is not called, so back never closes the screen directly: Continue goes through
     * onClickContinueRecords, which ends the task, and Cancel just closes the dialog.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Запись на приём успешно сформирована, продолжить запись?")

        builder.setPositiveButton("Продолжить") { dialog, which ->
            onClickContinueRecords()
            dialog.dismiss()
        }
        builder.setNegativeButton("Отмена") { dialog, which -> dialog.cancel() }
        val dialog = builder.create()
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request code 0 returns home, whatever its result code.
        if (requestCode == 0) {
            doActionBack()
        }
    }

    private fun onClickDocuments() {
        val intent = Intent(this, DocumentsListActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    private fun onClickContinueRecords() {
        // The profile action is set to making a schedule before the target screen opens;
        // overridePendingTransition(0, 0) turns off the transition animation.
        schedApp.setProfileAction(ProfileClientInfoRequest.ClientAuthAction.CA_MAKE_SCHEDULE)
        overridePendingTransition(0, 0)

        val profileClientInfo = schedApp.controller.activeProfile
        // Employees go to the doctor schedule and everyone else goes home; NEW_TASK with
        // SINGLE_TOP starts it, then exit ends this task.
        val targetIntent: Intent = if (profileClientInfo?.isEmployee == true) {
            Intent(this, DoctScheduleActivity::class.java)
        } else {
            Intent(this, HomeActivity::class.java)
        }
        targetIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        startActivity(targetIntent)
        exit()
    }

    fun onClickMyRecords() {
        ClickMyRecords.onClickMyRecords(this)
    }

    /**
     * Session info is cleared first, then finishAffinity closes this activity and those below it
     * in the task.
     */
    private fun exit() {
        AddAppointService.getInstance(this).clearSessionInfo()
        finishAffinity()
    }

    private fun onClickPay() {
        // The dialog fragment either asks for a receipt email, with onEmailSaved then calling
        // doPay, or calls doPay at once.
        ReceiptEmailDialogFragment.showFragmentForEmailOrDoActionIfOk(this, ::doPay)
    }

    override fun onEmailSaved() {
        doPay()
    }

    fun doPay() {

        val recReserveInfo = schedApp.controller.sessionInfo.scheduleRecReserveInfo

        // The stored payment action is what doActionBack later copies into the profile action.
        schedApp.setPaymentAction(ProfileClientInfoRequest.ClientAuthAction.CA_MY_SCHEDULE)
        val scheduleInfoPayment = recReserveInfo.paymentInfo
        generatePaymentURL(scheduleInfoPayment)
    }

    /**
     * Returns without launching anything when there is no active profile.
     */
    private fun generatePaymentURL(scheduleInfoPayment: ScheduleRecReserveRequest.ScheduleRecReservePaymentInfo) {
        val oauthControl = schedApp.controller.oAuth
        val clientAuthControl = schedApp.controller.clientAuth
        val profile = schedApp.controller.activeProfile ?: return

        val s = "https://${profile.siteAddress}/api/payment"
        val p = "?access_token=" +
                Uri.encode(oauthControl.authInfo.accessToken) +
                "&pcode=" + clientAuthControl.clientMainInfo.pCode +
                "&orderid=" + scheduleInfoPayment.orderId +
                "&filial=" + scheduleInfoPayment.filial +
                "&payprofileid=" + scheduleInfoPayment.payProfileId +
                "&payamount=" + scheduleInfoPayment.payAmount.toDouble() +
                "&paymethod=" + "AC"

        val result = Uri.parse("$s$p")
        paymentProcessorLauncher.launch(result)
    }

    /**
     * Copies the stored payment action into the profile action and opens home with NEW_TASK and
     * CLEAR_TOP; this activity is not finished here.
     */
    private fun doActionBack() {
        val clientInfoAction = schedApp.paymentAction
        schedApp.setProfileAction(clientInfoAction)

        overridePendingTransition(0, 0)
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Exactly one of the three rating containers is visible after each call.
     */
    private fun setStateRaiting(state:StateRating) {
        binding.containerSendRating.makeVisibleOrGone(state == StateRating.LikeOrDislike)

        binding.containerSendedRating.makeVisibleOrGone(state == StateRating.SendFeedback)

        binding.containerThanks.makeVisibleOrGone(state == StateRating.Thanks)
    }

    /**
     * The feedback panel's send button then moves the state to Thanks.
     */
    private fun dislikeAction() {
        setStateRaiting(StateRating.SendFeedback)
    }

    /**
     * Requests review info and launches the review flow, moving to Thanks when the flow completes
     * or when the request fails; completion does not show whether the user rated.
     */
    private fun likeAction() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task: Task<ReviewInfo> ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {
                    setStateRaiting(StateRating.Thanks)
                }
            } else {
                setStateRaiting(StateRating.Thanks)
            }
        }
    }

    /**
     * Returns true when granted; on a permanent denial it shows the ban dialog, whose positive
     * button opens app settings. mapLatest discards the result, and the card updates through
     * permissionStatus.
     */
    private suspend fun requestPermissionCalendar(): Boolean {
        val result = appPermissionManager.requestPermission(AppPermissions.Calendar)
        if (result.granted) return true
        if (result.neverAgain) PermissionsBanDialogFragment.createDialog(
            message = asStringRes(
                R.string.permission_check_rationaly_message,
                R.string.permission_check_rationaly_permission_calendar_to.asStringRes(),
                R.string.permission_check_rationaly_permission_calendar_to.asStringRes()
            )
        )
            .show(supportFragmentManager, "PermissionsBanDialog")

        return false
    }

    /**
     * Opens the app settings for any dialog id.
     */
    override fun onPositiveButtonDialogClick(dialogId: Int, extra: Bundle?) {
        openAppSettings()
    }

    companion object {
        fun isSchedulePayVisible(
            context: Context,
            payState:Int?,
            scheduleRecReserveInfo: ScheduleRecReserveRequest.ScheduleRecReserveInfo
        ) = getIsNoPayment(payState) && isPayButtonVisible(context, scheduleRecReserveInfo)

        /**
         * Only 0 counts as unpaid, so null and every other state return false.
         */
        fun getIsNoPayment(payState:Int?) = payState == 0

        private fun isPayButtonVisible(
            context: Context,
            scheduleRecReserveInfo: ScheduleRecReserveRequest.ScheduleRecReserveInfo
        ) = getPayPrice(context, scheduleRecReserveInfo).isNotBlank()

        private fun getPayPrice(
            context: Context,
            scheduleRecReserveInfo: ScheduleRecReserveRequest.ScheduleRecReserveInfo
        ) = scheduleRecReserveInfo.paymentInfo.payAmount.toPriceOrEmpty(context)

        /**
         * Puts the reservation and schedule item into shared session info and returns an intent
         * with no extras, so the screen reads them from the session; the session must not be
         * cleared before the activity starts.
         */
        fun getIntent(
            context: Context,
            scheduleRecReserveInfo: ScheduleRecReserveRequest.ScheduleRecReserveInfo,
            scheduleItem: ScheduleRequest.ScheduleItem
        ): Intent {

            context.schedApp.controller.sessionInfo.scheduleRecReserveInfo = scheduleRecReserveInfo
            context.schedApp.controller.sessionInfo.scheduleItem = scheduleItem

            return Intent(
                context, ScheduleRecRedirectActivity::class.java
            )
        }
    }
}
