/*
 * Shows the client's favorite departments, doctors and branches in a two-column grid, with a text
 * filter and three type tabs. On every onResume a UniversalSearchRequest with favorites set to 1
 * is sent, and its result is kept in request as the single data source. filterFavorites turns the
 * list for the selected type into HomeItems, keeps the favorites whose title contains the query,
 * and submits them to the adapter. The adapter callbacks route clicks into the department, branch
 * or doctor appointment flows. They also remove unfavorited entries from the cached request lists.
 * Tab taps do nothing until the first load has set request.
 */
package ru.elmenia.medcabinet.user.home

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.doctor.DOCTOR_KEY_SELECTOR
import ru.elmenia.common.utils.extension.doctor.distinctDoctors
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.FavoritesActivityBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.share.ZoomActivity
import ru.elmenia.medcabinet.user.adapters.FavoritesSearchAdapter
import ru.elmenia.medcabinet.user.adapters.setDefaultPagination
import ru.elmenia.medcabinet.user.adapters.toDepartamentTypeHomeItem
import ru.elmenia.medcabinet.user.adapters.toDoctorListFavoriteHomeItem
import ru.elmenia.medcabinet.user.adapters.toFilialTypeHomeItem
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.protocol.DoctorListRequest
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.protocol.UniversalSearchRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.hideKeyboard

class FavoritesActivity : CustomActivity() {

    private lateinit var binding: FavoritesActivityBinding
    /**
     * Holds the last search result. getSelectedHomeItems and changeSearchType check isInitialized
     * before reading it. The adapter's click and favorite callbacks read it directly, so they rely
     * on a list having been shown, which only happens after a load.
     */
    private lateinit var request: UniversalSearchRequest
    private var searchDisposable: Disposable? = null
    /**
     * Departments are the list shown at start; only changeSearchType changes this value.
     */
    private var selectedTypeSearch = TypeData.DEPARTAMENTS

    private val searchAdapter = FavoritesSearchAdapter(
        onLoadMore = {
            if (::binding.isInitialized) {
                // Loading more does not request a new page: it reuses the current query to
                // refilter the cached lists.
                val currentQuery = binding.etSearchQuery.text.toString()
                filterFavorites(currentQuery)
            }
        },
        onClickItem = {
            if (checkInternetConnection()) {
                // Items are matched back to raw request entries by idComponent, except
                // FILIALS_COSTIL, which uses the item's id as an index into filialItems. If
                // nothing matches, or the index is out of range, the click does nothing.
                when (it.typeData) {
                    TypeData.DEPARTAMENTS -> {
                        request.departmentItems
                            .firstOrNull { dep -> dep.depNum == it.idComponent }
                            ?.let { dep ->
                                onClickDepartament(dep)
                            }
                    }
                    TypeData.FILIALS -> {
                        request.filialItems
                            .firstOrNull { filial -> filial.filial == it.idComponent }
                            ?.let { filial ->
                                onClickFilial(filial)
                            }
                    }
                    TypeData.FILIALS_COSTIL -> {
                        request.filialItems?.getOrNull(it.id)?.let { filial ->
                            onClickFilial(filial)
                        }
                    }
                    TypeData.DOCTORS -> {
                        sessionMediator.dropState()
                        // The whole group of raw entries sharing the clicked doctor key is passed
                        // on, not just one, because the grid shows doctors collapsed by
                        // distinctDoctors.
                        getDoctorSource()
                            .filter { doctor -> DOCTOR_KEY_SELECTOR(doctor) == it.idComponent }
                            .let { doctorItems ->
                                with(AddAppointService) { this@FavoritesActivity.clickDoctorParts(doctorItems) }
                            }
                    }
                    else -> {
                    }
                }
            }
        },
        onDoctorAvatarClick = {
            it.icon?.takeIf { it.isNotEmpty() }?.let { url ->
                startActivity(ZoomActivity.getIntentOfDoctor(this, url))
            }
        },
        onFavoriteChange = { removedItem ->
            when (removedItem.typeData) {
                // Removing the entry from the cached lists stops a later refilter (tab switch,
                // query change, load more) from bringing back an item that was just unfavorited. A
                // FILIALS_COSTIL item is removed by idComponent, the same way as a regular branch.
                TypeData.FILIALS, TypeData.FILIALS_COSTIL -> {
                    request.filialItems.removeAll { filial -> filial.filial == removedItem.idComponent }
                }

                TypeData.DOCTORS -> {
                    request.doctorItems.removeAll { doctor -> DOCTOR_KEY_SELECTOR(doctor) == removedItem.idComponent }
                }

                TypeData.DEPARTAMENTS -> {
                    request.departmentItems.removeAll { dep -> dep.depNum == removedItem.idComponent }
                }

                else -> {}
            }
        }
    ).apply {
        activity = this@FavoritesActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FavoritesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews(binding)

        binding.favorites.setDefaultPagination()

        binding.searchEntryDepartament.setOnClickListener {
            changeSearchType(binding, TypeData.DEPARTAMENTS)
        }
        binding.searchEntryDoctors.setOnClickListener {
            changeSearchType(binding, TypeData.DOCTORS)
        }
        binding.searchEntryFilial.setOnClickListener {
            changeSearchType(binding, TypeData.FILIALS)
        }

        // Изменения текста с задержкой (debounce)
        searchDisposable = RxTextView.textChanges(binding.etSearchQuery)
            .skipInitialValue()
            .debounce(700, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { query ->
                if (query.isEmpty()) {
                    // Text changes reach here only after 700 ms without typing, and never for the
                    // initial empty text. Clearing the query empties the list, hides the
                    // no-results placeholder, and filters with null so every favorite of the
                    // selected type shows again.
                    searchAdapter.submitList(arrayListOf())
                    binding.placeholderSearch.root.makeGone()
                    filterFavorites()
                } else {
                    filterFavorites(query.toString())
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up favorites that were changed on screens opened from
        // here.
        loadFavorites()
    }

    override fun onDestroy() {
        // Disposing stops the debounced subscriber from touching the binding after the activity is
        // destroyed.
        searchDisposable?.dispose()
        super.onDestroy()
    }

    private fun initViews(binding: FavoritesActivityBinding) {
        // Заголовок тулбара
        binding.toolbar.toolbarTitle.text = getString(R.string.home_title_favorites)
        binding.toolbar.toolbarBack.setOnClickListener { finish() }

        // RecyclerView избранного
        binding.favorites.apply {
            adapter = searchAdapter
            layoutManager = GridLayoutManager(this@FavoritesActivity, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (searchAdapter.getItemViewType(position)) {
                            // View type 2 spans both grid columns; every other type takes one of
                            // the two.
                            2 -> 2
                            else -> 1
                        }
                    }
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The keyboard is hidden only when the user starts dragging a list that has
                    // items.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && searchAdapter.itemCount > 0) {
                        hideKeyboard(recyclerView)
                    }
                }
            })
        }

        // Placeholder пустого списка
        binding.placeholderEmptyList.apply {
            ivPlaceHolderImage.isVisible = true
            ivPlaceHolderImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this@FavoritesActivity,
                    R.drawable.placeholder_no_data
                )
            )
            tvPlaceholderMessage.text = getString(R.string.text_placeholder_empty_list_favorites)
        }
    }

    /**
     * onResume never passes skip, so the whole favorite set is requested. With a positive skip,
     * rows start at the adapter's current count and span 1000 more. For example, with 24 items
     * shown, firstRow is 24 and lastRow is 1024.
     */
    private fun loadFavorites(skip: Int = 0) {
        val searchDataRequest = UniversalSearchRequest(getSchedApp().controller, getSchedApp().imageController).apply {
            this.pCode = getSchedApp().controller.clientAuthId
            this.search = ""
            this.type = -1
            this.favorites = 1
            // Если хотим пагинацию, можно задать диапазон
            if (skip > 0) {
                this.firstRow = searchAdapter.itemCount
                this.lastRow = this.firstRow + 1000
            }
        }

        // The result replaces request, then the list is refiltered with the text currently in the
        // field, so a typed query survives a reload.
        doAction(searchDataRequest) { searchResult ->
            this.request = searchResult
            if (::request.isInitialized) {
                filterFavorites(binding.etSearchQuery.text.toString())
            } else {
                AlertDialog.Builder(
                    this,
                    R.style.MedCabinetNewThemeWithoutActionBarAlertDialog
                ).setTitle(R.string.title_information)
                    .setMessage("Произошла ошибка, попробуйте позже")
                    .setPositiveButton(R.string.dialog_ok) { _, _ -> }
                    .setOnDismissListener {
                        // Dismissing the error dialog in any way closes the screen.
                        this.finish()
                    }.show()
            }
        }
    }

    private fun filterFavorites(searchText: String? = null) {
        val items = getSelectedHomeItems()

        val filteredItems = items.filter {
            // Matching is a case-insensitive substring test on the title, and a null query keeps
            // every favorite. For example, "кар" matches "Кардиология" because both sides are
            // lowercased first.
            it.isFavorite && (searchText == null || it.title.lowercase().contains(searchText.lowercase()))
        }
        // At most one placeholder shows. "No results" shows when a non-empty query matched
        // nothing; "empty list" shows when nothing is there and no query was typed.
        binding.placeholderSearch.root.isVisible =
            filteredItems.isEmpty() && !searchText.isNullOrEmpty()
        binding.placeholderEmptyList.root.isVisible =
            filteredItems.isEmpty() && searchText.isNullOrEmpty()

        searchAdapter.submitList(filteredItems)
    }

    private fun getSelectedHomeItems(): List<HomeItem> {
        // Before the first load this returns an empty list, so an early filter shows the
        // empty-list placeholder instead of failing.
        if (!::request.isInitialized) {
            return emptyList()
        }

        return when (selectedTypeSearch) {
            TypeData.FILIALS -> {
                request.filialItems.toFilialTypeHomeItem(request)
            }
            TypeData.DEPARTAMENTS -> {
                request.departmentItems.toDepartamentTypeHomeItem(request)
            }
            TypeData.DOCTORS -> {
                // Doctors are collapsed with distinctDoctors before being mapped, so each one
                // appears once in the grid.
                getDoctorSource().distinctDoctors()
                    .toDoctorListFavoriteHomeItem(request, useFullId = true)
            }
            else -> emptyList()
        }
    }

    private fun getDoctorSource(): List<DoctorListRequest.DoctorItem> = request.doctorItems

    private fun onClickDepartament(departmentItem: DepartmentListRequest.DepartmentItem) {
        // The chosen department is stored in sessionInfo before AddAppointService continues the
        // flow from it.
        getSchedApp().controller.sessionInfo.departmentItem = departmentItem
        AddAppointService.getInstance(this).startNextActivityFromDepartment(this)
    }

    private fun onClickFilial(filialItem: FilialListRequest.FilialItem) {
        // Repeats the connectivity check made by the click handler and returns without loading
        // when it fails.
        if (!checkInternetConnection()) return

        // This local request shadows the field: it is the department list for the chosen branch,
        // filtered by its filial, cash and online-mode values.
        val request = DepartmentListRequest(getSchedApp().controller, getSchedApp().imageController).apply {
            this.filList = filialItem.filial
            this.cashList = filialItem.cashId
            this.onlineMode = filialItem.onlineMode
            this.viewType = 1
            this.pCode = getSchedApp().controller.clientAuthId
            this.extpCode = getSchedApp().controller.userAuthId
        }

        // Загружает отделения выбранного филиала
        val requestTask = object : RequestAsyncTask<DepartmentListRequest>(
            applicationContext,
            LoaderManager.getInstance(this),
            supportFragmentManager,
            getSchedApp(),
            getString(R.string.progress_loading)
        ) {
            override fun onSuccessExecute() {
                // The branch is stored in sessionInfo only after its departments load
                // successfully. The loaded request is then handed to the next step.
                getSchedApp().controller.sessionInfo.filialItem = filialItem
                AddAppointService.getInstance(this@FavoritesActivity)
                    .startNextActivityFromFilial(this@FavoritesActivity, request)
            }

            override fun getActivityContext(): Context = this@FavoritesActivity
        }
        requestTask.execute(request)
    }

    private fun changeSearchType(binding: FavoritesActivityBinding, searchType: TypeData) {
        // Tab taps before the first load are ignored, so the selected type never changes while
        // there is no data.
        if (!::request.isInitialized) {
            return
        }
        selectedTypeSearch = searchType
        onSelectedEntrySearch(binding)
    }

    private fun onSelectedEntrySearch(binding: FavoritesActivityBinding) {
        HomeSearchActivity.selectTab(
            resources,
            listOf(
                binding.searchEntryDepartament to TypeData.DEPARTAMENTS,
                binding.searchEntryDoctors to TypeData.DOCTORS,
                binding.searchEntryFilial to TypeData.FILIALS
            ),
            selectedTypeSearch
        )

        // The adapter is cleared before refiltering with the current query for the newly selected
        // type.
        searchAdapter.submitList(arrayListOf())
        val query = this.binding.etSearchQuery.text.toString()
        filterFavorites(query)
    }
}
