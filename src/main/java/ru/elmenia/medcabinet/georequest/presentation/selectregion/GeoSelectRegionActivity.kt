/*
 * Shows a searchable list of regions from GeoSelectRegionViewModel and passes the user's choice
 * back to it through confirm. onCreate starts the load and binds the state flow. Each state
 * emission rebuilds the shared items list: an optional nearest-region entry, then the regions
 * whose names match the query. Choosing that entry starts a location lookup that either confirms
 * the region found or opens GeoActivity. onResume closes the screen when GeoSelectManager already
 * holds a session-only region and locality.
 */
package ru.elmenia.medcabinet.georequest.presentation.selectregion

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ru.elmenia.Router
import ru.elmenia.common.asStringRes
import ru.elmenia.domain.geo.usecase.IsRequiredGeoLocationUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.GeoSearchActivityBinding
import ru.elmenia.medcabinet.georequest.FlowObserver
import ru.elmenia.medcabinet.georequest.GeoUtils
import ru.elmenia.medcabinet.georequest.domain.GeoRequestRepository
import ru.elmenia.medcabinet.georequest.domain.GeoSelectManager
import ru.elmenia.medcabinet.georequest.presentation.main.GeoActivity
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.user.dialog.PermissionsBanDialogFragment
import ru.elmenia.protocol.OAuthRequest
import ru.elmenia.protocol.WebGetAddrRegionsListRequest
import ru.elmenia.utils.hideKeyboardOnScroll
import ru.elmenia.utils.viewbindingdelegate.activityViewBindingInflate

class GeoSelectRegionActivity : CustomActivity(), FlowObserver {
    companion object {
        /**
         * Id given to the pseudo entry; the click handler compares against it to start the
         * location lookup instead of confirming a real region.
         */
        private const val GET_NEAREST_ID = "-1001"
        /**
         * Process-wide flag that outlives each activity instance; when it is true, each state
         * emission prepends the pseudo entry.
         */
        var isNotFirstStart = false
    }

    private val binding by activityViewBindingInflate(GeoSearchActivityBinding::inflate)
    private val isRequiredGeoLocation: IsRequiredGeoLocationUseCase by inject()
    /**
     * Deferred until first use in onCreate; the casts throw if the application object is not a
     * SchedApplication.
     */
    private val repository by lazy {
        GeoRequestRepository(
            this,
            (applicationContext as SchedApplication).controller,
            (applicationContext as SchedApplication).imageController
        )
    }
    /**
     * isRequiredGeoLocation is invoked once, with ONLY_REGION_ENABLED, when the view model is
     * first built, and its result is passed to the constructor.
     */
    private val viewModel by lazy {
        GeoSelectRegionViewModel(Router(this),
            repository,
            isRequiredGeoLocation(OAuthRequest.GeoipType.ONLY_REGION_ENABLED))
    }
    /**
     * Passed to the adapter and refilled in place by the state binding, never replaced, before
     * notifyDataSetChanged is called.
     */
    private val items: MutableList<SearchAdapter.Data> = mutableListOf()
    private val adapter = SearchAdapter(items, {
        if (it.id == GET_NEAREST_ID) {
            tryGetNearestRegion()
        } else
            viewModel.confirm(it)
    })

    @Deprecated("User observerContext instead")
    override fun <T> bind(flow: Flow<T>, function: (T) -> Unit) {
        super.bind(flow, function)
    }

    override val flowScope: LifecycleCoroutineScope
        get() = lifecycleScope

    override fun onCreate(savedInstanceState: Bundle?) {
        with(binding) {
            super.onCreate(savedInstanceState)
            setContentView(root)

            viewModel.load()
            search.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Only forwards the query; the matching itself happens in the state binding,
                    // using state.search.
                    viewModel.search(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
            clear.setOnClickListener {
                search.text.clear()
            }
            cancel.setOnClickListener {
                finish()
            }
            content.adapter = adapter
            content.hideKeyboardOnScroll()

            bind(viewModel.state) { state ->
                items.clear()
                // Pseudo-region entry that triggers the nearest-region lookup
                if (isNotFirstStart) {
                    items += SearchAdapter.Data(
                        WebGetAddrRegionsListRequest.RegionData().apply {
                            id = GET_NEAREST_ID
                            code = "-1001"
                            name = "БЛИЖАЙШИЙ КО МНЕ"
                        },
                        primary = true
                    )
                }
                // Case-insensitive substring match; for example, the query "mos" keeps "Moscow".
                // An empty query keeps every region.
                items += state.items.filter {
                    it.name.lowercase().contains(state.search.lowercase())
                }.map { SearchAdapter.Data(it) }
                adapter.notifyDataSetChanged()
                // The pseudo entry counts as an item, so while isNotFirstStart is true the empty
                // view stays hidden even when no region matches.
                empty.visibility = if (items.isNotEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // All three conditions must hold; a session-only region without a locality keeps the
        // screen open.
        if (GeoSelectManager.isSessionOnly
            && GeoSelectManager.sessionRegion != null
            && GeoSelectManager.sessionLocality != null
        ) {
            finish()
        }
    }

    private fun tryGetNearestRegion() {
        // Runs in lifecycleScope, so the lookup is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            GeoUtils.getLastKnownLocation(this@GeoSelectRegionActivity) {
                PermissionsBanDialogFragment.createDialog(
                    message = R.string.permission_ban_dialog_geo.asStringRes()
                ).show(supportFragmentManager, "PermissionsBanDialog")
            }.onCompletion {
                GeoUtils.getLastKnownLocation()?.let { location ->
                    repository.getRegionByLocation(location) {
                        // A null region opens GeoActivity with keyForceNoNearestFilials set to
                        // true; any other region is confirmed as if the user had tapped it.
                        if (it == null) Router(this@GeoSelectRegionActivity).navigateTo(
                            GeoActivity(),
                            bundleOf("keyForceNoNearestFilials" to true)
                        )
                        else viewModel.confirm(it)
                    }
                } ?: run {
                    // The retry action calls this method again, so every tap starts a new lookup.
                    Snackbar.make(binding.root, "Не удалось определить геолокацию", Snackbar.LENGTH_LONG)
                        .setAction("Попробовать снова") { tryGetNearestRegion() }
                        .show()
                }
            }.catch { e ->
                Log.e(this::class.java.simpleName, e.message.toString())
            }.collect { }
        }
    }
}
