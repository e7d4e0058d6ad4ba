/*
 * Extension functions that set up a screen listing filials either on a map or as a list, with a
 * bottom-sheet pager for the selected filial. `init` wires the bottom sheet and its pager, then
 * `initControls` attaches the map buttons and the list/map mode toggle. `showMap` and `showList`
 * swap which views are visible. Selection is shared through the companion field
 * `BaseFilialsActivity.lastSelectedFilial`, which the pager writes and the action button reads.
 * `sheetBehavior` is assigned in `init`, so `init` has to run before `showList` hides the sheet.
 */
package ru.elmenia.medcabinet.georequest.presentation

import android.util.Log
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.mapkit.geometry.Point
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.georequest.GeoUtils
import ru.elmenia.medcabinet.georequest.domain.FilialsHolder
import ru.elmenia.medcabinet.user.dialog.PermissionsBanDialogFragment
import ru.elmenia.medcabinet.user.home.all.BaseFilialsActivity
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.utils.hide

/**
 * clearAll comes first so repeated calls replace markers instead of piling them up. Items missing
 * either coordinate get no placemark. False when the map could not take them yet.
 */
fun MapHelper.tryGenerateMarkers(values: List<FilialListRequest.FilialItem> = FilialsHolder.nearestFilials): Boolean = try {
    clearAll()
    values.forEach {
        val lat = it.latitude ?: return@forEach
        val lon = it.longitude ?: return@forEach
        addPlacemark(Point(lat, lon), it)
    }
    initClusters()
    true
} catch (e: IllegalStateException) {
    // The map is not ready yet; callers retry.
    false
}

/**
 * `regionChangeEnabled` decides whether region pickers may appear in either mode, and
 * `onFilialSelected` receives the filial on the current pager page when the action button is
 * tapped.
 */
fun BaseFilialsActivity.init(
    regionChangeEnabled: Boolean = true,
    onFilialSelected: (FilialListRequest.FilialItem) -> Unit
) {
    binding.apply {
        initControls(regionChangeEnabled)
        bottomSheetLayout.root.visibility = View.VISIBLE
        sheetBehavior = BottomSheetBehavior.from(bottomSheetLayout.bottomSheet)
        // The sheet starts hidden, so nothing shows until something expands it.
        sheetBehavior.hide()
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Hiding the sheet also clears the map selection, so no marker stays highlighted
                // without its card.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) mapHelper.unSelectAll()
                // The region chip over the map shows only when four things hold: the sheet is
                // hidden or collapsed, region change is enabled, and the map is in view. For
                // example, an expanded sheet in map mode gives GONE.
                selectedRegionMapLayout.visibility =
                    if ((newState == BottomSheetBehavior.STATE_HIDDEN ||
                            newState == BottomSheetBehavior.STATE_COLLAPSED) && regionChangeEnabled &&
                        mapLayout.root.visibility == View.VISIBLE
                    )
                        View.VISIBLE
                    else
                        View.GONE
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        with(bottomSheetLayout.content) {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    Log.e("scrol", "ye")
                    // `getOrNull` yields null for a position the adapter has no item for, for
                    // instance while its list is empty. That null then disables the action button
                    // on the next line.
                    BaseFilialsActivity.lastSelectedFilial = bottomSheetAdapter.items.getOrNull(position)
                    bottomSheetLayout.action.isEnabled = BaseFilialsActivity.lastSelectedFilial != null
                }
            })
            adapter = bottomSheetAdapter
            (getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
            setPageTransformer(MarginPageTransformer(resources.getDimensionPixelSize(R.dimen.default_margin)))
            // The dots indicator is attached after the adapter is set, so it follows the same
            // pages.
            bottomSheetLayout.dotsIndicator.attachTo(bottomSheetLayout.content)
        }
        // A tap does nothing while no filial is selected.
        bottomSheetLayout.action.setOnClickListener { BaseFilialsActivity.lastSelectedFilial?.let(onFilialSelected) }
    }
}

fun BaseFilialsActivity.initControls(regionChangeEnabled: Boolean) {
    binding.apply {
        mapLayout.apply {
            zoomIn.setOnClickListener { mapHelper.zoomIn() }
            zoomOut.setOnClickListener { mapHelper.zoomOut() }
            // The lambda passed to `getLastKnownLocation` shows the permission-ban dialog.
            position.setOnClickListener {
                lifecycleScope.launch {
                    GeoUtils.getLastKnownLocation(this@initControls) {
                        PermissionsBanDialogFragment.createDialog(
                            message = R.string.permission_ban_dialog_geo.asStringRes()
                        ).show(supportFragmentManager, "PermissionsBanDialog")
                    }
                        .onCompletion { lastUserPosition?.position?.let { mapHelper.moveCamera(it) } }
                        .catch { }
                        .collect { }
                }
            }
        }
        // Both colors are resolved once and captured by the two toggle listeners.
        val selectedColor = ResourcesCompat.getColor(resources, R.color.primary, null)
        val unselectedColor = ResourcesCompat.getColor(resources, R.color.main_light_grey, null)
        // Each toggle highlights its own outline and text, greys the other one, and then switches
        // the layout.
        showListModeLayout.setOnClickListener {
            showListModeLayout.setStrokeColor(selectedColor)
            showOnMapModeLayout.setStrokeColor(unselectedColor)
            showListModeText.setTextColor(selectedColor)
            showOnMapModeText.setTextColor(unselectedColor)
            showList(regionChangeEnabled)
        }
        showOnMapModeLayout.setOnClickListener {
            showOnMapModeLayout.setStrokeColor(selectedColor)
            showListModeLayout.setStrokeColor(unselectedColor)
            showOnMapModeText.setTextColor(selectedColor)
            showListModeText.setTextColor(unselectedColor)
            showMap(regionChangeEnabled)
        }
    }
}

fun BaseFilialsActivity.showMap(regionChangeEnabled: Boolean) {
    binding.apply {
        mapLayout.root.visibility = View.VISIBLE
        selectedRegionMapLayout.visibility = if (regionChangeEnabled) View.VISIBLE else View.GONE
        tilSearchQuery.visibility = View.GONE
        selectedRegionLayout.visibility = View.GONE
        geoSortTitle.visibility = View.GONE
        geoSortLayout.visibility = View.GONE
        allListRecycler.visibility = View.GONE
        placeholder.root.visibility = View.GONE
    }
}

/**
 * Switching to the list also hides the sheet and clears map selection, so no card from map mode
 * lingers.
 */
fun BaseFilialsActivity.showList(regionChangeEnabled: Boolean) {
    binding.apply {
        mapLayout.root.visibility = View.GONE
        selectedRegionMapLayout.visibility = View.GONE
        tilSearchQuery.visibility = View.VISIBLE
        selectedRegionLayout.visibility = if (regionChangeEnabled) View.VISIBLE else View.GONE
        geoSortTitle.visibility = if (regionChangeEnabled) View.VISIBLE else View.GONE
        geoSortLayout.visibility = if (regionChangeEnabled) View.VISIBLE else View.GONE
        allListRecycler.visibility = View.VISIBLE
        sheetBehavior.hide()
        mapHelper.unSelectAll()
        // The map was made GONE above, so this reduces to `allItems` being empty: no items shows
        // the placeholder, and one or more items hides it.
        placeholder.root.visibility =
            if (allItems.isEmpty() && mapLayout.root.visibility != View.VISIBLE)
                View.VISIBLE
            else
                View.GONE
    }
}
