/*
 * Abstract screen with a searchable grid of HomeItem entries and a bar for choosing a filial.
 * onCreate fills in texts that subclasses can override and builds the adapter through
 * createAdapter. It sets up a grid in which header rows span the whole width, adds pagination,
 * then fills the list from getHomeItemForStart. The chosen filial lives in the app's session info.
 * updateSelectedFilial reads it, switches the bar's views and calls loadData; the remove button
 * and back press clear it. Subclasses supply onClickItem, loadData and needUpdate.
 */
package ru.elmenia.medcabinet.user.home.all

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isGone
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.ifUserExist
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityAllMainListBinding
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.adapters.HomeAdapter
import ru.elmenia.medcabinet.user.adapters.HomePaginationAdapter
import ru.elmenia.medcabinet.user.adapters.setPagination
import ru.elmenia.medcabinet.user.home.select.SelectFilialActivity
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.dpToPx
import ru.elmenia.utils.hideKeyboard

abstract class AllBaseActivity : CustomActivity() {

    lateinit var binding: ActivityAllMainListBinding
    protected lateinit var adapter: HomePaginationAdapter<*>
    open val textSelectFilialDef = R.string.title_select_all_filials
    open val textTitleToolbar = R.string.title_home_doctors
    open val textSearchHint = R.string.text_search_doctors
    open val showSelectorFilial = true
    open val screenType = AllMainScreenType.ALL_DOCTORS
    /**
     * Set only from getHomeItemForStart in onCreate; search works through the adapter, not through
     * this list.
     */
    var allItems: List<HomeItem> = mutableListOf()
    /**
     * Grid column count. getSpanSize gives headers a fixed span of 2, which is a full row at this
     * default.
     */
    open val SPAN_COUNT = 2
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllMainListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.etSearchQuery.hint = getString(textSearchHint)
        binding.toolbarLayout.toolbarTitle.text = getString(textTitleToolbar)
        binding.selectFilialTxt.text = getString(textSelectFilialDef)

        binding.selectFilialView.makeVisibleOrGone(showSelectorFilial)

        binding.toolbarLayout.toolbarBack.setOnClickListener {
            onBackPressed()
        }
        binding.selectFilialView.setOnClickListener {
            // Item clicks and filial clicks need a connection check; info clicks do not.
            if (checkInternetConnection())
                onSelectFilialClick()
        }

        val onItemClick: (HomeItem) -> Unit = {
            if (checkInternetConnection())
                onClickItem(it.idComponent, it.hashCodeItem)
        }
        val onInfoClick: (HomeItem) -> Unit = {
            onClickInfo(it.idComponent)
        }
        adapter = createAdapter(
            onClickItem = onItemClick,
            onClickInfo = onInfoClick,
            showFavorite = getSchedApp().appComponent.userPermission.isEnableFavorites
        ).also { it.activity = this }
        binding.allListRecycler.adapter = adapter
        binding.allListRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Negative value, so header rows reach 8dp past the normal inset on each side.
            private val reducedSpace = -dpToPx(8)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val childPosition = parent.getChildAdapterPosition(view)
                when (parent.adapter?.getItemViewType(childPosition)) {
                    HomeAdapter.HomeItemViewType.Header.ordinal -> {
                        // Calls Rect.set(left, top, right, bottom): left and right become -8dp in
                        // pixels, top and bottom 0.
                        outRect[reducedSpace, 0, reducedSpace] = 0
                    }
                    else -> {
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            }
        })
        binding.allListRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Hides the keyboard once the user starts dragging a list that has items.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && adapter.itemCount > 0)
                    hideKeyboard(recyclerView)
            }
        })
        val manager = GridLayoutManager(this, SPAN_COUNT)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A header takes the whole row and every other item takes one cell. With 2 spans,
                // a header followed by three items lays out as the header row, then two items,
                // then one item.
                return if (binding.allListRecycler.adapter!!.getItemViewType(position) == HomeAdapter.HomeItemViewType.Header.ordinal)
                    2
                else
                    1
            }
        }
        binding.allListRecycler.layoutManager = manager
        binding.allListRecycler.setPagination()

        // updateAllList is an empty hook here and runs only when a user exists.
        ifUserExist {
            updateAllList()
        }

        // The start list is used only when a user exists and the subclass returns a non-null list.
        ifUserExist {
            getHomeItemForStart()?.let {
                allItems = it
                adapter.submitListForPagination(it)
            }
        }

        binding.etSearchQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit filters again with the full current text.
                filter(s.toString())
            }
        })

        binding.fillialRemove.setOnClickListener {
            // Clears the shared filial; updateSelectedFilial then hides the filial details and
            // reloads.
            getSchedApp().controller.sessionInfo.filialItem = null

            updateSelectedFilial()
        }
    }

    protected open fun onSelectFilialClick() {
        // request code for the filial selection result
        startActivityForResult(SelectFilialActivity.getIntent(this, screenType), 1015)
    }

    /**
     * No-op hook that onCreate calls once.
     */
    protected open fun updateAllList() {

    }

    /**
     * No-op by default; called with the item's idComponent.
     */
    protected open fun onClickInfo(id: String) {

    }

    /**
     * Subclasses can return another HomePaginationAdapter; by default this is a HomeAdapter.
     */
    open fun createAdapter(
        onClickItem: (HomeItem) -> Unit,
        onClickInfo: (HomeItem) -> Unit,
        showFavorite: Boolean
    ): HomePaginationAdapter<*> {
        return HomeAdapter(
            onClickItem = onClickItem,
            onClickInfo = onClickInfo,
            showFavorite = showFavorite
        )
    }

    override fun onStart() {
        super.onStart()
        // onResume also calls updateSelectedFilial, so with a filial set, loadData runs from both
        // onStart and onResume.
        getSchedApp().controller.sessionInfo.filialItem?.let {
            updateSelectedFilial()
        }
    }

    override fun onResume() {
        super.onResume()

        updateSelectedFilial()

        // Runs on top of the loadData inside updateSelectedFilial, only when online and the
        // subclass asks for it.
        if (checkInternetConnection() && needUpdate())
            loadData()
    }

    protected fun filter(search: String) {
        adapter.setSearchText(search) {
            // The adapter's callback flag hides the placeholder when true and shows it when false.
            binding.placeholder.root.isGone = it
        }
    }

    abstract fun onClickItem(idComponent: String, hashCode: Int? = null)
    abstract fun loadData()
    abstract fun needUpdate(): Boolean

    override fun onBackPressed() {
        // The filial is kept in shared session info, so clearing it here stops it staying set
        // after leaving through back.
        getSchedApp().controller.sessionInfo.filialItem = null
        super.onBackPressed()
    }

    open fun getHomeItemForStart(): List<HomeItem>? {
        return null
    }

    /**
     * The choose prompt shows only when no filial is set; the name, address and remove button show
     * only when one is set. Each call ends with loadData.
     */
    private fun updateSelectedFilial() {
        val filialItem = getSchedApp().controller.sessionInfo.filialItem

        binding.selectFilialTxt.makeVisibleOrGone(filialItem == null)
        binding.filialAddressTxt.makeVisibleOrGone(filialItem != null)
        binding.filialNameTxt.makeVisibleOrGone(filialItem != null)
        binding.fillialRemove.makeVisibleOrGone(filialItem != null)

        if (filialItem != null) {
            binding.filialAddressTxt.text = filialItem.fAddr
            binding.filialNameTxt.text = filialItem.fName
        }

        loadData()
    }

    /**
     * Runs the request through RequestAsyncTask tied to this activity. onSuccess gets the request
     * on success, and onFinally gets it afterwards if given.
     */
    override fun <T : CustomProtocolRequest> doAction(
        request: T,
        withProgress: Boolean,
        actionText: String?,
        onFinally: ((T) -> Unit)?,
        onSuccess: (T) -> Unit,
    ) {
        object : RequestAsyncTask<T>(
            this@AllBaseActivity,
            LoaderManager.getInstance(this@AllBaseActivity),
            supportFragmentManager,
            applicationContext as SchedApplication,
            null
        ) {
            override fun onSuccessExecute() {
                onSuccess(request)
            }

            override fun getActivityContext(): Context = this@AllBaseActivity

            override fun onFinally() {
                onFinally?.invoke(request)
            }
        }.execute(request)
    }
}
