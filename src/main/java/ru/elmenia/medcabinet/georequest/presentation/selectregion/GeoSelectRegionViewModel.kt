/*
 * Keeps the region-selection screen's state, which is the region list plus the search text, in a
 * StateFlow that the UI observes. load fills the list from the repository's callback and search
 * updates only the text. confirm stores the chosen region through the repository and then picks
 * the next screen from the onlyRegionEnabled flag and GeoSelectManager's session flag.
 */
package ru.elmenia.medcabinet.georequest.presentation.selectregion

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.elmenia.Router
import ru.elmenia.medcabinet.georequest.domain.GeoRequestRepository
import ru.elmenia.medcabinet.georequest.domain.GeoSelectManager
import ru.elmenia.medcabinet.georequest.presentation.selectcity.GeoSelectCityActivity
import ru.elmenia.medcabinet.user.home.HomeActivity
import ru.elmenia.protocol.WebGetAddrLocalityListRequest.LocalityData
import ru.elmenia.protocol.WebGetAddrRegionsListRequest.RegionData

class GeoSelectRegionViewModel(
    private val router: Router,
    private val repository: GeoRequestRepository,
    private val onlyRegionEnabled: Boolean
) : ViewModel() {

    /**
     * All updates go through tryEmit, which on a MutableStateFlow replaces the value without
     * suspending.
     */
    private val _state = MutableStateFlow(UiState())

    val state: StateFlow<UiState> = _state.asStateFlow()

    fun load() {
        // A fresh UiState is built here, so any search text set before the callback runs is reset
        // to an empty string.
        repository.getAllRegions { items -> _state.tryEmit(UiState(items = items)) }
    }

    fun search(text: String) {
        // copy keeps the loaded items and changes only the search text.
        _state.tryEmit(_state.value.copy(search = text))
    }

    fun confirm(value: RegionData) {
        // The region is stored before any navigation, so the next screen can read it.
        repository.selectRegion(value)
        when {
            // If onlyRegionEnabled is false, the city screen always opens and the session flag is
            // never checked.
            !onlyRegionEnabled -> router.navigateTo(GeoSelectCityActivity())
            // Region-only selection for the current session: reset the locality and return
            GeoSelectManager.isSessionOnly -> {
                GeoSelectManager.sessionLocality = LocalityData()
                router.back()
            }
            else -> {
                // The stored locality is cleared before home becomes the new root.
                repository.clearLocality()
                router.newRootScreen(HomeActivity())
            }
        }
    }

    data class UiState(
        val items: List<RegionData> = emptyList(),
        val search: String = ""
    )
}
