/*
 * Extension functions set up the map screen of RecordToDoctorActivity. init wires the map
 * controls, a bottom sheet holding a paged list of filials, and an action button that passes the
 * chosen filial to the caller. The pager writes the current page's item into the shared
 * BaseFilialsActivity.lastSelectedFilial field, and the button reads that field, so a click does
 * nothing until a page with an item has been selected. showMap and showList switch between the map
 * and the list. The sheet callback shows the region selector only while the sheet is hidden or
 * collapsed.
 */
package ru.elmenia.medcabinet.georequest.presentation

import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.georequest.GeoUtils
import ru.elmenia.medcabinet.schedule.recordtodoctor.RecordToDoctorActivity
import ru.elmenia.medcabinet.user.dialog.PermissionsBanDialogFragment
import ru.elmenia.medcabinet.user.home.all.BaseFilialsActivity
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.utils.hide

/**
 * Assigns sheetBehavior, which showList and the sheet callback depend on, so this must run before
 * the list or map mode buttons are used.
 */
fun RecordToDoctorActivity.init(
    regionChangeEnabled: Boolean = true,
    onFilialSelected: (FilialListRequest.FilialItem) -> Unit,
) = with(binding) {

    // These listeners only run on click, so it is fine that sheetBehavior is assigned after this
    // call.
    initControls(regionChangeEnabled)

    bottomSheetLayout.root.isVisible = true

    sheetBehavior = BottomSheetBehavior.from(bottomSheetLayout.bottomSheet)
    sheetBehavior.hide()

    sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Leaving the sheet clears the marker selection, so the map never shows a selected
                // filial while its sheet is hidden.
                mapHelper.unSelectAll()
            }
            // The region selector shows only while the sheet is hidden or collapsed, only if
            // region change is allowed, and only while the map is shown.
            selectedRegionMapLayout.isVisible =
                (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) && regionChangeEnabled && mapLayout.root.isVisible
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    })

    with(bottomSheetLayout.content) {
        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // getOrNull yields null when the position is outside the adapter's items, for
                // example position 3 with two items, and that null disables the action button.
                BaseFilialsActivity.lastSelectedFilial = bottomSheetAdapter.items.getOrNull(position)
                bottomSheetLayout.action.isEnabled = BaseFilialsActivity.lastSelectedFilial != null
            }
        })

        adapter = bottomSheetAdapter

        (getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER

        setPageTransformer(
            MarginPageTransformer(this@init.resources.getDimensionPixelSize(R.dimen.default_margin))
        )

        bottomSheetLayout.dotsIndicator.attachTo(this)
    }

    bottomSheetLayout.action.setOnClickListener {
        // Reads the shared field rather than the pager position, and a null value means nothing is
        // passed on.
        BaseFilialsActivity.lastSelectedFilial?.let(onFilialSelected)
    }
}

fun RecordToDoctorActivity.initControls(regionChangeEnabled: Boolean) = with(binding) {
    mapLayout.zoomIn.setOnClickListener { mapHelper.zoomIn() }
    mapLayout.zoomOut.setOnClickListener { mapHelper.zoomOut() }

    mapLayout.position.setOnClickListener {
        lifecycleScope.launch {
            // The trailing lambda shows the permission-ban dialog. The flow's values are ignored,
            // onCompletion moves the camera to lastUserPosition whether the flow ends normally or
            // with an error, and catch then swallows that error.
            GeoUtils.getLastKnownLocation(this@initControls) {
                PermissionsBanDialogFragment.createDialog(
                    message = R.string.permission_ban_dialog_geo.asStringRes()
                ).show(supportFragmentManager, "PermissionsBanDialog")
            }.onCompletion {
                lastUserPosition?.position?.let { position -> mapHelper.moveCamera(position) }
            }
                .catch { }
                .collect { }
        }
    }

    val primaryColor = ResourcesCompat.getColor(resources, R.color.primary, null)
    val greyColor = ResourcesCompat.getColor(resources, R.color.main_light_grey, null)

    // The two mode buttons mirror each other: the tapped one gets the primary stroke and text
    // colour, and the other turns grey.
    showListModeLayout.setOnClickListener {
        showListModeLayout.setStrokeColor(primaryColor)
        showOnMapModeLayout.setStrokeColor(greyColor)

        showListModeText.setTextColor(primaryColor)
        showOnMapModeText.setTextColor(greyColor)

        showList()
    }

    showOnMapModeLayout.setOnClickListener {
        showOnMapModeLayout.setStrokeColor(primaryColor)
        showListModeLayout.setStrokeColor(greyColor)

        showOnMapModeText.setTextColor(primaryColor)
        showListModeText.setTextColor(greyColor)

        showMap(regionChangeEnabled)
    }
}

fun RecordToDoctorActivity.showMap(regionChangeEnabled: Boolean) = with(binding) {
    mapLayout.root.isVisible = true
    // This ignores the sheet state until the sheet next changes state and the callback recomputes
    // visibility.
    selectedRegionMapLayout.isVisible = regionChangeEnabled
    refreshLayout.isVisible = false
}

fun RecordToDoctorActivity.showList() = with(binding) {
    mapLayout.root.isVisible = false
    selectedRegionMapLayout.isVisible = false
    refreshLayout.isVisible = true
    sheetBehavior.hide()
    // The selection is cleared directly because the sheet callback only fires on a state change,
    // not when the sheet was already hidden.
    mapHelper.unSelectAll()
}
