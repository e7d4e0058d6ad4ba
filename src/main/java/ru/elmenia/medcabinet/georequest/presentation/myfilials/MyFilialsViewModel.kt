/*
 * Holds the region, locality and sort choice for the screen. Region and locality start from the
 * repository's saved values. geoSort changes only the sort. updateWithSessionData copies the
 * session region and locality from GeoSelectManager into the state and leaves them set there.
 */
package ru.elmenia.medcabinet.georequest.presentation.myfilials

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.elmenia.medcabinet.georequest.domain.GeoRequestRepository
import ru.elmenia.medcabinet.georequest.domain.GeoSelectManager
import ru.elmenia.medcabinet.georequest.presentation.sortpopup.GeoSortAdapter
import ru.elmenia.protocol.WebGetAddrLocalityListRequest
import ru.elmenia.protocol.WebGetAddrRegionsListRequest

class MyFilialsViewModel(repository: GeoRequestRepository) : ViewModel() {

    /**
     * Region and locality are read from the repository once, at construction, and the sort starts
     * at Region through the UiState default.
     */
    private val _state = MutableStateFlow(UiState(region = repository.savedRegion, locality = repository.savedLocality))
    val state: StateFlow<UiState> = _state.asStateFlow()

    fun geoSort(value: GeoSortAdapter.GeoSort) {
        _state.tryEmit(_state.value.copy(selectedGeoSort = value))
    }

    fun updateWithSessionData() {
        // Both session values must be non-null; if either is null the state stays unchanged.
        val region = GeoSelectManager.sessionRegion ?: return
        val locality = GeoSelectManager.sessionLocality ?: return
        _state.tryEmit(_state.value.copy(region = region, locality = locality))
    }

    data class UiState(
        val region: WebGetAddrRegionsListRequest.RegionData,
        val locality: WebGetAddrLocalityListRequest.LocalityData,
        val selectedGeoSort: GeoSortAdapter.GeoSort = GeoSortAdapter.GeoSort.Region
    )

}
