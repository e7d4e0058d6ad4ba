package ru.elmenia.medcabinet.schedule.recordtodoctor

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ru.elmenia.Router
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.databinding.ActivityScheduleToDoctorBinding
import ru.elmenia.medcabinet.georequest.GeoUtils
import ru.elmenia.medcabinet.georequest.presentation.nearestfilials.distance
import ru.elmenia.medcabinet.georequest.domain.FilialsHolder
import ru.elmenia.medcabinet.georequest.domain.GeoSelectManager
import ru.elmenia.medcabinet.georequest.presentation.selectregion.GeoSelectRegionActivity
import ru.elmenia.medcabinet.georequest.presentation.sortpopup.GeoSortAdapter
import ru.elmenia.medcabinet.georequest.presentation.sortpopup.GeoSortPopupBuilder
import ru.elmenia.medcabinet.user.adapters.toFilialHomeItem
import ru.elmenia.protocol.FilialListRequest

/**
 * Geo mode of the booking start: the chosen region (or city), the sort switch and the filials of
 * that place, nearest first when asked. Every state change reloads the filials through [update].
 *
 * @param onlyRegionEnabled the server asks for the region only, so a chosen city is not shown.
 */
internal fun initGeoIp(
    binding: ActivityScheduleToDoctorBinding,
    host: RecordToDoctorActivity,
    router: Router,
    viewModel: RecordToDoctorViewModel,
    onlyRegionEnabled: Boolean
) {
    val selectRegion = {
        // Raised before leaving so that onResume applies the choice once on return.
        GeoSelectManager.isSessionOnly = true
        RecordToDoctorActivity.first = false
        router.navigateTo(GeoSelectRegionActivity())
    }
    binding.selectedRegion.setOnClickListener { selectRegion() }
    binding.selectedRegionMap.setOnClickListener { selectRegion() }
    binding.geoSortLayout.setOnClickListener {
        GeoSortPopupBuilder().show(host, binding.root, viewModel.state.value.selectedGeoSort) { viewModel.geoSort(it) }
    }

    var lastState: RecordToDoctorViewModel.UiState? = null
    host.lifecycleScope.launch {
        viewModel.state.collect { state ->
            val locality = state.locality
            binding.regionName.text =
                if (!onlyRegionEnabled && locality.type.isNotBlank() && locality.name.isNotBlank()) {
                    locality.type + ". " + locality.name
                } else {
                    state.region.name
                }
            binding.regionNameMap.text = binding.regionName.text
            binding.geoSortName.text = state.selectedGeoSort.text
            // The first state is loaded by the screen's own refresh.
            if (lastState != null && lastState != state) binding.update(host, viewModel)
            lastState = state
        }
    }
}

/**
 * Refreshes the position (asking for the permission once), then loads the filials.
 */
internal fun ActivityScheduleToDoctorBinding.update(host: RecordToDoctorActivity, viewModel: RecordToDoctorViewModel) {
    val completion = GeoUpdateCompletionHandler(host, viewModel, this)
    val errorLogger = GeoUpdateErrorLogger()
    host.lifecycleScope.launch {
        GeoUtils.getLastKnownLocation(host, RecordToDoctorActivity.first) { }
            .onCompletion { error -> completion(this, error) }
            .catch { error -> errorLogger(this, error) }
            .collect(GeoUpdateEmptyCollector)
        RecordToDoctorActivity.first = true
    }
}

/**
 * Loads the filials of the chosen city, or of the region when no city is chosen, keeps them for
 * the map and the clicks, and shows them sorted by the chosen order.
 */
internal fun RecordToDoctorActivity.inUpdate(viewModel: RecordToDoctorViewModel) {
    val state = viewModel.state.value
    val app = getSchedApp()
    val request = FilialListRequest(app.controller, app.imageController).apply {
        pCode = app.controller.clientAuthId
        extpCode = app.controller.userAuthId
        klCode = state.locality.code.ifBlank { state.region.code }
        strictKlcode = "0"
    }
    doAction(request) {
        val sorted = when (viewModel.state.value.selectedGeoSort) {
            GeoSortAdapter.GeoSort.Nearest -> it.filialList.sortedBy { filial -> filial.distance }
            else -> it.filialList.sortedBy { filial -> filial.fName }
        }
        FilialsHolder.nearestRequest = it
        FilialsHolder.nearestFilials.clear()
        FilialsHolder.nearestFilials.addAll(sorted)
        parseFilialRequest(it) { filials -> sorted.toFilialHomeItem(filials) }
    }
}
