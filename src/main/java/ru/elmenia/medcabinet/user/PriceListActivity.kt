/*
 * Shows a paged price list for one department, whose number arrives as an intent extra. On
 * creation with a valid session, up to two requests start without waiting for each other: the
 * first page of prices and the text for an empty list. Each of them reports back through
 * updateListFirst, which hides the progress bar once both have answered. Further pages load when
 * the list is scrolled to its end, gated by isCanLoadMore. Every change rebuilds the whole adapter
 * list from the accumulated rows, grouping them under a title per fName and filial pair, with an
 * info item kept at the top.
 */
package ru.elmenia.medcabinet.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import java.io.IOException
import ru.elmenia.common.VerticalLastVisibleScrollListener
import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.android.makeVisible
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.medcabinet.adapters.DepartmentListItem
import ru.elmenia.medcabinet.databinding.ActivityPriceListBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.adapters.PriceItem
import ru.elmenia.medcabinet.user.adapters.PriceListAdapter
import ru.elmenia.medcabinet.user.adapters.PriceWebItem
import ru.elmenia.medcabinet.user.adapters.TitleItem
import ru.elmenia.medframework.RequestExecuteTask
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.PriceListRequest
import ru.elmenia.protocol.resource.GetResourceContentRequest

class PriceListActivity : CustomActivity() {
    lateinit var binding: ActivityPriceListBinding
    /**
     * Counts how many of the two initial requests (prices and empty-list text) have finished; the
     * second completion ends the initial load.
     */
    private var coutUpdateListFirst = 0
    /**
     * Gate for paging: cleared while a page request is in flight and after an empty or failed
     * page, so reaching the end of the list does not issue overlapping or repeated requests.
     */
    var isCanLoadMore = false

    /**
     * All price rows received so far, in arrival order; null until the first successful price
     * response, then created lazily by getPriceListItems.
     */
    private var lisPricetItems: MutableList<PriceListRequest.PriceListItem>? = null
    private val adapter = PriceListAdapter()
    /**
     * Number of rows received so far; also the firstRow offset of the next page request.
     */
    var loadedItems = 0

    /**
     * Text for the top PriceWebItem, filled by the resource request; stays null if that request
     * fails.
     */
    private var textEmptyPrice: String? = null
    /**
     * Always reports false; assignments are ignored.
     */
    override var showSubtitleToolbarMember: Boolean
        get() = false
        set(_) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPriceListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setOnBackClickListener { finish() }
        binding.listPirce.layoutManager = LinearLayoutManager(this)
        binding.listPirce.adapter = adapter
        // Without a valid session nothing is requested and the list stays empty.
        if (isSessionOk()) {
            loadData()
        }
        // Fires whenever the last item becomes visible; isCanLoadMore keeps this from starting a
        // page request while another is running.
        with(VerticalLastVisibleScrollListener) { binding.listPirce.attachVerticalLastScroll {
            if (isCanLoadMore)
                loadMoreData()
        } }


    }

    private fun loadData() {
        // With no active profile neither request is sent, so updateListFirst is never called.
        val activeProfile = schedApp.controller.activeProfile ?: return
        val depNum = getDepNum()

        // Without a department number only the resource request runs, so the counter in
        // updateListFirst stops at 1; the progress bar is not shown in that case.
        if (depNum != null) {
            binding.progress.makeVisible()
            PriceListRequest(
                schedApp.controller as SchedController,
                schedApp.imageController
            )
                .apply {
                    viewType = 0
                    this.depNum = depNum
                    // First page: rows up to PAGE_SIZE, with firstRow left at its default.
                    lastRow = PAGE_SIZE
                }
                .let { loadRequest ->
                    object : RequestExecuteTask<PriceListRequest>(activeProfile.siteAddress) {
                        override fun onSuccessExecute() {
                            val resultSize = loadRequest.priceListItems.size
                            loadedItems += resultSize
                            // An empty first page disables paging; updateListFirst recomputes this
                            // from loadedItems once both requests are done.
                            isCanLoadMore = resultSize > 0

                            getPriceListItems()
                                .apply { addAll(loadRequest.priceListItems) }

                            updateListFirst()
                        }

                        override fun onErrorExecute(errorText: String) {
                            Log.d("Error: ", "On GetPriceList")
                            updateListFirst()
                        }
                    }
                        .execute(loadRequest)
                }
        }

        // Runs independently of the price request; its callbacks are wrapped in runOnUiThread
        // before they touch fields and views.
        GetResourceContentRequest(
            (applicationContext as SchedApplication).controller as SchedController,
            GetResourceContentRequest.ResourceValues.PRICE_LIST_EMPTY_TEXT
        )
            .let { getResourceRequest ->
                getResourceRequest.execute(object : Callback {
                    override fun onFailure(request: Request, e: IOException) {
                        Log.d("Network", "Error on get Resource value")
                        runOnUiThread { updateListFirst() }
                    }

                    override fun onResponse(response: Response) {
                        Log.d("Network: ", response.toString())
                        runOnUiThread {
                            textEmptyPrice = getResourceRequest.getValue(response)
                            updateListFirst()
                        }
                    }
                })
            }

    }

    /**
     * Called once by each initial request. Every call re-renders with whatever has arrived, but
     * only the second hides the progress bar and sets paging from the total, e.g. 100 rows loaded
     * gives isCanLoadMore true, 0 rows gives false.
     */
    fun updateListFirst() {
        coutUpdateListFirst += 1
        updateList()
        if (coutUpdateListFirst == 2) {
            binding.progress.makeGone()
            isCanLoadMore = loadedItems > 0
        }
    }

    private fun loadMoreData() {
        // Cleared first so further scroll events are ignored until this page finishes; it is set
        // again only on a non-empty result, so an empty or failed page stops paging.
        isCanLoadMore = false

        binding.progress.makeVisible()
        getDepNum()
            ?.let { depNum ->
                (applicationContext as SchedApplication).let { sApp ->
                    PriceListRequest(
                        sApp.controller as SchedController,
                        sApp.imageController
                    )
                        .apply {
                            viewType = 0
                            this.depNum = depNum
                            // Requests the next window, e.g. after 100 rows are loaded: firstRow
                            // 100, lastRow 200.
                            firstRow = loadedItems
                            lastRow = loadedItems + PAGE_SIZE
                        }.let { loadRequest ->
                            object : RequestExecuteTask<PriceListRequest>(sApp.controller.activeProfile.siteAddress) {
                                override fun onSuccessExecute() {
                                    // An empty page marks the end of the list; isCanLoadMore stays
                                    // false.
                                    if (loadRequest.priceListItems.isEmpty()) {
                                        binding.progress.makeGone()
                                        return
                                    }
                                    loadedItems += loadRequest.priceListItems.size
                                    getPriceListItems()
                                        .apply { addAll(loadRequest.priceListItems) }
                                        .also { updateList() }
                                    isCanLoadMore = true
                                    binding.progress.makeGone()
                                }

                                override fun onErrorExecute(errorText: String) {
                                    Log.d("Error: ", "On GetPriceList")
                                    binding.progress.makeGone()
                                }
                            }.execute(loadRequest)
                        }
                }
            }
    }

    private fun getDepNum() = intent.extras?.getString(DEP_NUM_EXTRA)

    /**
     * Rebuilds the full adapter list from scratch. For each distinct (fName, filial) pair, in
     * order of first appearance, it adds a TitleItem keyed by the hash of that pair's first row,
     * then that pair's rows with duplicate schId removed, each price formatted by Helpers.toPrice.
     * Example: rows A/f1, B/f1, A/f2 give three titles, two of them showing A, each followed by
     * its own rows.
     */
    fun updateList() {
        buildList {
            lisPricetItems?.also { items ->
                items.distinctBy { it.fName to it.filial }
                    .forEach { priceItem ->
                        add(TitleItem(priceItem.hashCode().toString(), priceItem.fName))
                        addAll(
                            items
                                .filter { priceItem.fName == it.fName
                                        && priceItem.filial == it.filial }
                                .distinctBy(PriceListRequest.PriceListItem::schId)
                                .map {
                                    PriceItem(
                                        it.schId,
                                        it.schName,
                                        it.kodOper,
                                        with(Helpers) { it.sPrice.toPrice(this@PriceListActivity) }
                                    )
                                }
                        )
                    }
            }
            (PriceWebItem(textEmptyPrice, showEmptyTitle = lisPricetItems?.let { isEmpty() } ?: false))
                .also { add(0, it) }
        }.let {
            // Posting to the UI thread keeps the submit on the main thread whichever thread calls
            // updateList.
            runOnUiThread {
                adapter.submitList(it)
            }
        }
    }

    fun getPriceListItems(): MutableList<PriceListRequest.PriceListItem> {

        // Creates the backing list on first use so both load paths append to the same instance.
        lisPricetItems ?: kotlin.run { lisPricetItems = arrayListOf() }
        return lisPricetItems!!
    }

    companion object {
        const val DEP_NAME_EXTRA = "DEP_NAME_EXTRA"
        const val DEP_NUM_EXTRA = "DEP_NUM_EXTRA"
        /**
         * Rows per page request.
         */
        private const val PAGE_SIZE = 100

        /**
         * Builds the launch intent; the DEP_NUM_EXTRA value is what loadData and loadMoreData use
         * to pick the department.
         */
        fun getIntent(context: Context, item: DepartmentListItem.Specialization) =
            Intent(context, PriceListActivity::class.java)
                .apply {
                    putExtra(DEP_NUM_EXTRA, item.id)
                    putExtra(DEP_NAME_EXTRA, item.specialization)
                }
    }


}
