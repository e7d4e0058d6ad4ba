package ru.elmenia.medcabinet.user.home.all

import com.yandex.mapkit.location.Location
import android.os.Bundle
import android.widget.LinearLayout
import com.yandex.mapkit.MapKitFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.common.utils.extension.toKey
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.georequest.presentation.BottomSheetViewPagerAdapter
import ru.elmenia.medcabinet.georequest.presentation.MapHelper
import ru.elmenia.medcabinet.georequest.presentation.init
import ru.elmenia.medcabinet.georequest.presentation.showFilials
import ru.elmenia.medcabinet.user.adapters.getFilialHomeItem
import ru.elmenia.medcabinet.user.home.HomeActivity.Companion.onClickFilial
import ru.elmenia.protocol.FilialListRequest

/**
 * The filials as a list or on the map. A tap on a row, or the sheet's action for a marker, starts
 * booking in that filial. Subclasses pick the source request and may filter its filials.
 */
abstract class BaseFilialsActivity : AllBaseActivity() {

    override val textTitleToolbar = R.string.title_filial
    override val textSearchHint = R.string.search_filials

    lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>

    val bottomSheetAdapter = BottomSheetViewPagerAdapter()

    var lastUserPosition: Location? = null

    val mapHelper by lazy(LazyThreadSafetyMode.NONE) {
        MapHelper(
            binding.mapLayout.map,
            { filials -> showFilials(filials) },
            { location -> lastUserPosition = location }
        )
    }

    /** Keeps only the filials the screen lists; null keeps all of them. */
    open fun getFilialFilter(): ((FilialListRequest.FilialItem) -> Boolean)? = null

    open fun getFilialListRequestSource(): FilialListRequest = getSchedApp().controller.filialListRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        // MapKit has to be initialized before any map view exists.
        if (getSchedApp().yandexMapIsEnabled) MapKitFactory.initialize(this)
        super.onCreate(savedInstanceState)
    }

    /** A screen whose onCreate did not set up its map with init gets it here: the list/map switch, zoom and sheet. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (!::sheetBehavior.isInitialized) init(regionChangeEnabled = false) { onClickFilial(it) }
    }

    override fun onStart() {
        super.onStart()
        mapHelper.subscribeToLocationUpdate()
    }

    override fun onStop() {
        mapHelper.unSubscribeToLocationUpdate()
        super.onStop()
    }

    override fun loadData() {
        updateAllList()
    }

    override fun needUpdate(): Boolean = false

    /** Lists the filials of the source request that pass the filter. */
    override fun updateAllList() {
        val request = getFilialListRequestSource()
        val filter = getFilialFilter() ?: { true }
        allItems = request.filialList
            .filter(filter)
            .mapIndexed { index, item -> item.getFilialHomeItem(index, request, item.toKey()) }
        adapter.submitListForPagination(allItems)
    }

    /** The filial is found by the hash code its row carries. */
    override fun onClickItem(idComponent: String, hashCode: Int?) {
        getFilialListRequestSource().filialList
            .firstOrNull { it.hashCode() == hashCode || (hashCode == null && it.toKey() == idComponent) }
            ?.let { onClickFilial(it) }
    }

    /** Shows the filials of a tapped marker or cluster in the bottom sheet. */
    private fun showFilials(filials: List<FilialListRequest.FilialItem>) {
        // The sheet exists once the screen has set up the map with init.
        if (!::sheetBehavior.isInitialized) return
        bottomSheetAdapter.showFilials(filials, binding.bottomSheetLayout.action, sheetBehavior)
    }

    companion object {
        /** The filial chosen on the sheet of any map screen. */
        var lastSelectedFilial: FilialListRequest.FilialItem? = null
    }
}
