/*
 * Shows the price list of services for the doctor stored in the session, lets the user pick
 * services and hands the choice to the schedule screen. getIntent writes the doctor, filial and
 * department into the session mediator before the activity starts. onResume then builds a
 * PriceListRequest from that session state through createPriceListOfSession and runs it
 * asynchronously to fill the adapter. Every selection change goes through the adapter callback,
 * which refreshes the selection bar, the total and the continue button. The continue button writes
 * the chosen services and the total sum into sessionInfo, and going back clears them unless the
 * services are predefined.
 */
package ru.elmenia.medcabinet.doctor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asPluralsRes
import ru.elmenia.common.asPriceRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.setText
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.common.utils.extension.android.onTextChanged
import ru.elmenia.common.utils.extension.android.setEnable
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityDoctorPriceListBinding
import ru.elmenia.medcabinet.doctor.adapters.DoctorPriceListAdapter
import ru.elmenia.medcabinet.doctor.adapters.PriceDoctorListItem
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.main_parents.CustomSessionActivity
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medframework.RequestExecuteTask
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.protocol.PriceListRequest
import ru.elmenia.protocol.ScheduleRecReserveRequest
import ru.elmenia.utils.hideKeyboard

class DoctorPriceListActivity : CustomSessionActivity() {

    private lateinit var binding: ActivityDoctorPriceListBinding

    /**
     * Runs whenever the adapter's selection changes and receives whether any item is selected.
     * With schChooseType 2 a service is required, so the button is enabled only while something is
     * selected. For other types the enabled state is not changed here; only the label switches
     * between continue and continue-without.
     */
    private val adapter = DoctorPriceListAdapter { hasSelectedItems ->
        var doctor = (applicationContext as SchedApplication).controller.sessionInfo.doctorItem

        updateViewVisibility(hasSelectedItems)
        updateTotal()

        if (doctor.schChooseType == 2) { // Обязательно указЙ услугу
            binding.continueBtn.setEnable(hasSelectedItems)
        } else {
            if (hasSelectedItems) {
                binding.continueBtn.setText(R.string.doctor_price_continue)
            } else {
                binding.continueBtn.setText(R.string.doctor_price_continue_without)
            }
        }
    }

    companion object {
        fun createPriceListOfSession(schedApp: SchedApplication): PriceListRequest? {
            // Returning null here makes loadPrices skip both the request and the button setup.
            val doctorItem = schedApp.controller.sessionInfo.doctorItem ?: return null

            return createPriceListOfSession(schedApp, doctorItem)
        }

        fun createPriceListOfSession(schedApp: SchedApplication, doctor: DoctorListRequest.DoctorItem): PriceListRequest? {
            val sessionInfo = schedApp.controller.sessionInfo

            // The !! throws if the session has no filial, so a filial must already be set, for
            // example through getIntent, before this overload is called.
            return createPriceListOfSession(
                schedApp,
                doctor,
                sessionInfo.filialItem!!
            )
        }

        fun createPriceListOfSession(
            schedApp: SchedApplication,
            doctor: DoctorListRequest.DoctorItem,
            filialItem: FilialListRequest.FilialItem
        ): PriceListRequest {
            val sessionInfo = schedApp.controller.sessionInfo
            // Builds the request from the session department, the doctor's code, the authorized
            // client id and the filial's online mode. Callers set further fields, such as
            // viewType, before executing it.
            val request =
                PriceListRequest(schedApp.controller as SchedController, schedApp.imageController)
            request.depNum = sessionInfo.departmentItem.depNum
            request.dCode = doctor.dCode
            request.pCode = schedApp.controller.clientAuthId
            request.onlineMode = filialItem.onlineMode
            return request
        }

        fun getIntent(
            context: Context,
            doctor: DoctorListRequest.DoctorItem,
            filialItem: FilialListRequest.FilialItem,
            departmentItem: DepartmentListRequest.DepartmentItem,
            sessionMediator: CustomActivity.SessionMediator
        ): Intent {
            // The returned intent carries no extras, so the started activity depends on the
            // mediator having stored these three values first.
            sessionMediator.setDoctor(doctor)
            sessionMediator.setFilialItem(filialItem)
            sessionMediator.setDepartment(departmentItem)

            return Intent(context, DoctorPriceListActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDoctorPriceListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.priceListToolbar.toolbarTitle.setText(R.string.title_doctor_price)
        // The subtitle with the client's name is shown only for an employee profile. A null
        // profile counts as not being an employee.
        if ((applicationContext as SchedApplication).controller.activeProfile?.isEmployee == true) {
            val pName = (applicationContext as SchedApplication).controller.clientAuth.clientMainInfo.pName
            binding.priceListToolbar.toolbarSubTitle.setText(pName)
            binding.priceListToolbar.toolbarSubTitle.makeVisible()
        }
        binding.priceListToolbar.toolbarBack.setOnClickListener { onBackPressed() }
        // Clears the adapter selection and hides the selection bar at the same time.
        binding.ivClearSelection.setOnClickListener {
            adapter.clearSelected()
            binding.llSelectedInfo.makeGone()
        }
        // привязываем алаптер
        binding.pirceList.layoutManager = LinearLayoutManager(this)
        binding.pirceList.adapter = adapter
        // The empty-search placeholder is visible exactly when setSearchText returns true. A null
        // text is passed on as an empty query.
        binding.etSearchQuery.onTextChanged { text ->
            binding.placeholderSearch.root.isVisible = adapter.setSearchText(text ?: "")

        }
        binding.pirceList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the keyboard when the user starts dragging a non-empty list, so it does
                // not cover the results.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && adapter.itemCount > 0) {
                    recyclerView.hideKeyboard()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Reloads only when nothing is selected, so coming back from the schedule screen with a
        // selection keeps that selection instead of replacing the list.
        if (adapter.getSelectedPriceItems().isEmpty()) {
            loadPrices()
        }
    }

    override fun onBackPressed() {
        // убираем все выбранные услуги
        if (!AddAppointService.getInstance(this).isPredefinedServices) {
            getSchedApp().controller.sessionInfo.schList = emptyList()
            getSchedApp().controller.sessionInfo.totalSum = null
        }
        super.onBackPressed()
    }

    private fun updateTotal() {
        val selectedInfo = adapter.getSelectedPriceItems().toSelectedInfo()

        binding.tvSelectionInfo.setText(selectedInfo)
    }

    /**
     * Returns null for an empty selection, which clears the info text. Otherwise it formats the
     * item count as a plural and the sum of prices, with a missing price counted as 0.0. Example:
     * prices 500.0 and null give a count of 2 and a sum of 500.0.
     */
    private fun List<PriceDoctorListItem>.toSelectedInfo(): ResourcesString? {
        val selected = this
        if (selected.isEmpty()) {
            return null
        }

        return R.string.doctor_price_selected_services_info.asStringRes(
            R.plurals.doctor_price_selected_services.asPluralsRes(
                selected.count(),
                selected.count()
            ),
            selected.sumOf { it.data.sPrice ?: 0.0 }.asPriceRes()
        )
    }

    /**
     * When called without an argument, the default reads the adapter's current selection.
     */
    private fun updateViewVisibility(hasSelectedItems: Boolean = adapter.getSelectedPriceItems().isNotEmpty()) {
        binding.llSelectedInfo.visibility = if (hasSelectedItems) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun loadPrices() {
        val request = createPriceListOfSession(this.getSchedApp()) ?: return
        request.viewType = 2
        request.viewInWeb = -1

        val doctor =this.getSchedApp().controller.sessionInfo.doctorItem
        // Sets the button state before any selection exists. Type 1 makes a service optional, so
        // the button starts enabled with the continue-without label. Any other type starts
        // disabled.
        if (doctor.schChooseType == 1) { // Необязательно указывать услугу
            binding.continueBtn.setEnable(true)
            binding.continueBtn.setText(R.string.doctor_price_continue_without)
        } else {
            binding.continueBtn.setEnable(false)
            binding.continueBtn.setText(R.string.doctor_price_continue)
        }
        binding.continueBtn.setOnClickListener {
            val sessionInfo = this.getSchedApp().controller.sessionInfo
            val selectedPriceItems = adapter.getSelectedPriceItems()
            // Turns each selected item into a reservation service entry that carries only its id
            // and name.
            sessionInfo.schList = selectedPriceItems.map {
                ScheduleRecReserveRequest.ScheduleRecReserveSchInfo().also { schInfo ->
                    schInfo.schId = it.data.schId
                    schInfo.schName = it.data.schName
                }
            }
            var total = selectedPriceItems.sumOf { it.data.sPrice ?: 0.0 }
            // A total of zero or less falls back to the doctor's own price, or to 0.0 if that is
            // missing. Example: two services priced 0.0 sum to 0.0, so a doctor price of 1500.0
            // becomes the total.
            if (total <= 0.0) { // даже если 0, то возьмем стоимость доктора
                total = doctor?.priceInfo?.priceDouble ?: 0.0
            }
            this.getSchedApp().controller.sessionInfo.totalSum = total
            val intent = DoctScheduleNewActivity.getIntent(this, this.getSchedApp().controller.sessionInfo, sessionMediator)
            startActivity(intent)
        }

        val requestExecutor =
            object : RequestExecuteTask<PriceListRequest>(this.getSchedApp().controller.activeProfile.siteAddress) {
                override fun onSuccessExecute() {
                    // Services already in the session's schList are pre-selected, matched by
                    // schId, so a reload keeps earlier choices.
                    val selectedServices = this@DoctorPriceListActivity.getSchedApp().controller.sessionInfo.schList.map { it.schId }.toSet()
                    adapter.setListItems(
                        request.priceListItems.map { item ->
                            PriceDoctorListItem(item, selectedServices.contains(item.schId))
                        }
                    )
                    // Applies the current search text, trimmed, so the new list is filtered the
                    // same way as the old one.
                    binding.placeholderSearch.root.isVisible = adapter.setSearchText(binding.etSearchQuery.text.toString().trim())
                }

                override fun onErrorExecute(errorText: String) {
                    Log.d("test", errorText)
                    // The error is logged and shown in a long toast, and the adapter keeps its
                    // previous list.
                    Toast.makeText(this@DoctorPriceListActivity, errorText, Toast.LENGTH_LONG).show()
                }
            }
        requestExecutor.execute(request)
    }
}
