/*
 * Shows one month of a doctor's work schedule, with buttons to move between months and a patient
 * search field that can replace the list. Opening the screen and each month change call loadData,
 * which runs a DoctScheduleRequest in a RequestAsyncTask. On success, the request is stored in the
 * controller, and fillList filters its entries to the shown month and publishes them to
 * scheduleWorkListContent. onCreate collects searchResult and shows any non-null search result,
 * otherwise the month's schedule. The shared calendar is changed in place by the month-boundary
 * helpers, so the order of those calls matters.
 */
package ru.elmenia.medcabinet.doctor

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.adapter.item.placeholderItemAdapterDelegate
import ru.elmenia.common.adapter.ListItemDiffUtilCallback
import ru.elmenia.common.asStringRes
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.viewmodel.observerContext
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityDoctorScheduleWorkBinding
import ru.elmenia.medcabinet.doctor.adapters.DoctScheduleWorkItem
import ru.elmenia.medcabinet.doctor.adapters.PatientSearchInfoItem
import ru.elmenia.medcabinet.doctor.adapters.doctScheduleWorkItemAdapterDelegate
import ru.elmenia.medcabinet.doctor.adapters.patientSearchInfoItemAdapterDelegate
import ru.elmenia.medcabinet.doctor.adapters.toDoctScheduleWorkItem
import ru.elmenia.medcabinet.doctor.interactor.SearchPatientInteractor
import ru.elmenia.medcabinet.schedule.ScheduleListActivity
import ru.elmenia.medcabinet.share.BaseMainActivityNew
import ru.elmenia.protocol.DoctScheduleRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.textChangesFlow
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory
import ru.elmenia.utils.viewbindingdelegate.findRootView

class DoctScheduleActivity : BaseMainActivityNew() {
    override val layoutId: Int = R.layout.activity_doctor_schedule_work
    override val navigationMenuItemId: Int = R.id.navigation_employee_doct_schedule

    private val viewBinding: ActivityDoctorScheduleWorkBinding by ActivityViewBindingProperty(
        ViewBindingFactory<ComponentActivity, ActivityDoctorScheduleWorkBinding> { activity ->
            ActivityDoctorScheduleWorkBinding.bind(findRootView(activity))
        }
    )
    private val searchPatientInteractor = SearchPatientInteractor()
    /**
     * Starts with null, which means no search result. With SharingStarted.Lazily, the upstream
     * search source starts only when the observer in onCreate first collects it.
     */
    private val searchResult by lazy(LazyThreadSafetyMode.NONE) {
        searchPatientInteractor.buildSearchResultSource(this)
            .stateIn(lifecycleScope, SharingStarted.Lazily, null)
    }


    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter(
            ListItemDiffUtilCallback(),
            doctScheduleWorkItemAdapterDelegate(::onDoctScheduleWorkItemClick),
            patientSearchInfoItemAdapterDelegate(::onPatientItemClick),
            placeholderItemAdapterDelegate(),
        )
    }

    /**
     * Always points at the first day of the displayed month. getFirstDayOfMonth and
     * getLastDayOfMonth also change it in place. Because the first day is always computed after
     * the last, it ends each load at day one, 00:00:00.000.
     */
    private var calendar: Calendar = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
    }
    private val scheduleWorkListContent: MutableStateFlow<List<ListItem>> = MutableStateFlow(emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.apply {
            doctScheduleWorkDate.text = dateText()
            doctScheduleWorkLeftTip.setOnClickListener { changeMonth(-1) }
            doctScheduleWorkRightTip.setOnClickListener { changeMonth(+1) }
            doctScheduleWorkList.itemAnimator = null
            doctScheduleWorkList.adapter = adapter
        }

        observerContext {
            // While there is no search result, the month's schedule is shown
            observe(
                searchResult.transformLatest { searchResult ->
                    emitAll(searchResult?.let { flowOf(it) } ?: scheduleWorkListContent)
                }
            ) { items -> adapter.items = items }

            observe(
                    viewBinding.etSearchQuery.textChangesFlow()
            ) {
                // Only forwards the text. Any results come back through searchResult, not from
                // this call.
                searchPatientInteractor.onQueryChanged(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun fillList() {
        val last = getLastDayOfMonth(calendar)
        val first = getFirstDayOfMonth(calendar)
        // Both bounds are inclusive. When no entries fall in the month, the list holds a single
        // "no data" placeholder instead of being empty.
        scheduleWorkListContent.value = (schedApp.controller.doctScheduleRequest.getDoctScheduleList().filter { it.wDate.time <= last.time && it.wDate.time >= first.time }
            .map { it.toDoctScheduleWorkItem() })
            .takeUnless { it.isEmpty() }
            ?: listOf(PlaceholderItem.noData(R.string.text_placeholder_empty_list.asStringRes()))
    }

    private fun changeMonth(tip: Int) {
        // With no connection, the month, label and list stay as they were.
        if (!checkInternetConnection()) return
        calendar.add(Calendar.MONTH, tip)
        // Moves to day one of the new month, for example the 1st of January plus one month gives
        // the 1st of February, so the helpers start from a known day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        viewBinding.doctScheduleWorkDate.text = dateText()
        loadData()
    }

    private fun onDoctScheduleWorkItemClick(item: DoctScheduleWorkItem) {
        // With no connection, the click is ignored and no schedule screen opens.
        if (!checkInternetConnection()) return
        startActivity(
            ScheduleListActivity.newIntent(
                this,
                item.data.value.wDate
            )
        )
    }

    private fun onPatientItemClick(item: PatientSearchInfoItem) {
        searchPatientInteractor.onPatientInfoItemClick(this, item)
    }

    private fun loadData() {
        val request = DoctScheduleRequest(schedApp.controller, schedApp.imageController)
        // Sends an empty code when there is no signed-in user or no client info.
        request.extpCode = schedApp.controller.userAuth?.clientMainInfo?.pCode.orEmpty()
        // fDate is the end of the range and bDate the start. The last day must be computed first
        // so the calendar is left at the month's start.
        request.fDate = getLastDayOfMonth(calendar)
        request.bDate = getFirstDayOfMonth(calendar)

        object : RequestAsyncTask<DoctScheduleRequest>(
            applicationContext,
            LoaderManager.getInstance(this@DoctScheduleActivity),
            supportFragmentManager,
            schedApp,
            getString(R.string.progress_schedule_make)
        ) {
            override fun getActivityContext(): Context = this@DoctScheduleActivity

            override fun onSuccessExecute() {
                // Must happen before fillList, because fillList reads the schedule list from the
                // controller rather than from this request.
                schedApp.controller.doctScheduleRequest = request
                fillList()
            }
        }.execute(request)
    }

    private fun dateText(): String {
        // "LLLL" gives the stand-alone month name. Only its first character is title-cased, so a
        // lowercase month name becomes capitalized and the comma and year are unchanged.
        return SimpleDateFormat("LLLL, yyyy", Locale.getDefault())
            .format(calendar.time).replaceFirstChar { it.titlecase() }
    }

    private fun getLastDayOfMonth(c: Calendar): Date {
        // Sets the day to the month's real length, for example 28 or 29 for February, and the hour
        // to its maximum, 23. Minutes, seconds and milliseconds keep whatever values the calendar
        // already had.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH))
        c.set(Calendar.HOUR_OF_DAY, c.getActualMaximum(Calendar.HOUR_OF_DAY))
        return c.time
    }

    private fun getFirstDayOfMonth(c: Calendar): Date {
        // Zeroing every field below the day makes this the earliest instant of the month, so
        // entries at midnight on day one pass the filter in fillList.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH))
        c.set(Calendar.HOUR_OF_DAY, c.getActualMinimum(Calendar.HOUR_OF_DAY))
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.time
    }
}
