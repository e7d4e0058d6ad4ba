/*
 * Shows one report item kept in the session, lets the user pick a date range when the report needs
 * one, and sends a request to load it as a PDF. createIntent stores the item in the session, and
 * loadData, checkEnableBtnCreateOrder and onOrderCreate each read it back from there. A date pick
 * goes through showDatePicker, onDateSet and onDateSelected. These fill dateStart or dateEnd
 * according to selecteStartDate, then re-check the order button. Ordering needs the internet check
 * to pass and, for period reports, both dates set with the end not before the start.
 */
package ru.elmenia.medcabinet.user.report

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.DatePicker
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.android.setEnable
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityReportInfoBinding
import ru.elmenia.medcabinet.main_parents.CustomEditActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.CustomLoadRequest
import ru.elmenia.protocol.CustomReportsRequest
import ru.elmenia.protocol.ReportLoadRequest

class ReportInfoActivity : CustomEditActivity(), DatePickerDialog.OnDateSetListener {
    private lateinit var binding: ActivityReportInfoBinding

    ////////////////////////////////
    //////// Поля
    override var showSubtitleToolbarMember = false

    /**
     * Both stay null until the user picks a date; onResume and loadData never reset them.
     */
    private var dateStart: Calendar? = null
    private var dateEnd: Calendar? = null

    internal val schedApp by lazy { applicationContext as SchedApplication }
    /**
     * Set by the card tap just before the dialog opens, so it decides which field the next
     * onDateSet fills.
     */
    private var selecteStartDate = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarLayout.toolbarBack.setOnClickListener { onBackPressed() }
        binding.toolbarLayout.toolbarTitle.text = "Отчёт"

        binding.reportBtnOrder.setOnClickListener {
            if (checkInternetConnection())
                onOrderCreate()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the report item is reread from the session and the card
        // listeners are attached again each time.
        loadData()
        checkEnableBtnCreateOrder()
    }

    private fun loadData() {

        val currentReportItem: CustomReportsRequest.ReportItem =
            schedApp.controller.sessionInfo.reportItem

        binding.reportTitle.text = currentReportItem.docName
        binding.reportDescription.text = currentReportItem.docComment

        // Period-less reports get no card listeners, so both dates stay null and the button is
        // enabled unconditionally.
        if (!currentReportItem.usePeriod()) {
            binding.cardSelectDateEnd.makeGone()
            binding.cardSelectDateStart.makeGone()
            binding.reportTitleDateEnd.makeGone()
            binding.reportTitleDateStart.makeGone()
        } else {

            binding.cardSelectDateEnd.setOnClickListener {
                // The end picker can only open once a start date exists, so it always has a
                // minimum to apply.
                if (dateStart == null) return@setOnClickListener

                selecteStartDate = false
                showDatePicker()
            }
            binding.cardSelectDateStart.setOnClickListener {
                selecteStartDate = true
                showDatePicker()
            }
        }

    }

    private fun showDatePicker() {
        // The dialog opens on today's date, and the activity itself is the listener, so the choice
        // arrives in onDateSet.
        val datePickerDialog = DatePickerDialog(
            this, this,
            Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH),
            Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        )
        // Future days cannot be picked. For the end date the minimum is the start date, but the
        // start can later be moved past the end, so onOrderCreate checks the order again.
        datePickerDialog.datePicker.maxDate = Date().time
        if (!selecteStartDate) {
            dateStart?.time?.let { datePickerDialog.datePicker.minDate = it.time }
        }

        datePickerDialog.show()
        datePickerDialog.datePicker.touchables[0].performClick()
        // getButton is called only after show() because an AlertDialog creates its buttons when it
        // is shown.
        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.primary, null))

        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.primary, null))
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Only the date fields are set on a cleared calendar, so each date is at midnight and two
        // dates of one day compare equal. month is zero-based, the same as Calendar.MONTH.
        val selectedDate = Calendar.getInstance().apply { clear() }
        selectedDate.set(Calendar.YEAR, year)
        selectedDate.set(Calendar.MONTH, month)
        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        if (selecteStartDate) dateStart = selectedDate
        else dateEnd = selectedDate

        onDateSelected()
    }

    private fun onDateSelected() {
        // Day without a leading zero, month abbreviated in the default locale and a four-digit
        // year, followed by " г.".
        val simpleFormat = SimpleDateFormat("d MMM yyyy")
        // Both labels are refreshed on every pick, so choosing one date also re-renders the other
        // if it is set.
        dateStart?.let {
            binding.iconStartCalendar.makeGone()
            binding.textHintStartCalendar.makeGone()
            binding.textStartDate.text = "${simpleFormat.format(it.time)} г."
        }
        dateEnd?.let {
            binding.iconEndCalendar.makeGone()
            binding.textHintEndCalendar.makeGone()
            binding.textEndDate.text = "${simpleFormat.format(it.time)} г."
        }

        checkEnableBtnCreateOrder()
    }

    private fun checkEnableBtnCreateOrder() {
        val currentReportItem: CustomReportsRequest.ReportItem = schedApp.controller.sessionInfo.reportItem

        //проверяем есть ли период
        val activeBtn =
            if (currentReportItem.usePeriod()) currentReportItem.usePeriod() && dateStart != null && dateEnd != null
            else true

        binding.reportBtnOrder.alpha = if (activeBtn) 1F else 0.7F
        binding.reportBtnOrder.setEnable(activeBtn)
    }

    private fun onOrderCreate() {
        val currentReportItem: CustomReportsRequest.ReportItem = schedApp.controller.sessionInfo.reportItem

        //проверяем есть ли период
        if (currentReportItem.usePeriod()) {
            // A missing end date shows the wrong-dates message and returns before any request is
            // built.
            val dateEnd = dateEnd?.time ?: run {
                Toast.makeText(
                    this,
                    R.string.report_wrong_dates,
                    Toast.LENGTH_LONG
                ).show(); return
            }
            // Only an end strictly before the start is rejected. The same day on both sides
            // passes, because both values are midnight.
            if (dateEnd.before(dateStart?.time)) {
                Toast.makeText(this, R.string.report_wrong_dates, Toast.LENGTH_LONG).show()
                return
            }
        }

        // The request always carries docId, both auth ids and the pdf format in file mode. The
        // dates are attached only for period reports.
        val request =
            ReportLoadRequest(schedApp.controller, CustomLoadRequest.LoadRequestMode.lrFile).apply {
                docId = currentReportItem.docId
                if (currentReportItem.usePeriod()) {
                    bDate = dateStart?.time
                    fDate = dateEnd?.time
                }
                pcode = schedApp.controller.clientAuthId
                extPcode = schedApp.controller.userAuthId
                format="pdf"
            }


        ReportRequestTask(
            currentReportItem, request, this, applicationContext,
            supportLoaderManager, supportFragmentManager, schedApp,
            getString(R.string.progress_load_report)
        ).execute(request)


    }

    companion object {
        /**
         * The report is passed through the shared session rather than intent extras, so calling
         * this again replaces the item an open activity reads on its next resume.
         */
        fun createIntent(context: Context, report: CustomReportsRequest.ReportItem): Intent {
            context.getSchedApp().controller.sessionInfo.reportItem =
                report
            return Intent(context, ReportInfoActivity::class.java)
        }
    }
}
