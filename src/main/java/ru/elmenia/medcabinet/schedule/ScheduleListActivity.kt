/*
 * Shows an employee's schedule by month: a month title with arrows, the month's work dates, the
 * appointments of the chosen date and a patient search. loadData requests the month, stores it on
 * the controller and calls fillList, which folds it into one date item per day and picks a date.
 * selectDate then requests that day and fills the appointment list. calendar holds the shown month
 * and the month helpers move it; newSelectedDate holds the chosen day. When opened with a date,
 * the screen starts on that date's month, hides the bottom navigation and shows a back button.
 */
package ru.elmenia.medcabinet.schedule

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.placeholderItemAdapterDelegate
import ru.elmenia.common.utils.SimpleVerticalSpaceItemDecoration
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityScheduleDoctorListBinding
import ru.elmenia.medcabinet.doctor.DoctInformationAboutRecordActivity
import ru.elmenia.medcabinet.doctor.adapters.DoctScheduleDateAdapter
import ru.elmenia.medcabinet.doctor.adapters.DoctScheduleListItem
import ru.elmenia.medcabinet.doctor.adapters.PatientSearchInfoItem
import ru.elmenia.medcabinet.doctor.adapters.ScheduleDateItem
import ru.elmenia.medcabinet.doctor.adapters.doctScheduleListItemAdapterDelegate
import ru.elmenia.medcabinet.doctor.adapters.patientSearchInfoItemAdapterDelegate
import ru.elmenia.medcabinet.doctor.adapters.toDoctScheduleListItem
import ru.elmenia.medcabinet.doctor.interactor.SearchPatientInteractor
import ru.elmenia.medcabinet.share.BaseMainActivityNew
import ru.elmenia.protocol.DoctScheduleRequest
import ru.elmenia.protocol.ScheduleListRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.textChangesFlow
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingBind
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private const val EXTRA_BUNDLE_DATE_SELECTED =
    "ScheduleListActivity.EXTRA_BUNDLE_DATE_SELECTED"

class ScheduleListActivity : BaseMainActivityNew() {

    companion object{
        private const val EXTRA_BUNDLE_DATE_SELECTED = "ScheduleListActivity.EXTRA_BUNDLE_DATE_SELECTED"

        fun newIntent(context: Context, selectedDate: Date? = null): Intent {
            return Intent(context, ScheduleListActivity::class.java).apply {
                putExtra(EXTRA_BUNDLE_DATE_SELECTED, selectedDate)
            }
        }
    }

    internal val viewBinding: ActivityScheduleDoctorListBinding by activityViewBindingBind()

    override val layoutId = R.layout.activity_schedule_doctor_list
    override val navigationMenuItemId = R.id.navigation_employee_schedule

    /**
     * Day to select after loading. It is set from the launch extra, cleared by changeMonth and
     * overwritten by every selectDate call.
     */
    private var newSelectedDate: Date? = null
    /**
     * Starts at today with the time zeroed. getFirstDayOfMonth and getLastDayOfMonth change it in
     * place, so its day and hour shift during loads.
     */
    private var calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    /**
     * Date taps select a date only while online.
     */
    private val datesAdapter = DoctScheduleDateAdapter {
        if (checkInternetConnection()) {
            selectDate(it)
        }
    }

    internal val appointmentsAdapter: AsyncListDifferDelegationAdapter<ListItem> by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter(
            ListItemDiffUtilCallback(),
            doctScheduleListItemAdapterDelegate(::onAppointmentItemClick)
        )
    }
    internal val searchResultAdapter: AsyncListDifferDelegationAdapter<ListItem> by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter(
            ListItemDiffUtilCallback(),
            patientSearchInfoItemAdapterDelegate(::onPatientItemClick),
            placeholderItemAdapterDelegate()
        )
    }

    val searchPatientInteractor = SearchPatientInteractor()
    /**
     * Starts as null and begins sharing with the first collector, within lifecycleScope. Null
     * means no result yet; an empty list means a search that found nothing.
     */
    private val searchResult by lazy(LazyThreadSafetyMode.NONE) {
        searchPatientInteractor.buildSearchResultSource(this)
            .stateIn(lifecycleScope, SharingStarted.Lazily, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.apply {
            // Uses the typed getSerializable above API 33 and a cast otherwise. An extra that is
            // missing or not a Date leaves the default month and navigation.
            val extraDate = if (Build.VERSION.SDK_INT > 33) {
                getSerializable(EXTRA_BUNDLE_DATE_SELECTED, Date::class.java)
            } else {
                getSerializable(EXTRA_BUNDLE_DATE_SELECTED) as? Date
            }
            extraDate?.let { selectedDate ->
                newSelectedDate = selectedDate
                // Keeps the selected date's time of day but moves to the first day of its month;
                // for example, the 17th becomes the 1st of the same month.
                calendar = Calendar.getInstance().apply {
                    this.time = selectedDate
                    set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
                }
                viewBinding.navigation.isVisible = false
                viewBinding.doctScheduleBack.apply {
                    isVisible = true
                    this.setOnClickListener {
                        this@ScheduleListActivity.finish()
                    }
                }
            }
        }

        viewBinding.doctScheduleDate.text = getDateText()
        viewBinding.doctScheduleLeftTip.setOnClickListener { changeMonth(-1) }
        viewBinding.doctScheduleRightTip.setOnClickListener { changeMonth(1) }

        viewBinding.doctScheduleAppointments.adapter = appointmentsAdapter

        viewBinding.doctScheduleDates.addItemDecoration(SimpleVerticalSpaceItemDecoration(12))
        viewBinding.doctScheduleDates.adapter = datesAdapter

        viewBinding.rvSearchResult.itemAnimator = null
        viewBinding.rvSearchResult.adapter = searchResultAdapter

        viewBinding.placeholderEmptyList.ivPlaceHolderImage.run {
            isVisible = true
            setImageDrawable(ContextCompat.getDrawable(this@ScheduleListActivity, R.drawable.placeholder_no_data))
        }
        viewBinding.placeholderEmptyList.tvPlaceholderMessage.text = getString(R.string.text_placeholder_medcard)

        observerContext {
            searchResult.observe { value ->
                if (value != null && value.isEmpty()) {
                    viewBinding.clSearchPlaceHolder.isVisible = true
                    viewBinding.rvSearchResult.isVisible = false
                } else {
                    viewBinding.clSearchPlaceHolder.isVisible = false
                    viewBinding.rvSearchResult.isVisible = true

                    searchResultAdapter.setItems(value ?: emptyList())
                }
            }

            viewBinding.etSearchQuery.textChangesFlow().observe { value ->
                searchPatientInteractor.onQueryChanged(value)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The month is requested again on every resume, including when returning from an opened
        // appointment.
        loadData()
    }

    // установка на предыдущий или следующий месяц
    private fun changeMonth(value: Int) {
        // Offline taps change nothing. Clearing newSelectedDate lets fillList pick today or the
        // first date of the new month. Calendar.add clamps the day first, so the 31st plus one
        // month lands on the next month's last day before it is set to the 1st.
        if (!checkInternetConnection())
            return
        newSelectedDate = null
        calendar.add(Calendar.MONTH, value)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        viewBinding.doctScheduleDate.text = getDateText()
        loadData()
    }

    // открытие окна с информацией о записи
    internal fun onAppointmentItemClick(doctScheduleItem: DoctScheduleListItem) {
        if (!checkInternetConnection()) return
        // Passes the day's request stored by selectDate along with the item id.
        startActivity(DoctInformationAboutRecordActivity.getIntent(
            this,
            schedApp.controller.scheduleListRequest,
            doctScheduleItem.id
        ))
    }

    internal fun onPatientItemClick(item: PatientSearchInfoItem) {
        searchPatientInteractor.onPatientInfoItemClick(this, item)
    }

    // если по расписанию не работает, то перемещаем на день. после которого идет работа в списке времени
    internal fun fillList() {
        // Both helpers move calendar itself; calling last and then first leaves it on day 1 at
        // 00:00.
        val lastDayOfMonth = getLastDayOfMonth(calendar)
        val firstDayOfMonth = getFirstDayOfMonth(calendar)
        // Keeps the entries within the month and groups them by dateText in first-seen order,
        // making one item per day. Each item takes id, date and start from the day's first entry
        // and the end from its last. For example, shifts 09:00-12:00 and 14:00-18:00 on one day
        // give a single item 09:00-18:00.
        val listDates = schedApp.controller.doctScheduleRequest.doctScheduleList
            .filter { (it.wDate.time <= lastDayOfMonth.time) && (it.wDate.time >= firstDayOfMonth.time) }
            .groupBy { it.dateText }
            .map { (_, list) ->
                ScheduleDateItem(
                    id = list.first().schedIdent,
                    date = list.first().wDate,
                    begHour = list.first().begHour,
                    begMin = list.first().begMin,
                    endHour = list.last().endHour,
                    endMin = list.last().endMin
                )
            }.toMutableList()

        // если дату выбрали на которую у врача нет расписания, то нужно искусственно добавить эту дату в список
        newSelectedDate?.let { newSelectedDate ->
            if (listDates.none { it.date == newSelectedDate }) {
                // The added item has id "0" and no hours. Sorting by date puts it in place; for
                // example, schedule days 3 and 10 with chosen day 5 give 3, 5, 10.
                listDates.add(ScheduleDateItem("0", newSelectedDate, null, null, null, null))
                if (listDates.size > 1) {
                    listDates.sortBy { it.date }
                }
            }
            datesAdapter.updateDates(listDates)
            val selectedDate = this.newSelectedDate ?: listDates.firstOrNull()?.date
            // selectDate writes the same date back into newSelectedDate, so the lookups below find
            // the existing or added item.
            selectDate(selectedDate)
            datesAdapter.selectPosition(listDates.indexOfFirst { it.date == this.newSelectedDate })
            viewBinding.doctScheduleDates.scrollToPosition(listDates.indexOfFirst { it.date == this.newSelectedDate })
        } ?: run {
            datesAdapter.updateDates(listDates)
            // With no chosen date, it picks today when the month lists it, otherwise the first
            // listed date, and otherwise today even for an empty month. A missing index of -1
            // becomes 0.
            var newSelectedCurrentDate = getTodayDate()
            if (listDates.none { it.date == newSelectedCurrentDate }) {
                if (listDates.isNotEmpty()) {
                    newSelectedCurrentDate = listDates.first().date
                }
            }
            selectDate(newSelectedCurrentDate)
            var indexDate = listDates.indexOfFirst { it.date == newSelectedCurrentDate }.coerceAtLeast(0)
            datesAdapter.selectPosition(indexDate)
            viewBinding.doctScheduleDates.scrollToPosition(indexDate)
        }

        // An empty month shows the list placeholder and hides the placeholderEmptyList view if it
        // is visible.
        viewBinding.doctScheduleListPlaceholder.isVisible = listDates.isEmpty()

        if (listDates.isEmpty()) {
            viewBinding.placeholderEmptyList.root.run {
                if (isVisible) {
                    isGone = true
                }
            }
        }
    }

    private fun selectDate(date: Date?) {
        // Null clears the appointment list without a request. Otherwise the day is requested from
        // 00:00 to 23:00 for the signed-in user's client pCode, or an empty code when that is
        // absent.
        newSelectedDate = date
        if (date == null) {
            appointmentsAdapter.setItems(emptyList())
            return
        }

        val patientCalc = ScheduleListRequest(schedApp.controller, schedApp.imageController)
        patientCalc.extpCode = schedApp.controller.userAuth?.clientMainInfo?.pCode ?: ""
        patientCalc.fDate = getDateMaximum(date)
        patientCalc.bDate = getDateMinimum(date)

        val requestTask = object : RequestAsyncTask<ScheduleListRequest>(
            applicationContext,
            LoaderManager.getInstance(this),
            supportFragmentManager,
            schedApp,
            getString(R.string.progress_loading)
        ) {
            override fun onSuccessExecute() {
                // The day's request is kept on the controller, where an opened appointment reads
                // its details.
                schedApp.controller.scheduleListRequest = patientCalc
                appointmentsAdapter.setItems(patientCalc.scheduleList.map { it.toDoctScheduleListItem() })
            }

            override fun getActivityContext(): Context = this@ScheduleListActivity
        }
        requestTask.execute(patientCalc)
    }

    // загрузка нового расписания в зависимости от месяца
    private fun loadData() {
        // The month is requested for the user auth id, or an empty id when it is null.
        val schedRequest = DoctScheduleRequest(schedApp.controller, schedApp.imageController)
        schedRequest.extpCode = schedApp.controller.userAuthId ?: ""
        // The order matters: fDate moves calendar to the last day at hour 23, then bDate moves it
        // back to day 1 at 00:00:00.000. Each load therefore leaves calendar on the month's first
        // moment.
        schedRequest.fDate = getLastDayOfMonth(calendar)
        schedRequest.bDate = getFirstDayOfMonth(calendar)

        val requestTask = object : RequestAsyncTask<DoctScheduleRequest>(
            applicationContext,
            LoaderManager.getInstance(this),
            supportFragmentManager,
            schedApp,
            getString(R.string.progress_loading)
        ) {
            override fun onSuccessExecute() {
                // fillList reads the month from the controller, so it is stored there first.
                schedApp.controller.doctScheduleRequest = schedRequest
                fillList()
            }

            override fun getActivityContext(): Context = this@ScheduleListActivity
        }
        requestTask.execute(schedRequest)
    }

    private fun getDateText(): String {
        // LLLL gives the stand-alone month name in the default locale, followed by the year, with
        // the first letter capitalised.
        return SimpleDateFormat("LLLL, yyyy", Locale.getDefault())
            .format(calendar.time)
            .replaceFirstChar { it.titlecase() }
    }

    // последний день месяца, на который указывает calendar
    private fun getLastDayOfMonth(maxCalendar: Calendar): Date {
        // Mutates the passed calendar: the day becomes the month's last and the hour its maximum,
        // 23. Minutes, seconds and milliseconds stay as they were.
        maxCalendar.set(Calendar.DAY_OF_MONTH, maxCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        maxCalendar.set(Calendar.HOUR_OF_DAY, maxCalendar.getActualMaximum(Calendar.HOUR_OF_DAY))
        return maxCalendar.time
    }

    // первый день месяца, на который указывает calendar
    private fun getFirstDayOfMonth(maxCalendar: Calendar): Date {
        // Mutates the passed calendar to day 1 at 00:00:00.000.
        maxCalendar.set(Calendar.DAY_OF_MONTH, maxCalendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        maxCalendar.set(Calendar.HOUR_OF_DAY, maxCalendar.getActualMinimum(Calendar.HOUR_OF_DAY))
        maxCalendar.set(Calendar.MINUTE, 0)
        maxCalendar.set(Calendar.SECOND, 0)
        maxCalendar.set(Calendar.MILLISECOND, 0)
        return maxCalendar.time
    }

    // текущая дата, время обнулено
    private fun getTodayDate(): Date {
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }

    /**
     * Returns the same day at 23:00:00.000, used as the end of a one-day request; getDateMinimum
     * gives 00:00 of that day as the start.
     */
    private fun getDateMaximum(date: Date): Date {
        return Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, getActualMaximum(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }

    private fun getDateMinimum(date: Date): Date {
        return Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }
}
