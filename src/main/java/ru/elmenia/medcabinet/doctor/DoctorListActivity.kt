/*
 * Shows a searchable list of doctors to book with and reloads it from the server each time the
 * screen resumes or the date range is cleared. onResume calls updateDate, which refreshes the date
 * and time labels from the shared session info and then calls loadData. loadData builds a
 * doctor-list request from the session's dates, filial, codes and department, runs it, and stores
 * the result on the controller before rendering it. Typing filters that stored list locally, and
 * convertData turns doctors into adapter rows. Tapping a row hands the doctors matching its key to
 * AddAppointService through sessionMediator.
 */
package ru.elmenia.medcabinet.doctor

import android.content.Intent
import android.os.Bundle
import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.elmenia.common.utils.Helpers.priceFormat
import ru.elmenia.common.asPriceRes
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.utils.extension.android.onTextChanged
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.utils.extension.doctor.DOCTOR_KEY_SELECTOR
import ru.elmenia.common.utils.extension.doctor.distinctDoctors
import ru.elmenia.common.utils.extension.doctor.filterDoctors
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityDoctorListBinding
import ru.elmenia.medcabinet.main_parents.CustomSessionActivity
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.share.ZoomActivity
import ru.elmenia.medcabinet.share.doctordetails.presentation.DoctorDetailsActivity
import ru.elmenia.medcabinet.user.adapters.MyDoctorsAdapter
import ru.elmenia.medcabinet.user.adapters.getDoctorHomeItem
import ru.elmenia.medcabinet.user.home.DoctorSelectDateActivity
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.requests.DoctorListRequestBuilder
import ru.elmenia.utils.hideKeyboard

class DoctorListActivity : CustomSessionActivity() {
    private lateinit var binding: ActivityDoctorListBinding
    private lateinit var adapter: MyDoctorsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoctorListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.doctorListToolbar.toolbarTitle.text = resources.getString(R.string.title_doctors)

        // The subtitle appears only for employee profiles. It shows the client's pName and stays
        // hidden when that name is blank.
        schedApp.controller.activeProfile?.let {
            if (it.isEmployee) {
                val subTitle = schedApp.controller.clientAuth?.clientMainInfo?.pName.orEmpty()
                binding.doctorListToolbar.toolbarSubTitle.text = subTitle
                binding.doctorListToolbar.toolbarSubTitle.makeVisibleOrGone(subTitle.isNotBlank())
            }
        }

        binding.doctorListToolbar.toolbarBack.setOnClickListener { onBackPressed() }

        val isEnableFavorites = schedApp.appComponent.userPermission.isEnableFavorites
        // A row click passes idComponent, which convertData sets to the DOCTOR_KEY_SELECTOR key,
        // so onClickDoctor can match doctors by that key. The info click uses shortId instead. The
        // avatar opens the zoom screen only when the icon is non-null and non-empty.
        adapter = MyDoctorsAdapter(
            onClickItem = { onClickDoctor(shortId = it.idComponent) },
            onClickInfo = { onClickAvatarDoctor(doctorShortId = it.shortId) },
            onDoctorAvatarClick = {
                it.icon?.takeIf { it.isNotEmpty() }?.let { urlOrId ->
                    this@DoctorListActivity.startActivity(
                        ZoomActivity.getIntentOfDoctor(this@DoctorListActivity, urlOrId)
                    )
                }
            },
            showFavorites = isEnableFavorites
        )
        adapter.activity = this@DoctorListActivity
        binding.doctorsList.adapter = adapter

        // Every text change re-filters the last loaded list in memory and makes no network call.
        binding.etSearchQuery.onTextChanged {
            this@DoctorListActivity.setSearchText(search = it.orEmpty())
        }

        // The picker writes into the session info, and onResume reads the new range back through
        // updateDate.
        binding.selectDateLayout.setOnClickListener {
            startActivity(Intent(this, DoctorSelectDateActivity::class.java))
        }

        // Both ends are cleared together, so updateDate shows the prompt again and reloads without
        // a date filter.
        binding.selectDateRemove.setOnClickListener {
            schedApp.controller.sessionInfo.dateFrom = null
            schedApp.controller.sessionInfo.toDate = null
            updateDate()
        }

        binding.doctorsList.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The keyboard is hidden only when the user starts dragging a non-empty list.
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING &&
                    adapter.itemCount > 0
                ) {
                    hideKeyboard(recyclerView)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // This also runs on first show, so the initial load happens here rather than in onCreate.
        updateDate()
    }

    private fun setSearchText(search: String) {
        // If no request has loaded yet, nothing is filtered. A doctor matches on a
        // case-insensitive substring of name, department or comment, and an empty query matches
        // every doctor.
        schedApp.controller.doctorListRequest?.doctorList?.let { doctorList ->
            doctorList.filter { doctor ->
                doctor.dName.contains(search, ignoreCase = true) or
                        (doctor.depName.contains(search, ignoreCase = true)) or
                        (doctor.comment.contains(search, ignoreCase = true))
            }.let { filteredDoctors ->
                convertData(filteredDoctors)
            }
        }
    }

    private fun convertData(doctorList: List<DoctorListRequest.DoctorItem>) {
        val items = ArrayList<HomeItem>()
        // Duplicates are removed before indexing, so idx is the position in the deduplicated list.
        doctorList.distinctDoctors().mapIndexed { idx, value ->
            val item = value.getDoctorHomeItem(
                index = idx,
                request = schedApp.controller.doctorListRequest as CustomProtocolRequest,
                useFullId = false
            )
            val description = value.description
            // Each price text is empty when priceInfo is missing or the amount is not positive.
            val sPrice = if (value.priceInfo != null && value.priceInfo!!.sPrice > 0.0) {
                value.priceInfo!!.sPrice.asPriceRes().getString(this).toString()
            } else {
                ""
            }
            // The discount is kept only in the range (0, 100]. For example, 15 is formatted, while
            // 0 or 150 give an empty string.
            val percent =
                if (value.priceInfo != null && value.priceInfo!!.discPercent > 0.0 && value.priceInfo!!.discPercent <= 100.0) {
                    value.priceInfo!!.discPercent.priceFormat()
                } else {
                    ""
                }
            val dPrice = if (value.priceInfo != null && value.priceInfo!!.discPrice > 0.0) {
                value.priceInfo!!.discPrice.asPriceRes().getString(this).toString()
            } else {
                ""
            }
            // The rating is empty when rateInfo is null.
            val rate = value.rateInfo?.let { "${it.rateValue}" } ?: ""
            val key = DOCTOR_KEY_SELECTOR(value)
            item.copy(
                description = description,
                price = sPrice,
                percent = percent,
                discPrice = dPrice,
                rating = rate,
                idComponent = key
            )
        }.let {
            items.addAll(it)
        }

        adapter.submitList(items)

        // The "nothing found" placeholder is shown only when the list is empty
        val searchEmptyView = binding.placeholderSearch.root
        searchEmptyView.visibility = when (items.any { it is HomeItem }) {
            true -> View.GONE
            false -> View.VISIBLE
        }
    }

    private fun onClickAvatarDoctor(doctorShortId: String) {
        startActivity(DoctorDetailsActivity.getIntent(this, doctorShortId))
    }

    private fun onClickDoctor(shortId: String) {
        // The flow stops early if no booking record is available or the connection check fails.
        if (AddAppointService.run { isNoDoctorRecordAvailable() }) {
            return
        }
        if (!this.checkInternetConnection()) {
            return
        }

        // The list is filtered by the row's key, and the matching doctors are passed on before
        // afterSelectDoctor continues the booking flow.
        schedApp.controller.doctorListRequest.doctorList.filterDoctors(shortId).let { doctorList ->
            sessionMediator.setDoctorItems(doctorList)
            AddAppointService.getInstance(this).afterSelectDoctor(this, sessionMediator)
        }
    }

    private fun updateDate() {
        val dateFrom = schedApp.controller.sessionInfo.dateFrom
        val toDate = schedApp.controller.sessionInfo.toDate

        // The prompt shows only when both dates are null, and the period views show only when both
        // are set. If exactly one date is set, for example dateFrom without toDate, all four views
        // are hidden.
        binding.selectDateTxt.makeVisibleOrGone(dateFrom == null && toDate == null)
        binding.datePeriod.makeVisibleOrGone(dateFrom != null && toDate != null)
        binding.timePeriod.makeVisibleOrGone(dateFrom != null && toDate != null)
        binding.selectDateRemove.makeVisibleOrGone(dateFrom != null && toDate != null)

        if (dateFrom != null && toDate != null) {
            // The date line uses day.month.year, and the time line uses a 24-hour clock.
            binding.datePeriod.text = "${dateFrom.formatDate(DATE_FORMAT)} - ${toDate.formatDate(DATE_FORMAT)}"
            binding.timePeriod.text = "${dateFrom.formatDate(TIME_FORMAT)} - ${toDate.formatDate(TIME_FORMAT)}"
        }

        // Every call reloads, so each resume and each clear sends a new request.
        loadData()
    }

    private fun loadData() {
        // Each IfExist setter applies its filter only when the session holds that value, so unset
        // filters are left out of the request.
        val request = DoctorListRequestBuilder(
            schedApp.controller as SchedController,
            schedApp.imageController
        ).apply {
            setDatesIfExist(
                schedApp.controller.sessionInfo.dateFrom,
                schedApp.controller.sessionInfo.toDate
            )
            setFilialIfExist(schedApp.controller.sessionInfo.filialItem)
            setCodes(schedApp.controller as SchedController)
            setDepartmentIfExist(schedApp.controller.sessionInfo.departmentItem)
        }.create()

        // Views are touched only on the UI thread. The request is stored on the controller first,
        // so setSearchText and onClickDoctor later read this fresh list.
        doAction(request) {
            runOnUiThread {
                schedApp.controller.doctorListRequest = request
                val doctorListRequest = schedApp.controller.doctorListRequest ?: return@runOnUiThread

                // Re-apply the current search query to the freshly loaded list
                if (!binding.etSearchQuery.text.isNullOrBlank()) {
                    // This is the same three-field match as setSearchText, applied to the query
                    // text as it is at load time.
                    doctorListRequest.doctorList.filter { doctor ->
                        doctor.dName.contains(binding.etSearchQuery.text.toString(), ignoreCase = true) or
                                (doctor.depName.contains(binding.etSearchQuery.text.toString(), ignoreCase = true)) or
                                (doctor.comment.contains(binding.etSearchQuery.text.toString(), ignoreCase = true))
                    }.let { filteredDoctors ->
                        convertData(filteredDoctors)
                    }
                } else {
                    convertData(doctorListRequest.doctorList)
                }
            }
        }
    }

    /**
     * A new formatter is created per call, using the device's default locale.
     */
    private fun Date.formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

    companion object {
        private const val DATE_FORMAT = "dd.MM.yyyy"
        private const val TIME_FORMAT = "HH:mm"
    }
}
