/*
 * Lets the user pick a filial from a searchable two-column grid and hands the choice back through
 * shared session state. onCreate wires the toolbar, adapter, grid, search box and keyboard hiding,
 * then decodes the screen type from the intent and calls loadFilials. loadFilials fetches filials
 * asynchronously, narrows them with getFilterFilials for that type, groups them into header and
 * item rows and submits them to the adapter. selectFilial and onBackPressed write the chosen
 * filial, or null, into the application controller's sessionInfo before finishing.
 */
package ru.elmenia.medcabinet.user.home.select

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.common.utils.extension.doctor.toFilialKeys
import ru.elmenia.common.utils.extension.toKey
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityAllSelectFilialBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.adapters.HomeAdapter
import ru.elmenia.medcabinet.user.adapters.toFilialHomeItem
import ru.elmenia.medcabinet.user.home.all.AllMainScreenType
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.dpToPx
import ru.elmenia.utils.hideKeyboard

class SelectFilialActivity : CustomActivity() {

    private lateinit var binding: ActivityAllSelectFilialBinding
    lateinit var adapter: HomeAdapter
    private lateinit var sourceRequest: FilialListRequest

    companion object {

        private const val EXTRA_TYPE = "type"

        private const val EXTRA_FILIAL_KEYS = "filialKeys"

        /**
         * The type travels as its enum ordinal and onCreate turns it back into a constant by
         * indexing AllMainScreenType.values().
         */
        fun getIntent(context: Context, type: AllMainScreenType): Intent =
            Intent(context, SelectFilialActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type.ordinal)
            }

        /**
         * Sets the type to FILIAL_KEYS and adds the keys as a string array. getFilterFilials
         * compares them with each filial's toKey() and throws if this extra is missing for that
         * type.
         */
        fun getIntent(context: Context, filialKeys: List<String>): Intent =
            getIntent(context, AllMainScreenType.FILIAL_KEYS).apply {
                putExtra(EXTRA_FILIAL_KEYS, filialKeys.toTypedArray())
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAllSelectFilialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarLayout.toolbarTitle.text = getString(R.string.title_select_all_filials)
        binding.toolbarLayout.toolbarBack.setImageResource(R.drawable.ic_close)
        binding.toolbarLayout.toolbarBack.setOnClickListener {
            selectFilial(null)
        }

        adapter = HomeAdapter(showFavorite = false) {
            selectFilial(it)
        }
        binding.allListRecycler.adapter = adapter
        // Header rows span both columns, so each group starts on its own full-width row; every
        // other row takes one of the two columns.
        binding.allListRecycler.layoutManager = GridLayoutManager(this, 2).also { layoutManager ->
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    when ((binding.allListRecycler.adapter as HomeAdapter).getItemViewType(position)) {
                        HomeAdapter.HomeItemViewType.Header.ordinal -> 2
                        else -> 1
                    }
            }
        }
        // Headers get a negative 8dp offset on the left and right, which widens them past the
        // default item bounds. Other view types, or a missing adapter, keep the default offsets.
        binding.allListRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val reducedSpace = -dpToPx(8)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val viewType = parent.adapter?.getItemViewType(position)
                if (viewType == null ||
                    viewType != HomeAdapter.HomeItemViewType.Header.ordinal) {
                    super.getItemOffsets(outRect, view, parent, state)
                } else {
                    outRect.set(reducedSpace, 0, reducedSpace, 0)
                }
            }
        })
        adapter.setActivity(isHomeActivity = false)

        // Every edit re-runs the adapter filter with the full current text.
        binding.etSearchQuery.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                filterDoctors(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.allListRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the keyboard once the user starts dragging a non-empty list, so it does
                // not cover the results.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && adapter.itemCount > 0) {
                    hideKeyboard(recyclerView)
                }
            }
        })

        // With no type extra the screen falls back to ALL_DEPARTMENT, which shows every filial.
        val typeOrdinal = intent.getIntExtra(EXTRA_TYPE, AllMainScreenType.ALL_DEPARTMENT.ordinal)
        loadFilials(type = AllMainScreenType.values()[typeOrdinal])
    }

    /**
     * Finds the FilialItem whose hashCode() equals the row's hashCodeItem in the list cached on
     * the controller. A null item, no match or no cached list stores null. The result is always
     * RESULT_OK with an empty intent, so callers read the selection from sessionInfo rather than
     * from the intent.
     */
    private fun selectFilial(item: HomeItem? = null) {
        val data = Intent()
        val application = applicationContext as SchedApplication
        application.controller.sessionInfo.filialItem =
            application.controller.filialListRequest?.filialList?.find {
                item?.hashCodeItem == it.hashCode()
            }
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * The adapter reports through the callback whether anything is left to display. The
     * placeholder is shown only when the filtered list is empty.
     */
    internal fun filterDoctors(search: String) {
        adapter.setSearchText(search) { displayList ->
            with (binding) {
                placeholder.root.makeVisibleOrGone(!displayList)
            }
        }
    }

    private fun loadFilials(type: AllMainScreenType) {
        val application = applicationContext as SchedApplication
        val request = FilialListRequest(
            application.controller,
            application.imageController
        ).also {
            // The request is tied to the current user's auth id before it is executed.
            it.extpCode = application.controller.userAuthId
        }

        val requestTask = object : RequestAsyncTask<FilialListRequest>(
            this,
            supportLoaderManager,
            supportFragmentManager,
            application,
            null
        ) {
            override fun onSuccessExecute() {
                sourceRequest = request
                // Caching the request on the controller is what lets selectFilial map a tapped row
                // back to its FilialItem later.
                application.controller.filialListRequest = request

                val filterSourceData = mutableListOf<HomeItem>()

                // groupBy keeps groups in order of first appearance. For example, filials in
                // groups A, B, A become an A header, two A items, a B header and one B item. The
                // header's id and hashCodeItem both come from the group name's hashCode.
                getFilterFilials(
                    type = type,
                    listFilials = request.filialList
                ).groupBy {
                    it.groupName
                }.forEach { (filialGroup, listFilial) ->
                    // Group header for the filials of one group
                    filterSourceData.add(
                        HomeItem(
                            id = filialGroup.hashCode(),
                            hashCodeItem = filialGroup.hashCode(),
                            title = filialGroup,
                            description = "",
                            isHeader = true,
                            groupName = filialGroup,
                            typeData = TypeData.FILIALS
                        )
                    )
                    // If the conversion yields null, the group still gets its header but shows no
                    // items under it.
                    listFilial.toFilialHomeItem(request)?.let {
                        filterSourceData.addAll(it)
                    }
                }

                adapter.submitListForPagination(filterSourceData)

                // Re-applies any text typed before the data arrived, because the fresh list is
                // submitted unfiltered.
                if (!binding.etSearchQuery.text.isNullOrBlank()) {
                    filterDoctors(binding.etSearchQuery.text.toString())
                }
            }

            override fun getActivityContext(): Context = this@SelectFilialActivity
        }
        requestTask.execute(request)
    }

    /**
     * Returns a set, so filials that are equal to each other appear only once. mutableSetOf keeps
     * insertion order, so the result follows the order of listFilials.
     */
    internal fun getFilterFilials(
        type: AllMainScreenType,
        listFilials: List<FilialListRequest.FilialItem>
    ): Set<FilialListRequest.FilialItem> {
        val listFilial = mutableSetOf<FilialListRequest.FilialItem>()

        when (type) {
            AllMainScreenType.ALL_DEPARTMENT -> {
                //Все отделения
                listFilials.forEach { filial ->
                    listFilial.add(filial)
                }
            }
            // Keeps a filial only when some loaded doctor has the same filial and fName pair. Each
            // filial is checked against the whole doctor list.
            AllMainScreenType.ALL_DOCTORS -> {
                //Все врачи
                val listAllDoctors = getSchedApp().controller.doctorListRequest.doctorList
                val keysAllDoctors = listAllDoctors.map {
                    it.filial to it.fName
                }
                listFilials.forEach { filial ->
                    if (keysAllDoctors.any { it.first == filial.filial && it.second == filial.fName }) {
                        listFilial.add(filial)
                    }
                }
            }
            // Keeps only filials whose key appears among the filial keys of the doctors stored in
            // sessionInfo.
            AllMainScreenType.SELECT_DOCTOR -> {
                //Подобрать врача

                val listSelectDoctors = getSchedApp().controller.sessionInfo.doctorItems
                val keysSelectDoctors = listSelectDoctors.toFilialKeys()
                listFilials.forEach { filial ->
                    if (keysSelectDoctors.contains(filial.toKey())) {
                        listFilial.add(filial)
                    }
                }
            }
            // Uses the keys passed through the second getIntent overload.
            AllMainScreenType.FILIAL_KEYS -> {
                val keys = intent.getStringArrayExtra(EXTRA_FILIAL_KEYS)!!
                listFilial.addAll(listFilials.filter { filial ->
                    keys.contains(filial.toKey())
                })
            }
            else -> Unit
        }

        return listFilial
    }

    /**
     * Clears any earlier selection before the default back handling. The activity therefore
     * finishes with no filial set, and the result stays whatever was set earlier.
     */
    override fun onBackPressed() {
        val application = (applicationContext as SchedApplication)
        application.controller.sessionInfo.filialItem = null

        super.onBackPressed()
    }
}
