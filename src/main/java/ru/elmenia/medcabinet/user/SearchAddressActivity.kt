/*
 * Lets the user search for a locality or a street and returns the chosen item to the caller as an
 * activity result. A caller builds the intent with one of the companion factories, which fix the
 * search type and, for streets, the locality code. Debounced edits to the query field trigger a
 * server request through `loadData`, whose results fill `adapter`. Tapping an item puts its id and
 * name into the result and closes the screen.
 */
package ru.elmenia.medcabinet.user

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivitySearchAddressBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.user.adapters.AddressAdapter
import ru.elmenia.medcabinet.user.adapters.AddressItem
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.GetAddrLocalityListRequest
import ru.elmenia.protocol.GetAddrStreetListRequest

class SearchAddressActivity : CustomActivity() {

    private lateinit var binding: ActivitySearchAddressBinding
    private lateinit var typeSearch: TypeSearch
    /**
     * Stays empty for a city search; only `loadStreet` reads it.
     */
    private var codeLocality: String = ""
    /**
     * Held so that `onDestroy` can stop the text subscription.
     */
    private var textChangedDisposable: Disposable? = null

    /**
     * Always reports false, and the setter ignores any value.
     */
    override var showSubtitleToolbarMember: Boolean
        get() = false
        set(value) {}

    companion object {
        const val ARG_TYPE_SEARCH_ADDRESS = "ARG_TYPE_SEARCH_ADDRESS"
        const val ARG_TYPE_SEARCH_LOCALITY_ID = "ARG_TYPE_SEARCH_LOCALITY_ID"

        fun getInstanceCity(context: Context): Intent {
            val intent = Intent(context, SearchAddressActivity::class.java)
            intent.putExtra(ARG_TYPE_SEARCH_ADDRESS, TypeSearch.City)
            return intent
        }

        /**
         * `id` becomes the locality code that limits street results, such as the id returned from
         * an earlier city search.
         */
        fun getInstanceStreet(context: Context, id: String): Intent {
            val intent = Intent(context, SearchAddressActivity::class.java)
            intent.putExtra(ARG_TYPE_SEARCH_ADDRESS, TypeSearch.Street)
            intent.putExtra(ARG_TYPE_SEARCH_LOCALITY_ID, id)
            return intent
        }

        /**
         * An enum is `Serializable`, so `putExtra` can carry it and `getSerializableExtra` can
         * read it back.
         */
        enum class TypeSearch { City, Street }
    }


    /**
     * Receives the tapped item and returns its id and name under two result keys, then finishes
     * with RESULT_OK.
     */
    private val adapter = AddressAdapter { localityItem ->
        val intent = Intent()
        intent.putExtra("ARG_SEARCH_ADDR_ID", localityItem.id)
        intent.putExtra("ARG_SEARCH_ADDR_NAME", localityItem.name)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySearchAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The intent must come from one of the factories: without this extra, the cast of null
        // fails and `onCreate` throws.
        typeSearch =
            intent.getSerializableExtra(ARG_TYPE_SEARCH_ADDRESS) as TypeSearch

        codeLocality = intent.getStringExtra(ARG_TYPE_SEARCH_LOCALITY_ID) ?: ""

        binding.toolbarLayout.toolbarTitle.text = "Поиск адреса"

        binding.toolbarLayout.toolbarBack.setImageResource(R.drawable.ic_close)
        binding.toolbarLayout.toolbarBack.setOnClickListener { finish() }

        // `skipInitialValue` skips the empty text emitted on subscription, and `debounce` waits
        // until 500 ms pass with no edit. Debounce emits on a computation thread, so `observeOn`
        // brings results back to the main thread for view updates.
        val textChangedEvents =
            RxTextView.textChanges(binding.etSearchQuery).skipInitialValue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())

        textChangedDisposable = textChangedEvents.subscribe {
            // Queries shorter than three characters only show the hint and clear the list. For
            // example, "ab" clears the list, while "abc" starts a request.
            binding.placeholder.makeVisibleOrGone(it.length < 3)
            if (it.length < 3) {
                binding.placeholder.setText(R.string.search_address_enter_title)
                adapter.submitList(listOf())
            } else {
                loadData(it.toString())
            }
        }

        binding.listAddress.layoutManager = LinearLayoutManager(this)
        binding.listAddress.adapter = adapter
    }

    override fun onDestroy() {
        // Disposing before `super.onDestroy` keeps late debounced emissions from touching the
        // binding of a destroyed activity.
        textChangedDisposable?.dispose()
        super.onDestroy()
    }

    private fun loadData(searchText: String) {
        // Picks the request by the type read once in `onCreate`.
        when (typeSearch) {
            TypeSearch.City -> loadCity(searchText)
            TypeSearch.Street -> loadStreet(searchText)
        }
    }

    private fun loadCity(searchText: String) {
        val getAddrLocalityList =
            GetAddrLocalityListRequest(
                schedApp.controller as SchedController,
                schedApp.imageController
            )
        getAddrLocalityList.localityText = searchText
        doActionWithoutProgress(getAddrLocalityList) { it ->
            adapter.submitList(it.localityItems.map { AddressItem(it.localityklCode, "${it.localityType} ${it.localityName}") })
            binding.placeholder.text = "По вашему запросу ничего не найдено"
            // The not-found text is set on every response but shown only when the resulting list
            // is empty.
            binding.placeholder.makeVisibleOrGone(adapter.currentList.isEmpty())
        }
    }

    private fun loadStreet(searchText: String) {
        val getAddrStreetList =
            GetAddrStreetListRequest(
                schedApp.controller as SchedController,
                schedApp.imageController
            )
        getAddrStreetList.streetText = searchText
        // Street search sends the locality code from the intent, or an empty string if none was
        // given.
        getAddrStreetList.localityCode = codeLocality
        doActionWithoutProgress(getAddrStreetList) {
            adapter.submitList(it.localityItems.map { AddressItem(it.streetCode, "${it.streetType} ${it.streetName}") })
            binding.placeholder.text = "По вашему запросу ничего не найдено"
            binding.placeholder.makeVisibleOrGone(adapter.currentList.isEmpty())
        }
    }
}
