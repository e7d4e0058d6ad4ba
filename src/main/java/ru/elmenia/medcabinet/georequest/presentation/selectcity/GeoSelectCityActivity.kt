/*
 * Lets the user pick a city of the chosen region by typing. Queries of at least MIN_SEARCH_LENGTH
 * characters go to GeoSelectCityViewModel. Its state flow is rendered into the items list that the
 * adapter shares. Init shows the chosen region and the start hint and clears the results, while
 * Searched replaces the results. Locality taps, cancel and the region row are all forwarded to the
 * view model.
 */
package ru.elmenia.medcabinet.georequest.presentation.selectcity

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import ru.elmenia.Router
import ru.elmenia.medcabinet.databinding.GeoSelectCityActivityBinding
import ru.elmenia.medcabinet.georequest.FlowObserver
import ru.elmenia.medcabinet.georequest.domain.GeoRequestRepository
import ru.elmenia.medcabinet.georequest.presentation.selectregion.SearchAdapter
import ru.elmenia.medcabinet.main_parents.CustomActivity
import ru.elmenia.medcabinet.share.SchedApplication

/**
 * Second step of the geo choice: a city (locality) of the chosen region, found by a typed search.
 * "Whole region" keeps the region without a city; cancel drops the region choice.
 */
class GeoSelectCityActivity : CustomActivity(), FlowObserver {

    /**
     * Unsynchronized lazy: binding and view model are only touched on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        GeoSelectCityActivityBinding.inflate(layoutInflater)
    }

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        val app = applicationContext as SchedApplication
        // Created on first use in onCreate, with a Router and a repository bound to this activity.
        GeoSelectCityViewModel(Router(this), GeoRequestRepository(this, app.controller, app.imageController))
    }

    /**
     * The adapter holds this same list instance, so the state handler mutates it in place and then
     * notifies the adapter.
     */
    private val items = mutableListOf<SearchAdapter.Data>()
    private val adapter = SearchAdapter(items, onLocalityClick = { viewModel.confirm(it) })

    override val flowScope: LifecycleCoroutineScope
        get() = lifecycleScope

    /**
     * Overridden only to forward to the interface's default, keeping its deprecation.
     */
    @Deprecated("User observerContext instead")
    override fun <T> bind(flow: Flow<T>, observer: (T) -> Unit) = super.bind(flow, observer)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        with(binding) {
            content.adapter = adapter
            search.doAfterTextChanged { text ->
                val query = text?.toString()?.trim().orEmpty()
                clear.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
                // Shorter queries send nothing and leave the last results on screen, though the
                // clear button shows for any non-empty text.
                if (query.length >= MIN_SEARCH_LENGTH) viewModel.search(query)
            }
            // Clearing the text runs the listener above with an empty query, which hides the clear
            // button.
            clear.setOnClickListener { search.text.clear() }
            cancel.setOnClickListener { viewModel.cancel() }
            selectedRegion.setOnClickListener { viewModel.navigateToMain() }

            // Collected in lifecycleScope, so rendering stops with the activity.
            @Suppress("DEPRECATION")
            bind(viewModel.state) { state ->
                when (state) {
                    is GeoSelectCityViewModel.UiState.Init -> {
                        regionName.text = state.region?.name.orEmpty()
                        selectedRegionLayout.visibility = if (state.region != null) View.VISIBLE else View.GONE
                        startHint.visibility = View.VISIBLE
                        empty.visibility = View.GONE
                        items.clear()
                    }
                    is GeoSelectCityViewModel.UiState.Searched -> {
                        startHint.visibility = View.GONE
                        items.clear()
                        items += state.items.map { SearchAdapter.Data(locality = it) }
                        // The empty view appears only after a search that found nothing, never in
                        // the Init state.
                        empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
                // Every state redraws the whole list.
                adapter.notifyDataSetChanged()
            }
        }
    }

    private companion object {
        const val MIN_SEARCH_LENGTH = 2
    }
}
