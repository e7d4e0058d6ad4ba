/*
 * Hosts a search screen that sends the typed text, for one chosen category (departments, doctors,
 * services or filials), to the server and shows the matches in a paged list. Text changes are
 * debounced and passed to search, which clears the list for empty text and otherwise calls
 * searchContent; a tab tap goes through selectedTypeData, which resets the list and searches
 * again. searchContent builds the requests and stores the UniversalSearchRequest result in the
 * shared controller. The click handler later resolves a tapped row against that stored result, so
 * storing must happen before any click. Doctor searches also fetch online doctor and filial lists
 * once and keep them in fields for later searches.
 */
package ru.elmenia.medcabinet.user.home

import android.content.res.Resources
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.utils.extension.doctor.DOCTOR_KEY_SELECTOR
import ru.elmenia.common.utils.extension.doctor.filterDoctors
import ru.elmenia.common.utils.extension.doctor.firstInstance
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityHomeSearchBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.AddAppointService.Companion.clickDoctorParts
import ru.elmenia.medcabinet.user.adapters.HomeSearchAdapter
import ru.elmenia.medcabinet.user.adapters.setDefaultPagination
import ru.elmenia.medcabinet.user.adapters.toDepartamentHomeItem
import ru.elmenia.medcabinet.user.adapters.toFilialHomeItem
import ru.elmenia.medcabinet.user.adapters.toServiceHomeItem
import ru.elmenia.medcabinet.user.home.HomeActivity.Companion.onClickDepartament
import ru.elmenia.medcabinet.user.home.HomeActivity.Companion.onClickFilial
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.protocol.UniversalSearchRequest
import ru.elmenia.utils.hideKeyboard
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingInflate

class HomeSearchActivity : CustomActivity() {

    private val binding by activityViewBindingInflate(ActivityHomeSearchBinding::inflate)

    /**
     * Set by the first selectedTypeData call in onCreate, before any text event or refresh can
     * call searchContent, which reads it.
     */
    private lateinit var selectedTypeSearch: TypeData

    /**
     * Both caches stay null until a doctor result is processed, so a doctor search with no doctor
     * hits asks for these lists again next time.
     */
    private var onlineDoctorListRequest: DoctorListRequest? = null
    private var onlineFilialListForDoctorsSearch: FilialListRequest? = null

    private var searchInputDisposable: Disposable? = null

    /**
     * Must match the key used for grouping in searchContent, because a tapped doctor row is found
     * again by comparing this key with idComponent.
     */
    private val doctorSearchSelector = DOCTOR_KEY_SELECTOR

    /**
     * onLoadMore passes only a page number; searchContent uses it just to tell a first page (0)
     * from a later one.
     */
    private var searchAdapter = HomeSearchAdapter(
        onLoadMore = { page -> searchContent(binding.searchInput.text.toString(), page = page) },
        onClickItem = { item ->
            if (checkInternetConnection()) {
                // With no stored search result the tap does nothing.
                val searchRequest = getSchedApp().controller.searchRequest ?: return@HomeSearchAdapter
                // Raised before navigating away and cleared again in onResume when the user
                // returns here.
                getSchedApp().controller.sessionInfo.isFromSearch = true

                when(item.typeData) {
                    TypeData.DEPARTAMENTS -> {
                        val depItem = searchRequest.departmentItems.firstOrNull { it.depNum == item.idComponent }
                        if(depItem != null) onClickDepartament(depItem, sessionMediator)
                    }
                    TypeData.DOCTORS -> {
                        // Every stored doctor row that shares the key is passed on, not just one,
                        // matching how the rows were merged into one list item.
                        val clickList = searchRequest.doctorItems.filter { doctorSearchSelector(it) == item.idComponent }
                        clickDoctorParts(clickList)
                    }
                    TypeData.SERVICE -> {
                        startActivity(ServiceDetailsActivity.getIntent(this, item.idComponent))
                    }
                    TypeData.FILIALS -> {
                        val flItem = searchRequest.filialItems.firstOrNull { it.filial == item.idComponent }
                        if(flItem != null) onClickFilial(flItem)
                    }
                    TypeData.FILIALS_COSTIL -> {
                        // Unlike FILIALS, the match also needs cashId to equal the item's shortId.
                        val flItem = searchRequest.filialItems.firstOrNull { it.filial == item.idComponent && it.cashId == item.shortId }
                        if(flItem != null) onClickFilial(flItem)
                    }
                    else -> {}
                }
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Throws if the theme gives this activity no action bar.
        supportActionBar!!.hide()

        binding.searchList.setDefaultPagination()

        binding.searchEntryDepartament.setOnClickListener { selectedTypeData(TypeData.DEPARTAMENTS) }
        binding.searchEntryDoctors.setOnClickListener { selectedTypeData(TypeData.DOCTORS) }
        binding.searchEntryService.setOnClickListener { selectedTypeData(TypeData.SERVICE) }
        binding.searchEntryFilial.setOnClickListener { selectedTypeData(TypeData.FILIALS) }

        // Runs before the text listener exists; the input is still empty, so searchContent returns
        // early and no request is sent.
        selectedTypeData(TypeData.DOCTORS)

        binding.searchList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.searchList.adapter = searchAdapter
        binding.searchList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The keyboard is hidden only when a drag starts and there are rows to scroll.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && searchAdapter.itemCount > 0)
                    recyclerView.hideKeyboard()
            }
        })

        // skipInitialValue stops a search on the starting text; debounce delivers only text left
        // unchanged for 700 ms. Debounce emits on RxJava's computation scheduler, so observeOn
        // brings the value back to the main thread before search touches views.
        val observeDisposable = RxTextView.textChanges(binding.searchInput)
            .skipInitialValue()
            .debounce(700, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())

        searchInputDisposable = observeDisposable
            .subscribe { search(it) }

        binding.closeSearchImg.setOnClickListener {
            // Clearing the text goes through the debounced stream, so the list is emptied about
            // 700 ms later by search.
            binding.searchInput.setText("")
        }

        binding.closeSearchTxt.setOnClickListener { finish() }

        binding.swiperefresh.setOnRefreshListener {
            if(checkInternetConnection()) {
                // The refresh spinner is stopped by the callback once results are shown, or at
                // once when the text is empty.
                search(binding.searchInput.text, onAfterSearch = {
                    binding.swiperefresh.isRefreshing = false
                })
            } else {
                binding.swiperefresh.isRefreshing = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        getSchedApp().controller.sessionInfo.isFromSearch = false
    }

    override fun onDestroy() {
        // Disposed so that a debounced text value cannot call search on views of a destroyed
        // activity.
        searchInputDisposable?.dispose()
        super.onDestroy()
    }

    private fun search(textSearch: CharSequence, onAfterSearch: (() -> Unit)? = null) =
        binding.run {
            // The clear icon is shown only while there is text.
            closeSearchImg.makeVisibleOrGone(textSearch.isNotEmpty())

            // Empty text clears results and the placeholder without a request, and still runs
            // onAfterSearch so a pending refresh stops.
            if (textSearch.isEmpty()) {
                searchAdapter.submitList(mutableListOf())
                placeholderSearch.root.makeGone()
                onAfterSearch?.invoke()
            } else {
                searchContent(textSearch.toString(), onAfterSearch = onAfterSearch)
            }
        }

    private fun selectedTypeData(typeData: TypeData) {
        binding.run {
            selectedTypeSearch = typeData

            // Any type other than the four tabs throws; only the four click listeners call this
            // method.
            searchInput.hint = this@HomeSearchActivity.getString(when(typeData) {
                TypeData.DEPARTAMENTS -> R.string.home_search_search_department_hint
                TypeData.DOCTORS -> R.string.home_search_search_doctor_hint
                TypeData.SERVICE -> R.string.home_search_search_service_hint
                TypeData.FILIALS -> R.string.home_search_search_filial_hint
                else -> throw RuntimeException("typeData not found")
            })

            selectTab(
                resources = resources,
                tabs = listOf(
                    searchEntryDoctors to TypeData.DOCTORS,
                    searchEntryDepartament to TypeData.DEPARTAMENTS,
                    searchEntryService to TypeData.SERVICE,
                    searchEntryFilial to TypeData.FILIALS,
                ),
                selected = typeData
            )
            // Old results of the previous category are dropped before the new search, so rows of
            // two categories never mix.
            searchAdapter.submitList(mutableListOf())
            placeholderSearch.root.makeGone()

            searchContent(binding.searchInput.text.toString())
        }
    }

    /**
     * Text that is only whitespace sends no request and leaves the current list as it is.
     */
    private fun searchContent(searchText: String, page: Int = 0, onAfterSearch: (() -> Unit)? = null) {
        searchAdapter.searchText = searchText
        if (searchText.isBlank()) {
            onAfterSearch?.invoke()
            return
        }

        val request = UniversalSearchRequest(getSchedApp().controller, getSchedApp().imageController).also {
            it.pCode = getSchedApp().controller.clientAuthId
            it.search = searchText
            it.type = selectedTypeSearch.searchValueParam
            // For a later page the next window starts at the shown row count: with 50 rows shown,
            // firstRow is 50 and lastRow is 100.
            if (page > 0) {
                val currentListCount = binding.searchList.adapter?.itemCount
                if(currentListCount != null) {
                    it.firstRow = currentListCount
                    it.lastRow = currentListCount + 50
                }
            }

        }
        val requestforPush = mutableListOf<CustomProtocolRequest>(request)
        // The online doctor and filial lists are asked for only with a doctor search and only
        // while not yet cached.
        if(request.type == TypeData.DOCTORS.searchValueParam) {
            if(onlineDoctorListRequest == null) requestforPush.add(createOnlineDoctorListRequest())
            if(onlineFilialListForDoctorsSearch == null) {
                requestforPush.add(FilialListRequest(getSchedApp().controller, getSchedApp().imageController).also {
                    it.extpCode = getSchedApp().controller.userAuthId
                })
            }
        }

        doActionZip(requestforPush.toList(), false) { requests ->
            val searchRequest = requests.firstInstance(UniversalSearchRequest::class.java).also {
                // A later page adds its items to the stored result, so a tap on an item of an
                // earlier page still finds it.
                val stored = getSchedApp().controller.searchRequest
                if (page > 0 && stored != null) with(stored) {
                    departmentItems.addAll(it.departmentItems); filialItems.addAll(it.filialItems)
                    doctorItems.addAll(it.doctorItems); serviceItems.addAll(it.serviceItems)
                } else getSchedApp().controller.searchRequest = it
            }
            // Only the first non-empty category is shown, checked in the order departments,
            // filials, doctors, services; a result with both department and doctor hits shows only
            // departments.
            var list = when {
                searchRequest.departmentItems.isNotEmpty() -> searchRequest.departmentItems.toDepartamentHomeItem(request)
                searchRequest.filialItems.isNotEmpty() -> searchRequest.filialItems.toFilialHomeItem(request)
                searchRequest.doctorItems.isNotEmpty() -> {
                    val list = searchRequest.doctorItems

                    // Doctor rows are merged per key, in order of first appearance. Rows
                    // A/dep1/fil1, A/dep2/fil1 and B/dep1/fil2 give two items: A with description
                    // "dep1, dep2" and group "fil1", then B.
                    val groupByIdComp = list.distinctBy { DOCTOR_KEY_SELECTOR(it) }.map { DOCTOR_KEY_SELECTOR(it) }
                    val onlineFilialName = getOnlineFilialName(requests)
                    val result = arrayListOf<HomeItem>()
                    for ((index, groupByIdCompItem) in groupByIdComp.withIndex()) {
                        val fullList = list.filter { DOCTOR_KEY_SELECTOR(it) == groupByIdCompItem }
                        // first() cannot fail here, since every key was taken from this same list.
                        val mainItem = fullList.first()
                        val title = mainItem.dName

                        // the doctor also works online: show the online filial among the filials
                        val hasOnline = getOnlineDoctorListRequest(requests).doctorList.filterDoctors(groupByIdCompItem).isNotEmpty()

                        // One doctor working in several departments or filials gets each name
                        // once, joined with commas.
                        val subtitle = fullList.map { it.depName }.distinct().joinToString()
                        val subTitle2 = (fullList.map { it.fName }.toMutableList()
                            .also { la ->
                                if (hasOnline && onlineFilialName != null) la.add(onlineFilialName)
                            })
                            .distinct().joinToString()

                        result.add(
                            HomeItem(
                                id = index,
                                hashCodeItem = fullList.hashCode(),
                                title = title,
                                description = subtitle,
                                icon = request.getMediaMediumImageUrl(mainItem.mediaId),
                                defIconRes = R.drawable.ic_doctor_home,
                                groupName = subTitle2,
                                idComponent = groupByIdCompItem,
                                typeData = TypeData.DOCTORS,
                            )
                        )
                    }
                    result
                }
                searchRequest.serviceItems.isNotEmpty() -> searchRequest.serviceItems.toServiceHomeItem(request, this@HomeSearchActivity)
                else -> emptyList()
            }.toMutableList()

            // For a later page the rows already shown are put in front, so the new page is
            // appended below them.
            if (page > 0 && searchAdapter.currentList != list) list.addAll(0, searchAdapter.currentList)
            // distinctBy keeps the first row per id plus trimmed title, so a row already shown
            // wins over the same row in a new page.
            list = list.distinctBy { it.idComponent + it.title.trim() }.toMutableList()

            binding.run {
                // The placeholder shows only when the final merged list is empty.
                placeholderSearch.root.isVisible = list.isEmpty()

                searchAdapter.submitList(list)
                onAfterSearch?.invoke()
            }
        }
    }

    private fun createOnlineDoctorListRequest(): DoctorListRequest {
        return DoctorListRequest(getSchedApp().controller, getSchedApp().imageController).apply {
            viewType = 1
            viewInWeb = 1
            pCode = getSchedApp().controller.clientAuthId
            extpCode = getSchedApp().controller.userAuthId
            onlineMode = 1
        }
    }

    private fun getOnlineFilialName(requests: List<CustomProtocolRequest>): String? {
        // Uses the cached filial list or takes it from this batch's responses and caches it. The
        // result is the online filial label, or null when no online-list entry passes the dutyId
        // check.
        return with(onlineFilialListForDoctorsSearch?:requests.firstInstance(FilialListRequest::class.java).also { onlineFilialListForDoctorsSearch = it }) {
            onLineList.any { it.dutyId == "" }.let { if(it) getString(R.string.home_online_filial_name) else null }
        }
    }

    private fun getOnlineDoctorListRequest(requests: List<CustomProtocolRequest>): DoctorListRequest {
        // Like the filial list, the online doctor list is taken from the responses once and reused
        // for later doctor searches.
        return onlineDoctorListRequest?: requests.firstInstance(DoctorListRequest::class.java).also { onlineDoctorListRequest = it }
    }

    companion object {
        /**
         * Gives the selected tab the primary colour and all others the disabled colour, on both
         * the card stroke and its first child if that child is a TextView.
         */
        fun selectTab(
            resources: Resources,
            tabs: List<Pair<MaterialCardView, TypeData>>,
            selected: TypeData
        ) {
            val colorMain = ResourcesCompat.getColor(resources, R.color.primary, null)
            val colorDisable = ResourcesCompat.getColor(resources, R.color.home_search_disable_tab, null)
            tabs.forEach {
                val color = if (it.second == selected) colorMain else colorDisable
                it.first.strokeColor = color
                (it.first.getChildAt(0) as? TextView)?.setTextColor(color)
            }
            // Each card is redrawn only after all colours are set.
            tabs.forEach { it.first.invalidate() }
        }
    }
}
