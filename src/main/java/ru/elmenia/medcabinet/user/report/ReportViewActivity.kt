/*
 * Displays a report taken from the session. The toolbar shows the document name, the patient name
 * shows only for non-employee profiles, the comment text is set, and any already loaded PDF is
 * drawn inline. The download button is visible only when that file exists. Tapping it checks the
 * connection, asks for confirmation, then saveReport builds a new file-mode ReportLoadRequest from
 * the report's id and dates and runs it through LoadAsyncTask. On success the file goes to a
 * chooser of PDF viewers, or an AlertActivity shows when no viewer can be started.
 */
package ru.elmenia.medcabinet.user.report

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityReportViewBinding
import ru.elmenia.medcabinet.main_parents.CustomSessionActivity
import ru.elmenia.medcabinet.share.AlertActivity
import ru.elmenia.protocol.CustomLoadRequest
import ru.elmenia.protocol.ReportLoadRequest
import ru.elmenia.tasks.LoadAsyncTask
import ru.elmenia.utils.showPdf
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

class ReportViewActivity : CustomSessionActivity() {

    /**
     * The binding is inflated from the activity's own layoutInflater, and onCreate sets its root
     * as the content view.
     */
    private val viewBinding: ActivityReportViewBinding by ActivityViewBindingProperty(
        object : ViewBindingFactory<ComponentActivity, ActivityReportViewBinding> {
            override fun createViewBinding(it: ComponentActivity): ActivityReportViewBinding =
                ActivityReportViewBinding.inflate(it.layoutInflater)
        })

    /**
     * Read once, on first access in onCreate. saveReport later reuses the same item rather than
     * reading the session again.
     */
    private val reportItem by lazy { getSchedApp().controller.sessionInfo.reportItem }

    override val showSubtitleToolbarMember: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.toolbarLayout.toolbarBack.setOnClickListener { onBackPressed() }
        viewBinding.toolbarLayout.toolbarTitle.text = reportItem.docName.orEmpty()
        viewBinding.downloadOrder.setOnClickListener { onClickDownloadOrder() }

        // The name falls back to an empty string when clientAuth or clientMainInfo is null.
        if(!getSchedApp().controller.activeProfile.isEmployee){
            viewBinding.textPName.text = this.getSchedApp().controller.clientAuth?.clientMainInfo?.pName.orEmpty()
        }
        else{
            viewBinding.textPName.makeGone()
        }
        viewBinding.textTitle.text = reportItem.docComment

        // The download button is shown only when a loaded report file is displayed
        viewBinding.downloadOrder.visibility = if (reportItem.loadRequest?.responseFile?.let{ responseFile ->
            viewBinding.pdfContainer.showPdf(responseFile)
            // The let yields true only for a non-null responseFile, so a null loadRequest or file
            // compares unequal to true and leaves the button GONE.
            true
        } == true) View.VISIBLE else View.GONE
    }

    private fun onClickDownloadOrder(){
        // When either check fails, no dialog is shown and no request is made.
        if (checkInternetConnection()
            &&
                reportItem.loadRequest != null
        ) {
            // The negative button's empty lambda only dismisses the dialog.
            AlertDialog.Builder(
                this,
                R.style.MedCabinetNewThemeWithoutActionBarAlertDialog
            )
                .setTitle(R.string.dialog_confirmation)
                .setMessage(R.string.notification_treatplace_download)
                .setPositiveButton(R.string.notification_continue) { _, _ ->
                    saveReport()
                }
                .setNegativeButton(R.string.notification_cancel) { _, _ -> }
                .create()
                .show()
        }
    }

    private fun saveReport(){
        // lrFile mode with format "pdf" requests a file; pcode carries the client id and extPcode
        // the user id.
        val request = ReportLoadRequest(
            getSchedApp().controller,
            CustomLoadRequest.LoadRequestMode.lrFile
        ).apply {
            docId = reportItem.docId
            bDate = reportItem.loadRequest.bDate
            fDate = reportItem.loadRequest.fDate
            reportName = reportItem.docName
            pcode = getSchedApp().controller.clientAuthId
            extPcode = getSchedApp().controller.userAuthId
            format = "pdf"
        }
        object : LoadAsyncTask<ReportLoadRequest>(
            applicationContext,
            supportLoaderManager,
            supportFragmentManager,
            getSchedApp(),
            getString(R.string.progress_load_file)
        ) {
            override fun onSuccessExecute() {
                // When the task succeeds without a file, nothing is opened.
                request.responseFile?.apply {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // A content URI lets the receiving app read the file. getUriForFile throws
                    // IllegalArgumentException if no FileProvider with this authority covers the
                    // path.
                    val uri: Uri = FileProvider.getUriForFile(
                        this@ReportViewActivity,
                        "ru.elmenia.mcrusmed.provider", this
                    )

                    intent.setDataAndType(uri, "application/pdf")
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // Assigning flags replaces all earlier flags, so the read grant must be added
                    // after this line or it would be lost.
                    intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    val chooser = Intent.createChooser(intent, taskContext.getString(R.string.dialog_open))
                    try {
                        startActivity(chooser)
                    } catch (activityNotFoundException: ActivityNotFoundException) {
                        // When no activity can be started, an alert with the PDF-support message
                        // opens instead. NEW_TASK lets it start from taskContext even when that is
                        // not an activity.
                        val msg = getString(R.string.error_pdf_support)
                        val alertIntent = AlertActivity.getIntent(this@ReportViewActivity, msg)
                        alertIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        taskContext.startActivity(alertIntent)
                    }
                }
            }

        }.execute(request)
    }
}
