/*
 * Keeps the region, locality and sort choice for the nearest-filials screen, starting from the
 * repository's saved values. updateWithSessionData takes a one-time session pick from
 * GeoSelectManager: it copies the region and locality into the state, then clears both, so a
 * second call without a new pick changes nothing.
 */
package ru.elmenia.medcabinet.georequest.presentation.nearestfilials

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.elmenia.medcabinet.georequest.domain.GeoRequestRepository
import ru.elmenia.medcabinet.georequest.domain.GeoSelectManager
import ru.elmenia.medcabinet.georequest.presentation.sortpopup.GeoSortAdapter
import ru.elmenia.protocol.WebGetAddrLocalityListRequest
import ru.elmenia.protocol.WebGetAddrRegionsListRequest

class NearestFilialsViewModel(repository: GeoRequestRepository) : ViewModel(){

    private val _state = MutableStateFlow(UiState(region = repository.savedRegion, locality = repository.savedLocality))
    val state: StateFlow<UiState> = _state.asStateFlow()

    /**
     * Only the sort changes; region and locality carry over through copy.
     */
    fun geoSort(value: GeoSortAdapter.GeoSort) {
        _state.tryEmit(_state.value.copy(selectedGeoSort = value))
    }

    fun updateWithSessionData() {
        val region = GeoSelectManager.sessionRegion ?: return
        val locality = GeoSelectManager.sessionLocality ?: return
        _state.tryEmit(_state.value.copy(region = region, locality = locality))
        // The values are cleared after the emit, so a pick is applied once. When either value was
        // null, the early return leaves both of them untouched in GeoSelectManager.
        GeoSelectManager.sessionRegion = null
        GeoSelectManager.sessionLocality = null
    }

    data class UiState(
        val region: WebGetAddrRegionsListRequest.RegionData,
        val locality: WebGetAddrLocalityListRequest.LocalityData,
        val selectedGeoSort: GeoSortAdapter.GeoSort = GeoSortAdapter.GeoSort.Region
    )

}
