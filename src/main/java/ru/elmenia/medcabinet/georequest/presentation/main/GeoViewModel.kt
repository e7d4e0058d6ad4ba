package ru.elmenia.medcabinet.georequest.presentation.main

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import ru.elmenia.Router
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.georequest.GeoUtils
import ru.elmenia.medcabinet.georequest.domain.GeoRequestRepository
import ru.elmenia.medcabinet.georequest.presentation.selectcity.GeoSelectCityActivity
import ru.elmenia.medcabinet.user.dialog.PermissionsBanDialogFragment
import ru.elmenia.medcabinet.user.home.HomeActivity
import ru.elmenia.protocol.WebGetAddrRegionsListRequest.RegionData

/**
 * First start in geo mode: finds the region nearest to the device and lets the user confirm it,
 * or choose one from the list.
 *
 * @param isRequiredGeoLocation true when the server asks for the region only (no city step).
 */
class GeoViewModel(
    private val app: AppCompatActivity,
    private val router: Router,
    private val geoRepository: GeoRequestRepository,
    private val isRequiredGeoLocation: Boolean
) : ViewModel() {

    private val _state = MutableStateFlow<UiState>(UiState.RequestGeo)
    val state: StateFlow<UiState> = _state.asStateFlow()

    /**
     * Looks the region up by the device's position. Without the permission the state stays
     * RequestGeo; when [askAgain] follows a refusal for good, the app settings are offered
     * (dialog 200), whose cancel leaves the choice to the list.
     */
    fun request(activity: AppCompatActivity, askAgain: Boolean = true) {
        if (_state.value == UiState.NoNearestClinics) return
        if (!GeoUtils.hasLocationPermission(activity)) {
            _state.value = UiState.RequestGeo
            if (askAgain && !GeoUtils.canAskLocationPermission(activity)) {
                PermissionsBanDialogFragment.createDialog(
                    message = R.string.permission_ban_dialog_geo.asStringRes()
                ).show(activity.supportFragmentManager, "PermissionsBanDialog")
            }
            return
        }
        activity.lifecycleScope.launch {
            val location = GeoUtils.getLastKnownLocation(activity, alreadyAsked = true) { }
                .catch { }
                .firstOrNull()
            if (location == null) {
                _state.value = UiState.NoNearestClinics
            } else {
                geoRepository.getRegionByLocation(location) { region ->
                    _state.value = region?.let(UiState::NearestClinic) ?: UiState.NoNearestClinics
                }
            }
        }
    }

    /** Saves the region, then either asks for the city or goes home. */
    fun confirm(region: RegionData) {
        geoRepository.selectRegion(region)
        if (isRequiredGeoLocation) {
            geoRepository.clearLocality()
            router.newRootScreen(HomeActivity())
        } else {
            router.navigateTo(GeoSelectCityActivity())
        }
    }

    fun forceNoNearestClinics() {
        _state.value = UiState.NoNearestClinics
    }

    /** The user declined the settings: the region is chosen from the list instead. */
    fun setUiState(uiState: UiState = UiState.NoNearestClinics) {
        _state.value = uiState
    }

    sealed class UiState {
        object RequestGeo : UiState()
        object NoNearestClinics : UiState()
        data class NearestClinic(val region: RegionData) : UiState()
    }
}
