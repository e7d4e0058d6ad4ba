/*
 * Shows the details of one service from the shared search results, found by the id passed to
 * getIntent, and lets the user go on to choose a doctor. onCreate takes the controller's search
 * request, or creates a new one, then inflates the layout and sets up the appointment button and
 * toolbar. Each onStart loads the price list for the id, at most once per screen instance, and
 * then fills the list with labelled fields. Before navigating, the chosen service is put into the
 * controller's session info, and onDestroy clears it again.
 */
package ru.elmenia.medcabinet.user.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ServiceDetailsActivityBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.user.home.all.AllDoctorsActivity
import ru.elmenia.protocol.PriceListRequest
import ru.elmenia.protocol.ServiceResponse
import ru.elmenia.protocol.UniversalSearchRequest

class ServiceDetailsActivity : CustomActivity() {


    private lateinit var binding: ServiceDetailsActivityBinding
    private lateinit var request: UniversalSearchRequest
    /**
     * Read lazily from the launch intent. A missing extra becomes an empty string rather than
     * null.
     */
    private val schId by lazy {
        intent.getStringExtra(EXTRA_SCH_ID).orEmpty()
    }

    private val adapter = ServiceAdapter()

    /**
     * Holds the price list after the first successful load, so later onStart calls reuse it
     * instead of sending another request.
     */
    private var priceRequest: PriceListRequest? = null

    companion object {
        private const val EXTRA_SCH_ID = "id"
        fun getIntent(context: Context, schId: String): Intent {
            return Intent(context, ServiceDetailsActivity::class.java).apply {
                putExtra(EXTRA_SCH_ID, schId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = getSchedApp()

        request = app.controller.searchRequest ?: UniversalSearchRequest(
            app.controller,
            app.imageController
        )


        binding = ServiceDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Can be null when no search item matches the id, and the button still passes that null
        // on.
        val service = getServiceResponse()

        binding.btnAppointment.setOnClickListener { navigateToDoctors(service) }
        initToolbar()
    }

    /**
     * Linear search: if several items share the id, the first one wins.
     */
    private fun getServiceResponse(): ServiceResponse? = request.serviceItems.find { it.schId == schId }

    private fun navigateToDoctors(service: ServiceResponse?) {
        // Without a connection, the tap does nothing.
        if (!checkInternetConnection()) return

        val app = getSchedApp()

        app.controller.sessionInfo.service = service
        startActivity(Intent(this, AllDoctorsActivity::class.java))
    }

    private fun initToolbar() = with(binding.toolbar) {
        toolbarTitle.text = "Услуга"
        toolbarBack.setOnClickListener { finish() }
    }

    override fun onStart() {
        super.onStart()
        loadPriceList(::onPriceListLoad)
    }

    private fun loadPriceList(onPriceListCallback: (PriceListRequest) -> Unit) {
        val cached = priceRequest
        if (cached == null) {
            val app = getSchedApp()
            val request = PriceListRequest(app.controller, app.imageController)
            request.viewType = 0
            request.schId = schId

            // When the request completes, its result is cached and the callback receives the
            // request built here.
            doAction(request) {
                priceRequest = it
                onPriceListCallback(request)
            }
        } else {
            onPriceListCallback(cached)
        }

    }

    fun onPriceListLoad(priceListRequest: PriceListRequest) {
        binding.rvServiceContent.adapter = adapter

        // The adapter is attached before this check, so an unknown service leaves the list empty.
        val service = getServiceResponse() ?: return
        val serviceCosts = priceListRequest.priceListItems
        // Takes the lowest sPrice. For prices 1500.0 and 900.5 this gives "900.5", and the row
        // below shows only "900". No price items gives a blank value, which drops the price row.
        val from = if (serviceCosts.isEmpty()) "" else serviceCosts.minOf { it.sPrice }.toString()

        // The final filter removes every row whose value is blank.
        adapter.submitList(listOf(
            createDataItem(R.string.filial, service.getfName()),
            createDataItem(R.string.specialization, service.specName),
            createDataItem(R.string.service_detail_scruct_name, service.structName),
            createDataItem(R.string.service_detail_code_service, service.kodoper),
            createDataItem(R.string.service_detail_service_name, service.schName),
            ServiceAdapter.Data(
                label = resources.getString(R.string.service_detail_price),
                value = if (from.isBlank()) "" else resources.getString(R.string.service_detail_price_from, from.substringBefore('.'))
            ),
            createDataItem(R.string.service_detail_discount, service.discPercent),
            createDataItem(R.string.service_detail_discount_price, service.discPrice),
            createDataItem(R.string.service_detail_service_description, service.comment)
        ).filter { it.value.isNotBlank() })

        try {
            // A schedule type of "3" shows the button. A value of "0" or anything non-numeric
            // hides it.
            binding.btnAppointment.isVisible = service.schschedType.toInt() > 0
        } catch (e: NumberFormatException) {
            binding.btnAppointment.isVisible = false
        }
    }

    private fun createDataItem(@StringRes name: Int, value: String) = ServiceAdapter.Data(
        label = resources.getString(name),
        value = value
    )

    override fun onDestroy() {
        super.onDestroy()
        val app = getSchedApp()
        // Undoes the assignment made in navigateToDoctors.
        app.controller.sessionInfo.service = null
    }
}
