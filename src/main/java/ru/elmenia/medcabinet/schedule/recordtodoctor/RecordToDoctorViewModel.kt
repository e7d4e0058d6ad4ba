/*
 * Holds what the record-to-doctor screen shows: a region, a locality and the chosen geo sort,
 * exposed as a read-only StateFlow. The state starts from the region and locality saved in the
 * repository. updateWithSessionData later replaces them with the pair left in GeoSelectManager,
 * then clears that pair so it is applied only once.
 */
package ru.elmenia.medcabinet.schedule.recordtodoctor

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.elmenia.medcabinet.georequest.domain.GeoRequestRepository
import ru.elmenia.medcabinet.georequest.domain.GeoSelectManager
import ru.elmenia.medcabinet.georequest.presentation.sortpopup.GeoSortAdapter
import ru.elmenia.protocol.WebGetAddrLocalityListRequest
import ru.elmenia.protocol.WebGetAddrRegionsListRequest

class RecordToDoctorViewModel(repository: GeoRequestRepository) : ViewModel() {
    private val _state = MutableStateFlow(UiState(
        region = repository.savedRegion,
        locality = repository.savedLocality)
    )
    val state: StateFlow<UiState> = _state.asStateFlow()

    fun geoSort(value: GeoSortAdapter.GeoSort) {
        _state.tryEmit(_state.value.copy(selectedGeoSort = value))
    }

    fun updateWithSessionData() {
        // Both session values must be set. If either is null, the state does not change and
        // neither value is cleared.
        val updatedRegion = GeoSelectManager.sessionRegion ?: return
        val updatedLocality = GeoSelectManager.sessionLocality ?: return

        _state.tryEmit(_state.value.copy(
            region = updatedRegion,
            locality = updatedLocality
        ))

        GeoSelectManager.sessionRegion = null
        GeoSelectManager.sessionLocality = null
    }

    data class UiState(
        val region: WebGetAddrRegionsListRequest.RegionData,
        val locality: WebGetAddrLocalityListRequest.LocalityData,
        val selectedGeoSort: GeoSortAdapter.GeoSort = GeoSortAdapter.GeoSort.Region
    )
}
