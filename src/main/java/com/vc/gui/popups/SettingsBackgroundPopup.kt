/*
 * Shows a small drop-down menu beside an anchor view that offers to preview or delete one virtual
 * background image file. Choosing preview opens a full-screen popup with a self-view surface,
 * starts camera capture through VideoDeviceManager, applies the file as the self-view background
 * through VirtualBackgroundHelper and registers for GFX state callbacks that switch the surface's
 * visibility. Closing the preview undoes those steps: it disables video, stops capture,
 * unregisters the callbacks and clears the background. Choosing delete asks for confirmation in a
 * themed AlertDialog before the helper removes the file, and setTheme colours the menu with the
 * inherited colour getters.
 */
package com.vc.gui.popups

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.prilavel.media.R
import com.vc.gui.activities.call.VirtualBackgroundHelper
import com.vc.gui.logic.ThemeChangeListener
import com.vc.gui.views.opengl.GFXSelfviewSurface
import com.vc.gui.views.opengl.GFXStateController
import com.vc.hwlib.video.VideoDeviceManager
import com.vc.jnilib.data.DeviceConfig
import com.vc.model.VCEngine
import java.io.File

class SettingsBackgroundPopup(private var anchor: ViewGroup, private val file: File) : ThemeChangeListener,
    GFXStateController.GFXStateCallback {
    /**
     * The anchor is passed only so the layout gets proper params; attachToRoot false keeps the
     * view out of the anchor's hierarchy so the PopupWindow can host it.
     */
    private val popupView: View = LayoutInflater.from(anchor.context).inflate(
        R.layout.settings_backgound_popup,
        anchor,
        false
    )
    /**
     * Created focusable, so the menu takes input focus while shown.
     */
    private val popupWindow: PopupWindow = PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT, true)
    private val backgroundHelper: VirtualBackgroundHelper = VirtualBackgroundHelper(anchor.context)
    private val popupViewBackground: LinearLayout = popupView.findViewById(R.id.popupViewBackground)
    private val previewButton: TextView = popupView.findViewById(R.id.background_preview)
    private val deleteButton: TextView = popupView.findViewById(R.id.background_delete)
    /**
     * Assigned only in showPreviewPopup, so the GFX callbacks below depend on the preview having
     * been opened first.
     */
    private lateinit var gfxSelfViewSurface: GFXSelfviewSurface

    fun show() {
        popupWindow.isClippingEnabled = true
        // The drop-down's default spot is the anchor's bottom-left corner; the offsets move it
        // right by half the width and up by half the height, so for a 200x80 anchor the menu
        // starts 100 px right and 40 px up, at the anchor's centre.
        popupWindow.showAsDropDown(anchor, anchor.width / 2, -anchor.height / 2)
        // Listeners are set again on each show, replacing earlier ones, and each action dismisses
        // this menu before opening its next window.
        previewButton.setOnClickListener {
            popupWindow.dismiss()
            showPreviewPopup()
        }
        deleteButton.setOnClickListener {
            popupWindow.dismiss()
            showAlertDialog()
        }
        setTheme()
    }

    private fun showPreviewPopup() {
        val view = LayoutInflater.from(popupView.context).inflate(
            R.layout.virtual_bg_preview_popup,
            null
        )
        gfxSelfViewSurface = view.findViewById(R.id.gfx_fragment)
        // The camera is started and the background applied before the preview window appears.
        enablePreviewCam(gfxSelfViewSurface)
        val previewPopup = PopupWindow(view, MATCH_PARENT, MATCH_PARENT, true)
        // With clipping off, the full-screen window is not held inside the screen bounds.
        previewPopup.isClippingEnabled = false
        previewPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0)

        // Any dismissal, such as an outside touch or back press, runs the camera cleanup.
        previewPopup.setOnDismissListener { closePreviewPopup() }
        view.findViewById<View>(R.id.backLayout).setOnClickListener {
            // Cleanup runs here and again through the dismiss listener when dismiss follows.
            closePreviewPopup()
            previewPopup.dismiss()
        }
    }

    private fun closePreviewPopup() {
        // Undoes enablePreviewCam in turn: video off, capture stopped, callbacks unregistered,
        // self-view background cleared with false and null.
        VideoDeviceManager.Instance().SetVideoEnabled(false, DeviceConfig.DeviceChangingCause.USER)
        VideoDeviceManager.Instance().StopCapture(this)
        GFXStateController.Get().Unregister(this)
        VCEngine.getManagers().appLogic.jniManager.SetSelfviewBackground(false, null)

    }

    private fun enablePreviewCam(gfxSelfViewSurface: GFXSelfviewSurface) {
        VideoDeviceManager.Instance().RequestVideoState()
        // Capture starts whatever the permission state; callbacks are registered, and capture
        // started once more, only when the camera permission is granted and the conference manager
        // is idle.
        VideoDeviceManager.Instance().StartCapture(this)
        gfxSelfViewSurface.setModeFull()
        gfxSelfViewSurface.visibility = VISIBLE
        val cameraPermissionGranted = isCameraPermissionGranted()
        VideoDeviceManager.Instance().SetCameraPermission(cameraPermissionGranted)
        if (cameraPermissionGranted && VCEngine.getManagers().appLogic.conferenceManager.isIdle()) {
            VideoDeviceManager.Instance().RequestVideoState()
            GFXStateController.Get().Register(this)
            VideoDeviceManager.Instance().StartCapture(this)
        }
        backgroundHelper.setBackgroundByPreview(file)
        // Video is switched on last, after the background file has been applied.
        VideoDeviceManager.Instance().SetVideoEnabled(true, DeviceConfig.DeviceChangingCause.USER)
    }

    private fun showAlertDialog() {
        val view = LayoutInflater.from(popupView.context).inflate(
            R.layout.dialog_delete_background,
            anchor,
            false
        )
        val root: ConstraintLayout = view.findViewById(R.id.delete_bg_root)
        val positive: TextView = view.findViewById(R.id.positiveButton)
        val negative: TextView = view.findViewById(R.id.negativeButton)
        val title: TextView = view.findViewById(R.id.title)
        val text: TextView = view.findViewById(R.id.text)

        // The dialog view is coloured before showing; the positive button keeps its layout colour.
        root.setBackgroundColor(getBackgroundColor())
        negative.setTextColor(getPrimaryTextColor())
        title.setTextColor(getPrimaryTextColor())
        text.setTextColor(getPrimaryTextColor())

        val builder = AlertDialog.Builder(popupView.context)
        builder.setView(view)

        // The returned dialog is kept so both button handlers can dismiss it.
        val dialog: AlertDialog = builder.show()

        positive.setOnClickListener {
            // The file is removed only on confirmation; the negative button just closes the
            // dialog.
            backgroundHelper.removeBackground(file)
            dialog.dismiss()
        }

        negative.setOnClickListener { dialog.dismiss() }
    }

    private fun isCameraPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(VCEngine.appInfo().appCtx, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED

    override fun GetListenerName() = "SettingsBackgroundPopup"

    override fun setTheme() {
        // The parent's theme handling runs first, then these views get their colours.
        super.setTheme()
        with(popupViewBackground) {
            setBackgroundColor(getBackgroundColor())
        }
        with(previewButton) {
            setBackgroundColor(getBackgroundColor())
            // Index 0 is the left compound drawable, tinted to match the text colour.
            compoundDrawables[0].setTint(getPrimaryTextColor())
            setTextColor(getPrimaryTextColor())
        }
        with(deleteButton) {
            setBackgroundColor(getBackgroundColor())
            // The delete entry uses the secondary accent colour instead of the primary text
            // colour.
            setTextColor(getSecondAccentColor())
        }
    }

    override fun OnRenderAndCameraReady(ready: Boolean) {
        // When ready the surface is made visible; when not ready show(false) is called unless the
        // surface is already GONE.
        if (ready) gfxSelfViewSurface.visibility = VISIBLE else {
            if (gfxSelfViewSurface.visibility != GONE) gfxSelfViewSurface.show(
                false
            )
        }
    }

    override fun OnRenderReady(ready: Boolean) {
        val v = gfxSelfViewSurface.visibility
        // Only a loss of rendering hides the surface here; showing it again is left to
        // OnRenderAndCameraReady.
        if (!ready && v != GONE) {
            gfxSelfViewSurface.setVisibility(GONE)
        }
    }
}
