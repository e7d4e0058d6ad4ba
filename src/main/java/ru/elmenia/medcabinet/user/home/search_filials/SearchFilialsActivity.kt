/*
 * The search mode and the picked city and street are kept in fields. Both setMode and
 * onActivityResult end in loadFilials, which replaces filialRequest. showFilials then filters that
 * cached list by the query text and feeds the adapter. openFilial publishes the list to the
 * controller and starts FilialRequestTask for the picked clinic.
 */
package ru.elmenia.medcabinet.user.home.search_filials

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ru.elmenia.common.utils.extension.android.doAction
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivitySearchFilialsBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.user.SearchAddressActivity
import ru.elmenia.medcabinet.user.home.FilialRequestTask
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.protocol.FilialListRequest

/**
 * Search of a clinic to record to: by its name (filtered on the device) or by address (city and
 * street picked in [SearchAddressActivity], the server lists the clinics of that place). A picked
 * clinic loads its departments and opens its details, as on the home screen.
 */
class SearchFilialsActivity : CustomActivity() {

    private lateinit var binding: ActivitySearchFilialsBinding

    /**
     * Holds the last loaded list, and image urls are read through it too. It is null before the
     * first load finishes and after address mode is entered with no place picked.
     */
    private var filialRequest: FilialListRequest? = null
    /**
     * When true, showFilials ignores the name query; the server narrows the list by klCode
     * instead.
     */
    private var byAddress = false
    /**
     * A new city clears streetId, so a street id is only kept while its city stays picked.
     */
    private var cityId: String? = null
    private var streetId: String? = null

    /**
     * Created before binding exists. The image lambda reads filialRequest when a row binds, so it
     * yields null until a list has loaded.
     */
    private val adapter = SearchFilialsAdapter(
        mediaMediumImageUrlProvider = { filialRequest?.getMediaMediumImageUrl(it) },
        onClickItem = ::openFilial
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchFilialsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            toolbar.title = getString(R.string.search_filials)
            toolbar.onBackClickListener = View.OnClickListener { finish() }
            listFilials.layoutManager = LinearLayoutManager(this@SearchFilialsActivity)
            listFilials.adapter = adapter
            placeholder.text = getString(R.string.text_placeholder_empty_list_filials)
            textByName.text = getString(R.string.search_filials_by_name)
            textByAddress.text = getString(R.string.search_filials_by_address)
            tilSearchQuery.hint = getString(R.string.search_filials_name_hint)
            selectCity.hint = getString(R.string.search_filials_select_city)
            selectStreet.hint = getString(R.string.search_filials_select_street)

            cardByName.isCheckable = true
            cardByAddress.isCheckable = true
            // Tapping a card, even the one already checked, sends the request again through
            // setMode.
            cardByName.setOnClickListener { setMode(byAddress = false) }
            cardByAddress.setOnClickListener { setMode(byAddress = true) }

            // Every edit refilters the loaded list on the device; no request is sent.
            etSearchQuery.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    showFilials()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

            selectCity.setOnClickListener {
                if (checkInternetConnection()) {
                    startActivityForResult(SearchAddressActivity.getInstanceCity(this@SearchFilialsActivity), REQUEST_CITY)
                }
            }
            // Streets are searched within the picked city; before a city is picked the tap does
            // nothing.
            selectStreet.setOnClickListener {
                val city = cityId ?: return@setOnClickListener
                if (checkInternetConnection()) {
                    startActivityForResult(SearchAddressActivity.getInstanceStreet(this@SearchFilialsActivity, city), REQUEST_STREET)
                }
            }
        }
        // Starts in name mode, which also sends the first request for all clinics.
        setMode(byAddress = false)
    }

    private fun setMode(byAddress: Boolean) {
        this.byAddress = byAddress
        with(binding) {
            cardByName.isChecked = !byAddress
            cardByAddress.isChecked = byAddress
            tilSearchQuery.makeVisibleOrGone(!byAddress)
            containerSelectAddress.makeVisibleOrGone(byAddress)
        }
        loadFilials()
    }

    /** By name all clinics are loaded; by address only those of the picked street or city. */
    private fun loadFilials() {
        // A picked street wins over the city. For example, a city with no street gives cityId, and
        // name mode gives null.
        val klCode = if (byAddress) streetId ?: cityId else null
        // In address mode with nothing picked, the old list is dropped and the empty placeholder
        // shown without a request.
        if (byAddress && klCode == null) {
            filialRequest = null
            showFilials()
            return
        }
        val request = FilialListRequest(schedApp.controller, schedApp.imageController).apply {
            pCode = schedApp.controller.clientAuthId
            extpCode = schedApp.controller.userAuthId
            // klCode is set only in address mode, so a name search asks without a place.
            if (klCode != null) {
                this.klCode = klCode
                strictKlcode = "0"
            }
        }
        // When the request completes, its list replaces filialRequest and is shown with the query
        // text current at that moment.
        doAction(request, actionText = getString(R.string.progress_loading)) {
            filialRequest = it
            showFilials()
        }
    }

    private fun showFilials() {
        // The query is trimmed, so input of spaces alone matches every clinic. A clinic matches
        // when its name or its address contains the query, ignoring case.
        val query = binding.etSearchQuery.text?.toString().orEmpty().trim()
        val filials = filialRequest?.filialList.orEmpty().filter {
            // In address mode the query field is hidden and not applied, so text left over from
            // name mode does not filter.
            byAddress || query.isEmpty() ||
                it.fName.contains(query, ignoreCase = true) || it.fAddr.contains(query, ignoreCase = true)
        }
        adapter.submitList(filials)
        binding.placeholder.makeVisibleOrGone(filials.isEmpty())
    }

    private fun openFilial(filial: FilialListRequest.FilialItem) {
        val app = schedApp
        // Ensures the controller's filialListRequest is this search's list when FilialRequestTask
        // runs.
        app.controller.filialListRequest = filialRequest
        // Departments are requested for this clinic and cash only, with the clinic's own online
        // mode.
        val request = DepartmentListRequest(app.controller, app.imageController).apply {
            filList = filial.filial
            cashList = filial.cashId
            onlineMode = filial.onlineMode
            viewType = 1
            pCode = app.controller.clientAuthId
            extpCode = app.controller.userAuthId
        }
        FilialRequestTask(
            activity = this,
            request = request,
            filialItem = filial,
            context = applicationContext,
            loaderManager = supportLoaderManager,
            fragmentManager = supportFragmentManager,
            application = app,
            actionText = getString(R.string.progress_loading)
        ).execute(request)
    }

    /** Request codes: [REQUEST_CITY] city, [REQUEST_STREET] street. Cancelled results are ignored. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        val id = data.getStringExtra(ARG_SEARCH_ADDR_ID)
        val name = data.getStringExtra(ARG_SEARCH_ADDR_NAME)
        when (requestCode) {
            REQUEST_CITY -> {
                // A new city clears both the street id and its shown text.
                cityId = id
                streetId = null
                binding.selectCity.text = name
                binding.selectStreet.text = null
            }
            REQUEST_STREET -> {
                streetId = id
                binding.selectStreet.text = name
            }
            else -> return
        }
        // Only a city or street result reaches this point; any other request code has already
        // returned without reloading.
        loadFilials()
    }

    private companion object {
        const val REQUEST_CITY = 1002
        const val REQUEST_STREET = 1003
        /**
         * The two extras are the keys under which SearchAddressActivity's result carries the
         * picked place's id and name.
         */
        const val ARG_SEARCH_ADDR_ID = "ARG_SEARCH_ADDR_ID"
        const val ARG_SEARCH_ADDR_NAME = "ARG_SEARCH_ADDR_NAME"
    }
}
