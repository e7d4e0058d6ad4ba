/*
 * Shows one duty's details, looked up by the id passed in the intent. On creation it runs a
 * DutySearchRequest, fills the detail rows from its response, stores that response in the session
 * info and only then reveals the execute button. The button builds a ScheduleRecReserveRequest
 * from the same response; on success it opens DutyInfoActivity and closes this screen. A toolbar
 * action shows informational text fetched from the server, and is visible only while that text is
 * non-blank. Progress indicators follow the shared ActiveJobOperator.
 */
package ru.elmenia.medcabinet.duty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.android.ext.android.inject
import ru.elmenia.common.utils.Helpers.toPrice
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.utils.extension.getTimeDescription
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.usecase.GetServerResourceValueUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.share.BaseDetailActivity
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medframework.DutyExecuteTask
import ru.elmenia.medframework.ErrorHelper
import ru.elmenia.protocol.DutySearchRequest
import ru.elmenia.protocol.ScheduleRecReserveRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.ActiveJobOperator
import ru.elmenia.utils.bind
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.utils.throttleFirst

class DutyDetailActivity : BaseDetailActivity() {

    companion object {
        /**
         * Use this to start the screen: dutyId reads the extra back with !!, so an intent without
         * it makes the activity throw on first access.
         */
        fun getIntent(context: Context, dutyId: String): Intent =
            Intent(context, DutyDetailActivity::class.java).apply {
                putExtra(EXTRA_DUTY_ID, dutyId)
            }

        private const val EXTRA_DUTY_ID = "dutyId"
    }

    /**
     * Renders the nearest date as two-digit day, two-digit month and four-digit year, separated by
     * dots.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy")

    private val activeJobOperator = ActiveJobOperator()
    private val actionInformationClick = ActionFlow<Unit>()

    private val getServerResourceValue: GetServerResourceValueUseCase by inject()

    /**
     * Starts as null and holds the latest server value while it has collectors. Because
     * informationAvailable below reads it in its initializer, this lazy value is created during
     * construction anyway.
     */
    private val informationSource: StateFlow<String?> by lazy {
        getServerResourceValue(ServerResourceKey.CONFIRMATION_INTO_STANDBY_TEXT).stateIn(
            lifecycleScope,
            SharingStarted.WhileSubscribed(),
            null
        )
    }

    /**
     * True only for non-null, non-blank text. Once first collected it keeps running for the
     * activity's lifetime, defaulting to false.
     */
    private val informationAvailable = informationSource
        .map { !it.isNullOrBlank() }
        .stateIn(lifecycleScope, SharingStarted.Lazily, false)

    /**
     * Employees get a different label for the execute button than other profiles.
     */
    override fun getActionButtonTextResId() =
        if (schedApp.controller.activeProfile.isEmployee) R.string.make_schedule_button_employee
        else R.string.make_schedule_button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()

        // mapNotNull reads the current text at click time, so clicks made before the server text
        // has arrived show nothing.
        actionInformationClick.throttleFirst()
            .mapNotNull { informationSource.value }
            .onEach { information: String ->
                showInformationDialog(information)
            }
            .launchIn(lifecycleScope)

        observerContext {
            // With debounce, the progress state changes only after it has stayed the same for 300
            // ms, so very short jobs never show the progress indicator.
            observe(activeJobOperator.hasActiveJobs.debounce(300L)) { visible ->
                if (visible) showProgress() else hideProgress()
            }
            observe(informationAvailable.bind(activeJobOperator)) { visible ->
                baseBinding.toolbar.setAdditionalActionVisible(visible)
            }
        }

        val sessionInfo = schedApp.controller.sessionInfo
        val request = DutySearchRequest(schedApp.controller)
        request.dutyId = dutyId
        // The button stays hidden until the search succeeds. This guarantees the click handler
        // below reads a filled dutySearchResponce.
        baseBinding.globalProgress.visibility = View.VISIBLE
        baseBinding.btnExecute.visibility = View.GONE
        object :
            DutyExecuteTask<DutySearchRequest>(schedApp.controller.activeProfile.siteAddress) {
            override fun onSuccessExecute() {
                val priceStr: String? =
                    if (request.dutySearchResponce.price != 0) request.dutySearchResponce.price.toDouble().toPrice(applicationContext) else null

                updateView(
                    listOf(
                        R.string.duty_detail_nearest_date to dateFormat.format(request.dutySearchResponce.date),
                        R.string.duty_detail_nearest_time to request.dutySearchResponce.getTimeDescription(),
                        R.string.confirmation_doctor to request.dutySearchResponce.dName,
                        R.string.duty_detail_price to priceStr
                    )
                )
                baseBinding.globalProgress.visibility = View.GONE
                baseBinding.btnExecute.visibility = View.VISIBLE
                sessionInfo.dutySearchResponce = request.dutySearchResponce
            }

            /**
             * The message is the first non-blank entry in request.errorsList, falling back to the
             * default error text. Closing the dialog by its button or dismissing it both leave the
             * screen via onBackPressed. Any exception while building or showing the dialog is
             * caught and dropped.
             */
            override fun onErrorExecute(errorText: String) {
                try {
                    val dialog = AlertDialog.Builder(
                        this@DutyDetailActivity,
                        R.style.MedCabinetNewThemeWithoutActionBarAlertDialog
                    )
                    dialog.setTitle(R.string.error_title)
                    val analyseErrors = request.errorsList
                    dialog.setMessage(
                        analyseErrors?.let { Helpers.getFirstErrorMessage(it) }?.takeIfNotBlank()
                            ?: ErrorHelper.getErrorHelper().defaultException
                    )
                    dialog.setPositiveButton(R.string.notification_close) { dialogInterface, _ ->
                        dialogInterface.cancel()
                        onBackPressed()
                    }
                    dialog.setOnDismissListener { dialogInterface ->
                        dialogInterface.cancel()
                        this@DutyDetailActivity.onBackPressed()
                    }
                    val alertDialog = dialog.create()

                    if (this@DutyDetailActivity != null) {
                        alertDialog.show()
                    }
                } catch (e: Exception) {
                    // ignore
                }
            }
        }.execute(request)

        baseBinding.btnExecute.setOnClickListener {
            val reserveRequest = ScheduleRecReserveRequest(
                schedApp.controller,
                schedApp.imageController
            )
            reserveRequest.requestFilial = request.dutySearchResponce.filial.toString()
            reserveRequest.dCode = request.dutySearchResponce.dCode.toString()
            reserveRequest.workDate = request.dutySearchResponce.date
            // st and en are sliced at fixed positions: characters 0–1 give the hour and 3–4 the
            // minute. For example, "09:30" yields hour 9 and minute 30. A string shorter than five
            // characters throws, and non-digits fail in toInt.
            reserveRequest.bHour = request.dutySearchResponce.st.substring(0, 2).toInt()
            reserveRequest.bMin =
                request.dutySearchResponce.st.substring(3, 5).toInt()
            reserveRequest.fHour =
                request.dutySearchResponce.en.substring(0, 2).toInt()
            reserveRequest.fMin =
                request.dutySearchResponce.en.substring(3, 5).toInt()
            reserveRequest.schedIdent =
                request.dutySearchResponce.schedIdent.toString()
            reserveRequest.depNum = request.dutySearchResponce.depNum
            reserveRequest.onlineType = 2
            // The patient code comes from clientAuthId and extpCode from userAuthId, both read
            // from the controller at click time.
            reserveRequest.pCode = schedApp.controller.clientAuthId
            reserveRequest.authMode = null
            reserveRequest.extpCode = schedApp.controller.userAuthId
            object :
                RequestAsyncTask<ScheduleRecReserveRequest>(
                    applicationContext,
                    LoaderManager.getInstance(this@DutyDetailActivity),
                    supportFragmentManager,
                    schedApp,
                    getString(R.string.progress_schedule_make)
                ) {
                override fun getActivityContext(): Context {
                    return this@DutyDetailActivity
                }

                override fun getSuccessActivity(): Class<*>? {
                    return null
                }

                /**
                 * Navigation happens here rather than through getSuccessActivity. It opens the
                 * reservation info, then finishes so back does not return to this screen.
                 */
                override fun onSuccessExecute() {
                    startActivity(
                        DutyInfoActivity.getIntent(
                            this@DutyDetailActivity,
                            reserveRequest.scheduleRecReserveInfo
                        )
                    )
                    finish()
                }
            }.execute(reserveRequest)
        }
    }

    private fun initToolbar() {
        // Sets the title from the auth duty list entry whose id matches. If none match, the title
        // is unchanged; if several match, the last one wins.
        val authDutyList = schedApp.controller.oAuth.authInfo.authDutyList
        authDutyList.forEach { duty ->
            if (dutyId == duty.dutyId) {
                baseBinding.toolbar.title = duty.name
            }
        }
        // Clicks only emit into actionInformationClick; throttling and the dialog are handled by
        // the flow set up in onCreate. The result of tryEmit is ignored, so a click the flow
        // cannot accept is lost.
        baseBinding.toolbar.setOnAdditionalActionClickListener {
            actionInformationClick.tryEmit(Unit)
        }
    }

    /**
     * Read from the intent on each access instead of being cached.
     */
    private val dutyId: String
        get() = intent.getStringExtra(EXTRA_DUTY_ID)!!

    /**
     * Shown under the tag "information_dialog", so the fragment manager can find it by that tag.
     */
    private fun showInformationDialog(information: String) {
        AlertDialogFragment
            .createInformationDialog(
                information.asPlaneRes()
            ).show(supportFragmentManager, "information_dialog")
    }
}
