/*
 * Drives the city choice. The state starts in Init with a region from the session or the
 * repository, and search moves it to Searched with the repository's results for the typed text.
 * GeoSelectManager.isSessionOnly splits each action. In session-only mode the choice goes to
 * GeoSelectManager.sessionLocality and the router goes back. Otherwise the repository saves or
 * clears the choice and HomeActivity becomes the new root screen.
 */
package ru.elmenia.medcabinet.georequest.presentation.selectcity

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow

import ru.elmenia.Router
import ru.elmenia.medcabinet.georequest.domain.GeoRequestRepository
import ru.elmenia.medcabinet.georequest.domain.GeoSelectManager
import ru.elmenia.medcabinet.user.home.HomeActivity
import ru.elmenia.protocol.WebGetAddrLocalityListRequest
import ru.elmenia.protocol.WebGetAddrRegionsListRequest

class GeoSelectCityViewModel(
    private val router: Router,
    private val repository: GeoRequestRepository
) : ViewModel() {

    /**
     * The Init region can be null, because the session region is nullable.
     */
    private val _state = MutableStateFlow<UiState>(UiState.Init(region = if (GeoSelectManager.isSessionOnly) GeoSelectManager.sessionRegion else repository.savedRegion))
    val state = _state

    fun search(text: String) {
        // Results arrive through the callback. Each emit replaces the whole state and pairs the
        // items with the text that produced them.
        repository.getCity(text) {
            _state.tryEmit(UiState.Searched(it, text))
        }
    }

    fun confirm(value: WebGetAddrLocalityListRequest.LocalityData) {
        if (GeoSelectManager.isSessionOnly) {
            GeoSelectManager.sessionLocality = value
            router.back()
        } else {
            repository.selectLocality(value)
            router.newRootScreen(HomeActivity())
        }
    }

    fun navigateToMain() {
        if (GeoSelectManager.isSessionOnly) {
            // An empty LocalityData marks that no city was picked. It keeps the session locality
            // non-null, which updateWithSessionData in the filials models needs before it applies
            // anything.
            GeoSelectManager.sessionLocality = WebGetAddrLocalityListRequest.LocalityData()
            router.back()
        } else {
            repository.clearLocality()
            router.newRootScreen(HomeActivity())
        }
    }

    fun cancel() {
        // Clears the saved region unless in session-only mode.
        if (!GeoSelectManager.isSessionOnly) {
            // Outside session-only mode, cancelling also drops the saved region.
            repository.clearRegion()
        }
        router.back()
    }

    sealed class UiState {
        data class Init(
            val region: WebGetAddrRegionsListRequest.RegionData?
        ) : UiState()

        data class Searched(
            val items: List<WebGetAddrLocalityListRequest.LocalityData> = emptyList(),
            val search: String = ""
        ) : UiState()
    }

}
