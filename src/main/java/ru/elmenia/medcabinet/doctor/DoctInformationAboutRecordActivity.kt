/*
 * Shows the details of one schedule record and can open the patient's profile. The companion
 * getIntent stores the source ScheduleListRequest on the app controller before it builds the
 * intent. The activity later finds the record in that stored list by the schedId extra, so the two
 * must be used together. Each detail row is shown only when its text is not blank. The profile
 * button loads client info in a RequestAsyncTask and, on success, stores it on the controller as
 * clientAuth.
 */
package ru.elmenia.medcabinet.doctor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.text.HtmlCompat
import androidx.loader.app.LoaderManager

import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.domain.schedule.entity.ScheduleExtraType
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityDoctInformationAboutRecordBinding
import ru.elmenia.medcabinet.main_parents.CustomEditActivity
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.ScheduleListRequest
import ru.elmenia.requests.ProfileUserClientInfoRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.setNotBlankText
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingInflate

private const val EXTRA_SCHED_ID = "DoctInformationAboutRecordActivity.EXTRA_SCHED_ID"

class DoctInformationAboutRecordActivity : CustomEditActivity() {
    private val viewBinding by activityViewBindingInflate(ActivityDoctInformationAboutRecordBinding::inflate)
    /**
     * This throws if the activity is started without extras. getIntent always puts the id.
     */
    private val schedId by lazy(LazyThreadSafetyMode.NONE) { intent.extras!!.getString(EXTRA_SCHED_ID) }
    /**
     * The record is looked up once, on first use. It is null when no list is stored on the
     * controller or no record has the id; then the detail rows are not touched and only the
     * toolbar is set up.
     */
    private val scheduleItem by lazy(LazyThreadSafetyMode.NONE) { schedApp.controller.scheduleListRequest?.scheduleList?.firstOrNull { it.schedId == schedId } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = viewBinding.root
        setContentView(view)

        viewBinding.toolbarLayout.toolbarTitle.text = resources.getString(R.string.doct_record_info_title)
        viewBinding.toolbarLayout.toolbarBack.setOnClickListener { finishAfterTransition() }

        // The profile button needs a pCode that parses as a positive number. A null, blank, "0" or
        // "abc" pCode hides it, and "15" shows it.
        viewBinding.btnProfile.visibility = if (scheduleItem?.pCode?.takeIfNotBlank()?.toLongOrNull()?.let { it > 0 } == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding.btnProfile.setOnClickListener { goToProfile() }

        scheduleItem?.let { item ->
            viewBinding.tvIsOnlineAppointment.visibility = (if ((item.onlineMode) > 0) View.VISIBLE else View.GONE)
            // The Boolean returned by setNotBlankText decides each row's visibility: true shows
            // the row container and false hides it.
            viewBinding.llFilial.visibility = (if (viewBinding.tvFilial.setNotBlankText(item.fName)) View.VISIBLE else View.GONE)
            viewBinding.llDepartment.visibility = (if (viewBinding.tvDepartment.setNotBlankText(item.depName)) View.VISIBLE else View.GONE)
            viewBinding.llDate.visibility = (if (viewBinding.tvDate.setNotBlankText(item.getDateTextWithDay())) View.VISIBLE else View.GONE)
            viewBinding.llTime.visibility = (if (viewBinding.tvTime.setNotBlankText(item.timeInterval)) View.VISIBLE else View.GONE)
            viewBinding.llPatient.visibility = (if (viewBinding.tvPatientName.setNotBlankText(item.pName)) View.VISIBLE else View.GONE)
            viewBinding.llReason.visibility = (if (viewBinding.tvReason.setNotBlankText(item.reasonName)) View.VISIBLE else View.GONE)
            viewBinding.llComment.visibility = (if (viewBinding.tvComment.setNotBlankText(item.comment)) View.VISIBLE else View.GONE)
            // Role and pay state turn codes into string resources. An unknown code gives null,
            // which hides the row.
            viewBinding.llRole.visibility = (if (viewBinding.tvRole.setNotBlankText(getRoleText(item))) View.VISIBLE else View.GONE)
            viewBinding.llStatus.visibility = (if (viewBinding.tvStatus.setNotBlankText(getPayStateText(item))) View.VISIBLE else View.GONE)
        }
    }

    private fun goToProfile() {
        // Nothing is requested when offline. It also stops, after building the request object, if
        // the record or its pCode is null.
        if (!checkInternetConnection()) return
        val request = ProfileUserClientInfoRequest((schedApp.controller as SchedController), schedApp.imageController)
        request.pCode = scheduleItem?.pCode ?: return
        request.extpCode = schedApp.controller.userAuthId
        val requestTask = object : RequestAsyncTask<ProfileUserClientInfoRequest>(
            applicationContext, LoaderManager.getInstance(this), supportFragmentManager,
            schedApp, getString(R.string.progress_load_profile),
        ) {
            override fun onSuccessExecute() {
                // Stores the loaded profile as the controller's clientAuth. getSuccessActivity
                // names the screen class for a successful load.
                schedApp.controller.clientAuth = request
            }

            override fun getActivityContext(): Context = this@DoctInformationAboutRecordActivity

            override fun getSuccessActivity(): Class<*> = DoctPersonalAreaPatientActivity::class.java
        }
        requestTask.execute(request)
    }

    /**
     * ScheduleExtraType.fromCode turns the raw code into a type. Only the four listed types have a
     * role text; any other gives null.
     */
    private fun getRoleText(item: ScheduleListRequest.ScheduleListItem): CharSequence? = when (ScheduleExtraType.fromCode(item.schedTypeExtra)) {
        ScheduleExtraType.SIMPLE -> R.string.doct_record_info_role_simple
        ScheduleExtraType.SIMPLE_GROUP -> R.string.doct_record_info_role_simple_group
        ScheduleExtraType.OPERATIONAL -> R.string.doct_record_info_role_operational
        ScheduleExtraType.OPERATIONAL_BRIGADE -> R.string.doct_record_info_role_operational_brigade
        else -> null
    }?.let { getString(it) }

    /**
     * Pay states 0, 1 and 2 map to string resources that are parsed as HTML in compact mode, so
     * markup in those strings is rendered. Any other value gives null.
     */
    private fun getPayStateText(item: ScheduleListRequest.ScheduleListItem): CharSequence? = when (item.payState) {
        0 -> R.string.doct_record_info_pay_state_not_payed
        1 -> R.string.doct_record_info_pay_state_in_progress
        2 -> R.string.doct_record_info_pay_state_complete
        else -> null
    }?.let { HtmlCompat.fromHtml(getString(it), HtmlCompat.FROM_HTML_MODE_COMPACT) }

    companion object {
        /**
         * As a side effect this replaces the controller's scheduleListRequest, which the started
         * activity searches for the record.
         */
        fun getIntent(context: Context, fromRequest: ScheduleListRequest, schedId: String): Intent {
            context.schedApp.controller.scheduleListRequest = fromRequest
            return Intent(context, DoctInformationAboutRecordActivity::class.java).apply {
                putExtra(EXTRA_SCHED_ID, schedId)
            }
        }
    }
}
