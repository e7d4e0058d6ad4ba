/*
 * Shows the branches (filials) for the user's chosen region as a list and a map, on top of
 * AllFilialsActivity. Each view-model state emission refreshes the region and sort labels and
 * calls update(), which runs a location lookup and then inUpdate() once it ends. inUpdate()
 * requests branches for the selected locality or region, keeps the response in FilialsHolder,
 * sorts it in load() and hands it to the adapter and map. Choosing a region sets
 * GeoSelectManager.isSessionOnly, and onResume consumes that flag to pull session data into the
 * view model.
 */
package ru.elmenia.medcabinet.georequest.presentation.nearestfilials

import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.yandex.mapkit.MapKitFactory
import org.koin.android.ext.android.inject
import ru.elmenia.Router
import ru.elmenia.common.models.HomeItem
import ru.elmenia.common.utils.extension.toKey
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.domain.geo.usecase.IsRequiredGeoLocationUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.georequest.GeoUtils
import ru.elmenia.medcabinet.georequest.domain.FilialsHolder
import ru.elmenia.medcabinet.georequest.domain.GeoRequestRepository
import ru.elmenia.medcabinet.georequest.domain.GeoSelectManager
import ru.elmenia.medcabinet.georequest.presentation.init
import ru.elmenia.medcabinet.georequest.presentation.tryGenerateMarkers
import ru.elmenia.medcabinet.georequest.presentation.selectregion.GeoSelectRegionActivity
import ru.elmenia.medcabinet.georequest.presentation.sortpopup.GeoSortAdapter
import ru.elmenia.medcabinet.georequest.presentation.sortpopup.GeoSortPopupBuilder
import ru.elmenia.medcabinet.user.adapters.getFilialHomeItem
import ru.elmenia.medcabinet.user.home.all.AllFilialsActivity
import ru.elmenia.protocol.FilialListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ru.elmenia.medcabinet.georequest.FlowObserver
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.math.pow

class NearestFilialsActivity : AllFilialsActivity(), FlowObserver {
    private val isRequiredGeoLocation: IsRequiredGeoLocationUseCase by inject()
    val repository by lazy { GeoRequestRepository(
        host = this,
        controller = schedApp.controller,
        imageController = schedApp.imageController
    ) }
    internal val viewModel: NearestFilialsViewModel by lazy { NearestFilialsViewModel(repository) }

    private val router: Router by lazy { Router(this) }

    override val showSelectorFilial: Boolean
        get() = false
    override val textTitleToolbar = R.string.title_home_nearest_filials
    override val textSearchHint = R.string.search_filials
    override val flowScope: LifecycleCoroutineScope
        get() = lifecycleScope

    /**
     * Passed to the location lookup; stays false until the first lookup finishes, and is reset by
     * selectRegion so the next lookup runs as a first one again.
     */
    private var first = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // MapKit is initialized only when the map is enabled, and before super.onCreate runs.
        if (schedApp.yandexMapIsEnabled) {
            MapKitFactory.initialize(this)
        }
        super.onCreate(savedInstanceState)

        init {
            onClickItem(it.filial, it.hashCode())
        }
        binding.selectedRegionLayout.visibility = View.VISIBLE
        binding.geoSortTitle.visibility = View.VISIBLE
        binding.geoSortLayout.visibility = View.VISIBLE
        binding.geoSortLayout.setOnClickListener {
            GeoSortPopupBuilder()
                .show(this, binding.root, viewModel.state.value.selectedGeoSort) { viewModel.geoSort(it) }
        }
        binding.selectedRegion.setOnClickListener { selectRegion() }
        binding.selectedRegionMap.setOnClickListener { selectRegion() }
        bind(viewModel.state) { state ->
            if (state.locality.type.isNotBlank() && state.locality.name.isNotBlank()) {
                binding.regionName.text = state.locality.type + ". " + state.locality.name
            } else if (state.region.name.isNotBlank()) {
                binding.regionName.text = state.region.name
            }
            // The map's copy of the region selector is shown only while the map layout itself is
            // visible.
            binding.selectedRegionMapLayout.visibility =
                if (binding.mapLayout.root.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.regionNameMap.text = binding.regionName.text
            binding.geoSortName.text = state.selectedGeoSort.text
            update()
        }
    }

    private fun selectRegion() {
        GeoSelectManager.isSessionOnly = true
        first = false
        router.navigateTo(GeoSelectRegionActivity())
    }

    /**
     * Left empty, as are the next two overrides; this screen fills its list only through inUpdate.
     */
    override fun loadData() {}

    override fun getHomeItemForStart(): MutableList<HomeItem> = mutableListOf()

    override fun updateAllList() {}

    /**
     * Throws if called before inUpdate has stored a response.
     */
    override fun getFilialListRequestSource(): FilialListRequest = FilialsHolder.nearestRequest!!

    fun load() {
        FilialsHolder.nearestRequest?.let { request ->
            allItems = when(viewModel.state.value.selectedGeoSort) {
                GeoSortAdapter.GeoSort.Nearest -> request.filialList.sortedBy { it.distance }
                else -> request.filialList.sortedBy { it.fName }
            }.mapIndexed { index, item -> item.getFilialHomeItem(index, request, item.toKey()) }.toMutableList()
        }
        // The placeholder appears only when the list is empty and the map is hidden.
        binding.placeholder.root.makeVisibleOrGone(
            allItems.isEmpty() && binding.mapLayout.root.visibility != View.VISIBLE
        )
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before use, so later resumes without a new region choice do not
        // reload session data.
        if (GeoSelectManager.isSessionOnly) {
            GeoSelectManager.isSessionOnly = false
            viewModel.updateWithSessionData()
        }
    }

    internal fun update() {
        try {
            lifecycleScope.launch {
                // Filials are reloaded once the location lookup finishes, whatever its outcome
                GeoUtils.getLastKnownLocation(this@NearestFilialsActivity, first) {
                    isRequiredGeoLocation()
                }.onCompletion {
                    inUpdate()
                }.catch {
                }.collect { }
                // Set only after the flow has been fully collected.
                first = true
            }
        } catch (e: IndexOutOfBoundsException) {
            update()
        }
    }

    internal fun inUpdate() {
        val state = viewModel.state.value
        val filialList = FilialListRequest(schedApp.controller, schedApp.imageController).apply {
            pCode = schedApp.controller.clientAuthId
            extpCode = schedApp.controller.userAuthId
            // Falls back to the region code when the locality code is blank.
            klCode = state.locality.code.ifBlank { state.region.code }
            strictKlcode = "0"
        }
        doAction(filialList) {
            FilialsHolder.nearestRequest = it
            FilialsHolder.nearestFilials.clear()
            FilialsHolder.nearestFilials.addAll(it.filialList)
            load()
            adapter.submitListForPagination(allItems)
            lifecycleScope.launch(Dispatchers.Main) {
                // Ten passes, pausing 500 ms after each failed marker attempt, so failures stretch
                // over about five seconds.
                repeat(10) {
                    if (!mapHelper.tryGenerateMarkers()) {
                        delay(500)
                    }
                }
            }
            // This direct attempt runs first, since the coroutine launched above is dispatched to
            // the main thread only afterwards.
            mapHelper.tryGenerateMarkers()
            // The map toggle is shown only if some branch has both coordinates and the map is
            // enabled.
            binding.mapChangeModeLayout.visibility =
                if (filialList.filialList.any { it.latitude != null && it.longitude != null } && schedApp.yandexMapIsEnabled) View.VISIBLE else View.GONE
        }
    }

    companion object {
        // Planar distance between the coordinates, in degrees
        fun calculateDistance(fromLocation: Location?, toLatitude: Double?, toLongitude: Double?): Double =
            if (fromLocation == null || toLatitude == null || toLongitude == null) {
                // Missing input yields Double.MAX_VALUE, which sorts last. Otherwise, from (55,
                // 37) to (58, 41) the differences are 3 and 4, giving 5.0.
                Double.MAX_VALUE
            } else ((toLatitude - fromLocation.latitude).pow(2) + (toLongitude - fromLocation.longitude).pow(2)).pow(0.5)
    }
}

/** Distance from the last known position; filials without coordinates come last. */
val FilialListRequest.FilialItem.distance: Double
    get() = NearestFilialsActivity.calculateDistance(GeoUtils.lastKnownLocation, latitude, longitude)
