/*
 * Shows a full-screen grid for choosing a virtual call background. The grid holds a no-background
 * tile, a blur tile, one tile per stored background file, and an add tile that launches an image
 * picker through contract while fewer than eight files exist. The window appears as soon as the
 * object is constructed, but the grid is filled only by showSelectCallBackgroundPopup or by
 * reDrawPopup, which rebuilds it from a fresh file list. Each choice is sent to viewModel and
 * closes the window; the add tile only launches the picker.
 */
package com.vc.gui.popups

import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.content.res.AppCompatResources
import androidx.gridlayout.widget.GridLayout

import com.google.android.material.card.MaterialCardView
import com.prilavel.media.R
import com.vc.data.preference.PreferencesManager
import com.vc.gui.activities.call.CallViewModel

import java.io.File

class SelectCallBackgroundPopup(
    private val popupView: View,
    private val parent: View,
    private val viewModel: CallViewModel,
    private val contract: ActivityResultLauncher<String>
) {

    private var popupWindow: PopupWindow
    private val gridLayout: GridLayout
    /**
     * Tile width is the parent's width divided by this value, and tile height is that width times
     * HEIGHT_MULTIPLE.
     */
    private var WIDTH_DIVIDER = 8
    private var HEIGHT_MULTIPLE = 1.9
    private var files: List<File>
    private val prefManager: PreferencesManager

    /**
     * Creating the window also shows it; the grid is looked up afterwards and stays empty until it
     * is filled.
     */
    init {
        popupWindow = initPopupWindow()
        gridLayout = popupView.findViewById(R.id.grid)
        // A snapshot of the backgrounds; updateFiles replaces it when the popup is redrawn.
        files = viewModel.getAllBackgrounds()
        prefManager = PreferencesManager(parent.context)
    }

    private fun initPopupWindow(): PopupWindow {
        val popupWindow = PopupWindow(popupView, MATCH_PARENT, MATCH_PARENT, true)
        // Showing the window here puts it on screen at construction time, before any tiles exist.
        popupWindow.showAtLocation(parent, Gravity.CENTER_HORIZONTAL, 0, 0)
        popupWindow.isClippingEnabled = true
        return popupWindow
    }

    fun showSelectCallBackgroundPopup() {
        fillGridLayout(popupWindow)
    }

    private fun fillGridLayout(popupWindow: PopupWindow) {
        popupView.findViewById<View>(R.id.root).setOnClickListener { popupWindow.dismiss() }
        // The fixed tiles are created before the loop, but the add tile is appended only after the
        // file tiles, so it always comes last.
        val noBg = initNoButton(gridLayout)
        val addNewBg = initAddButton(gridLayout)
        val setBlurBackground = initSetBlurButton(gridLayout)
        gridLayout.addView(noBg)
        gridLayout.addView(setBlurBackground)

        for (file in files) {
            val child = LayoutInflater.from(parent.context).inflate(
                R.layout.background_item, gridLayout, false
            ) as MaterialCardView
            // The stroke is cleared first, so only the file that is the current virtual background
            // gets the 3 px accent outline.
            child.strokeWidth = 0
            val imageView = child.findViewById<ImageView>(R.id.imageBackground)
            imageView.setImageURI(Uri.fromFile(file))
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            setChildSize(child)
            if (viewModel.isCurrentVirtualBackground(file)) {
                child.setStrokeColor(parent.resources.getColor(R.color.Accent_1, null))
                child.strokeWidth = 3
            }
            gridLayout.addView(child)
            child.setOnClickListener {
                viewModel.setBackground(file)
                popupWindow.dismiss()
            }
        }

        // With eight or more backgrounds the add tile is left out.
        if (files.size < 8) gridLayout.addView(addNewBg)
        popupView.findViewById<View>(R.id.root).setOnClickListener { popupWindow.dismiss() }
    }


    private fun initNoButton(gridLayout: GridLayout): MaterialCardView {
        val child = LayoutInflater.from(parent.context).inflate(
            R.layout.background_item, gridLayout, false
        ) as MaterialCardView

        val noBackground = child.findViewById<ImageView>(R.id.imageBackground).apply {
            scaleType = ImageView.ScaleType.CENTER
            setImageDrawable(AppCompatResources.getDrawable(popupView.context, R.drawable.no_background))
        }
        setChildSize(child)

        // A current value of "NONE" highlights this tile by tinting both its icon and its outline
        // with the accent colour.
        if (viewModel.getCurrentVirtualBackground() == "NONE") {
            noBackground.setColorFilter(parent.resources.getColor(R.color.Accent_1, null))
            child.setStrokeColor(parent.resources.getColor(R.color.Accent_1, null))
        }

        child.setOnClickListener {
            viewModel.disableVirtualBackground()
            popupWindow.dismiss()
        }
        return child
    }

    private fun initSetBlurButton(gridLayout: GridLayout): MaterialCardView {
        val child = LayoutInflater.from(parent.context).inflate(
            R.layout.background_item, gridLayout, false
        ) as MaterialCardView

        val blurButton = child.findViewById<ImageView>(R.id.imageBackground).apply {
            scaleType = ImageView.ScaleType.CENTER
            setImageDrawable(AppCompatResources.getDrawable(popupView.context, R.drawable.blur_background))
        }
        // Unlike the other tiles, the blur tile gets its own card background drawable.
        child.background = AppCompatResources.getDrawable(popupView.context, R.drawable.blur_button_background)

        // A current value of "BLUR" highlights this tile the same way as the no-background tile.
        if (viewModel.getCurrentVirtualBackground() == "BLUR") {
            blurButton.setColorFilter(parent.resources.getColor(R.color.Accent_1, null))
            child.setStrokeColor(parent.resources.getColor(R.color.Accent_1, null))
        }

        setChildSize(child)

        child.setOnClickListener {
            viewModel.setBackgroundBlur()
            popupWindow.dismiss()
        }
        return child
    }

    private fun initAddButton(gridLayout: GridLayout): MaterialCardView {
        val child = LayoutInflater.from(parent.context).inflate(
            R.layout.background_item, gridLayout, false
        ) as MaterialCardView

        val addButton = child.findViewById<ImageView>(R.id.imageBackground).apply {
            scaleType = ImageView.ScaleType.CENTER
            setImageDrawable(AppCompatResources.getDrawable(popupView.context, R.drawable.ic_add))
        }
        setChildSize(child)

        // The picker is asked for any image MIME type; the popup stays open.
        child.setOnClickListener { contract.launch(PICK_BACKGROUND_TYPE) }
        return child
    }

    private fun setChildSize(button: MaterialCardView) {
        // With more than one file, each tile gets new GridLayout params whose row and column specs
        // have weight 1, so the tiles share space and stay centred. Otherwise, the params the
        // inflater generated from the grid are resized in place. For example, a 1080 px parent
        // gives tiles 1080 / 8 = 135 px wide and (135 * 1.9).toInt() = 256 px tall.
        if (files.size > 1) {
            val param = GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, GridLayout.CENTER, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, GridLayout.CENTER, 1f)
            ).apply {
                setGravity(Gravity.CENTER_HORIZONTAL)
                width = parent.width / WIDTH_DIVIDER
                height = (width * HEIGHT_MULTIPLE).toInt()
            }
            button.layoutParams = param
        } else {
            button.layoutParams.width = parent.width / WIDTH_DIVIDER
            button.layoutParams.height = (button.layoutParams.width * HEIGHT_MULTIPLE).toInt()
        }
    }

    fun reDrawPopup() {
        updateFiles()
        // The old tiles must be removed first, or the refill would append new tiles after them.
        gridLayout.removeAllViews()
        gridLayout.invalidate()
        fillGridLayout(popupWindow)
    }

    private fun updateFiles() {
        // Queries the view model again, so added or removed backgrounds appear in the rebuilt
        // grid.
        files = viewModel.getAllBackgrounds()
    }

    companion object {
        private const val PICK_BACKGROUND_TYPE = "image/*"
    }
}
