/*
 * Shows a full two-column list of home-screen items passed in as an ActivityHomeModel, and handles
 * taps according to the model's type. onCreate copies the items into allItems and builds a
 * HomeAdapter over a grid where headers span both columns. For filial lists it also adds a search
 * field that refilters allItems on every edit. A tap first needs a connection. It then looks up
 * the record in the request results cached on SchedApplication's controller (filial list, offers,
 * referrals) and opens that record's detail screen. Leaving with back clears the filial chosen in
 * the session.
 */
package ru.elmenia.medcabinet.user.home

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.elmenia.common.models.ActivityHomeModel
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.models.OfferDetailModel
import ru.elmenia.common.models.TypeData
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.android.makeGone
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.domain.filial.entity.filialId
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ActivityAllListBinding
import ru.elmenia.medcabinet.direction.details.DirectionDetailsHostActivity
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.schedule.recordtodoctor.RecordToDoctorActivity
import ru.elmenia.medcabinet.share.AddAppointService
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.share.filialdetails.presentation.FilialDetailsActivity
import ru.elmenia.medcabinet.user.adapters.HomeAdapter
import ru.elmenia.medcabinet.user.payment.offer.OfferDetailActivity
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.dpToPx

class AllListActivity : CustomActivity() {

    private lateinit var binding: ActivityAllListBinding

    /**
     * Unfiltered copy of the model's items. The search filter always works from this list, so the
     * adapter's current list may be a subset of it.
     */
    private var allItems: MutableList<HomeItem> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reads the model under the same "HOME_MODEL" key that HomeActivity.handleIntent writes. A
        // missing extra leaves homeModel null, so the screen shows the empty placeholder and no
        // title.
        val homeModel = intent.extras?.getParcelable<ActivityHomeModel>("HOME_MODEL")

        homeModel?.allItems?.let { allItems.addAll(it) }

        binding.toolbarLayout.toolbarTitle.text = homeModel?.title

        binding.toolbarLayout.toolbarBack.setOnClickListener { onBackPressed() }
        val enableFavorites = getSchedApp().appComponent.userPermission.isEnableFavorites
        // True unless the list is directions (matched by its title string) or offers. The flag
        // passed to the adapter is on only when favorites are also enabled for the user.
        val offersEnabled = homeModel?.title != getString(R.string.title_direction) &&
                homeModel?.type != TypeData.OFFERS
        // Without a model, the click type falls back to FILIALS.
        val adapter = HomeAdapter(
            enableFavorites && offersEnabled
        ) { onClickHomeItem(it, homeModel?.type ?: TypeData.FILIALS) }
        adapter.activity = this
        binding.allListRecycler.adapter = adapter
        binding.allListRecycler.layoutManager = GridLayoutManager(this, 2).apply {
            // Headers take the full row, other items one column each
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                // The span count is 2, so a header returns 2 and fills the row, while every other
                // item returns 1, giving two items per row.
                override fun getSpanSize(position: Int): Int {
                    val adapter = binding.allListRecycler.adapter as HomeAdapter
                    return if (adapter.getItemViewType(position) ==
                        HomeAdapter.HomeItemViewType.Header.ordinal
                    ) {
                        2
                    } else {
                        1
                    }
                }
            }
        }
        binding.allListRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Negative horizontal offset applied to headers
            private val reducedSpace = -this@AllListActivity.dpToPx(8)

            // Headers get the negative 8 dp as their left and right offsets, so they reach past
            // the recycler's horizontal edges; other views keep the default offsets.
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                when (parent.adapter?.getItemViewType(parent.getChildAdapterPosition(view))) {
                    HomeAdapter.HomeItemViewType.Header.ordinal -> {
                        outRect.set(reducedSpace, 0, reducedSpace, 0)
                    }
                    else -> super.getItemOffsets(outRect, view, parent, state)
                }
            }
        })
        (binding.allListRecycler.adapter as HomeAdapter).apply {
            setActivity(false)
            submitList(allItems)
        }
        // The placeholder appears only when the model brought no items.
        binding.placeholder.root.makeVisibleOrGone(allItems.isEmpty())
        // The search field appears only for filial lists, so filterFilials effectively runs only
        // there.
        binding.tilSearchQuery.makeVisibleOrGone(homeModel?.type == TypeData.FILIALS)
        binding.etSearchQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                filterFilials(text.toString())
            }
        })
    }

    /**
     * Matches case-insensitively against title, description and groupName; for example, "clin"
     * keeps an item titled "City Clinic". The placeholder follows whether the filtered result is
     * empty, and a fresh MutableList is submitted each time.
     */
    private fun filterFilials(search: String) {
        val adapter = binding.allListRecycler.adapter as HomeAdapter
        if (search.isBlank()) {
            binding.placeholder.root.makeGone()
            adapter.submitList(allItems)
        }
        val filteredFilials = allItems.filter {
            it.title.contains(search, true) ||
                    it.description.contains(search, true) ||
                    it.groupName.contains(search, true)
        }
        binding.placeholder.root.makeVisibleOrGone(filteredFilials.isEmpty())
        adapter.submitList(filteredFilials.toMutableList())
    }

    /**
     * Clears the filial stored in the shared session so a later flow does not reuse the one picked
     * here.
     */
    override fun onBackPressed() {
        (applicationContext as SchedApplication).controller.sessionInfo.filialItem = null
        super.onBackPressed()
    }

    /**
     * Returns silently when checkInternetConnection() reports no connection. Types other than the
     * four handled here are ignored.
     */
    private fun onClickHomeItem(item: HomeItem, type: TypeData) {
        if (!checkInternetConnection()) {
            return
        }
        when (type) {
            TypeData.FILIALS -> onClickFilial(item.hashCodeItem)
            TypeData.COMMUNICATIONS -> { with(RecordToDoctorActivity) { onClickCommunication(item.id) } }
            TypeData.OFFERS -> onClickOffer(item.id)
            TypeData.DIRECION -> onClickDirection(item.id)
            else -> {}
        }
    }

    /**
     * Finds the filial in the cached filial list whose hashCode() equals the item's hashCodeItem;
     * no match does nothing. If a doctor is already chosen in the session, the filial is stored
     * and the appointment flow continues. Otherwise the filial's departments are loaded first.
     */
    private fun onClickFilial(hashCode: Int) {
        val schedApp = applicationContext as SchedApplication
        val filialList = schedApp.controller.filialListRequest.filialList
        val filialItem = filialList.firstOrNull { it.hashCode() == hashCode }
        filialItem?.let {
            if (schedApp.controller.sessionInfo.doctorItem != null) {
                schedApp.controller.sessionInfo.filialItem = it
                AddAppointService.getInstance(this).startNextActivity(this, sessionMediator)
            } else {
                val request = DepartmentListRequest(schedApp.controller, schedApp.imageController)
                request.filList = it.filial
                request.cashList = it.cashId
                request.onlineMode = it.onlineMode
                request.viewType = 1
                request.pCode = schedApp.controller.clientAuthId
                request.extpCode = schedApp.controller.userAuthId
                val progressLoading = getString(R.string.progress_loading)
                // On success, the loaded department list replaces the controller's cached one and
                // the filial becomes the session filial, and only then does FilialDetailsActivity
                // open. Nothing is stored if the request does not succeed.
                val task = object : RequestAsyncTask<DepartmentListRequest>(
                    applicationContext,
                    supportLoaderManager, supportFragmentManager, schedApp, progressLoading
                ) {
                    override fun getActivityContext(): Context = this@AllListActivity

                    override fun onSuccessExecute() {
                        schedApp.controller.apply {
                            departmentListRequest = request
                            this.sessionInfo.filialItem = it
                        }
                        val intent = FilialDetailsActivity.getIntent(taskContext, it.filialId)
                        this@AllListActivity.startActivity(intent)
                    }
                }
                task.execute(request)
            }
        }
    }

    /**
     * The item id is used as an index into the cached offers list, so it must be a position in
     * that list. The price passed on is sPrice minus discPrice when a discount exists, else
     * sPrice: 1000 with a discount of 250 gives 750.
     */
    private fun onClickOffer(position: Int) {
        val schedApp = applicationContext as SchedApplication
        val priceListItem = schedApp.controller.offersRequest.priceListItems[position]
        priceListItem?.let {
            startActivity(
                Intent(this, OfferDetailActivity::class.java)
                    .putExtra(
                        "OFFER_DETAIL_MODEL", OfferDetailModel(
                            priceListItem.mediaId, priceListItem.schId, priceListItem.schName,
                            priceListItem.discPrice?.let { priceListItem.sPrice - it } ?: priceListItem.sPrice,
                            priceListItem.filial
                        )
                    )
            )
        }
    }

    /**
     * The item id indexes the cached referral list. The chosen referral is put into the session
     * before its details screen opens, with refId passed as a Long.
     */
    private fun onClickDirection(position: Int) {
        val schedApp = applicationContext as SchedApplication
        val referralItem = schedApp.controller.clientReferralListRequest.referralItems[position]
        referralItem?.let {
            schedApp.controller.sessionInfo.directionItem = referralItem
            startActivity(DirectionDetailsHostActivity.createIntent(this, referralItem.refId.toLong()))
        }
    }
}
