/*
 * Runs the screen that asks for location access and suggests a nearest region. Clicks and
 * permission results go to GeoViewModel. Its state flow is collected through FlowObserver.bind and
 * drawn by GeoStateRenderer. What the request button does depends on the current UiState, onResume
 * asks again while no region result exists, and the list button opens region selection instead.
 */
package ru.elmenia.medcabinet.georequest.presentation.main

import android.Manifest
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import org.koin.android.ext.android.inject
import ru.elmenia.Router
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.domain.geo.usecase.IsRequiredGeoLocationUseCase
import ru.elmenia.medcabinet.databinding.ActivityGeoBinding
import ru.elmenia.medcabinet.georequest.FlowObserver
import ru.elmenia.medcabinet.georequest.domain.GeoRequestRepository
import ru.elmenia.medcabinet.georequest.presentation.main.GeoViewModel.UiState
import ru.elmenia.medcabinet.georequest.presentation.selectregion.GeoSelectRegionActivity
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.user.dialog.BaseDialogFragment
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.OAuthRequest
import ru.elmenia.utils.hasPermissions
import ru.elmenia.utils.viewbindingdelegate.ActivityViewBindingProperty

class GeoActivity : CustomActivity(), FlowObserver, BaseDialogFragment.OnNegativeButtonDialogClickListener {

    private val isRequiredGeoLocation: IsRequiredGeoLocationUseCase by inject()

    private val binding: ActivityGeoBinding by ActivityViewBindingProperty(GeoBindingFactory())

    /**
     * Built on first use, inside onCreate, so the activity is already created when it serves as
     * app, host and Router context. The use case is invoked once here, with ONLY_REGION_ENABLED,
     * and only its result is passed on.
     */
    private val viewModel by lazy {
        GeoViewModel(
            app = this,
            router = Router(this),
            geoRepository = GeoRequestRepository(
                host = this,
                controller = getSchedApp().controller as SchedController,
                imageController = getSchedApp().imageController
            ),
            isRequiredGeoLocation = isRequiredGeoLocation(OAuthRequest.GeoipType.ONLY_REGION_ENABLED)
        )
    }

    /**
     * Registered during field initialization, because AndroidX requires registration before the
     * activity is started. Fine, coarse and denied outcomes all make the same
     * viewModel.request(this) call, so the view model always regains control.
     */
    private val locationPermissionRequest: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            when {
                permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) -> {
                    // Precise location access granted.
                    viewModel.request(this)
                }
                permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) -> {
                    // Only approximate location access granted.
                    viewModel.request(this)
                }
                else -> {
                    // No location access granted.
                    viewModel.request(this)
                }
            }
        }

    override val flowScope: LifecycleCoroutineScope
        get() = lifecycleScope

    @Deprecated(message = "User observerContext instead")
    override fun <T> bind(flow: Flow<T>, observer: (T) -> Unit) = super<FlowObserver>.bind(flow, observer)

    override fun onCreate(savedInstanceState: Bundle?) = with(binding) {
        super.onCreate(savedInstanceState)
        setContentView(root)
        // Read only once, before the state flow is bound. A missing extra counts as false.
        if (intent.getBooleanExtra(FORCE_NO_NEAREST_FILIALS, false)) viewModel.forceNoNearestClinics()
        request.setOnClickListener {
            // The action follows the state at click time: NearestClinic confirms its region,
            // NoNearestClinics does nothing (the renderer hides the button then), RequestGeo asks
            // for permission, and a null state matches no branch.
            viewModel.state.value.let { uiState ->
                when {
                    uiState is UiState.NearestClinic -> viewModel.confirm(uiState.region)
                    uiState == UiState.NoNearestClinics -> {}
                    uiState == UiState.RequestGeo -> request()
                }
            }
        }
        list.setOnClickListener {
            list()
        }
        bind(viewModel.state, GeoStateRenderer(binding, this@GeoActivity))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, but only while the state is null or RequestGeo,
        // so a found region or NoNearestClinics is not requested again.
        if (viewModel.state.value == UiState.RequestGeo || viewModel.state.value == null) {
            viewModel.request(this, false)
        }
    }

    /**
     * When hasPermissions returns false, both location permissions are requested together and the
     * result callback continues the flow; otherwise the view model is asked directly.
     */
    private fun request() {
        if (
            !hasPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            locationPermissionRequest.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        } else {
            viewModel.request(this@GeoActivity)
        }

    }

    private fun list() {
        Router(this).navigateTo(GeoSelectRegionActivity())
    }

    /**
     * Only dialog id 200 is handled, by calling viewModel.setUiState(). Other ids are ignored.
     */
    override fun onNegativeButtonDialogClick(dialogId: Int, args: Bundle?) {
        when (dialogId) {
            200 -> {
                viewModel.setUiState()
            }
        }
    }

    companion object {
        const val FORCE_NO_NEAREST_FILIALS = "keyForceNoNearestFilials"
    }
}
