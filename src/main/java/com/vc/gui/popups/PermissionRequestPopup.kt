/*
 * Shows a popup over an anchor view saying that microphone or camera permission is missing. Its
 * button opens this app's system details settings through the supplied launcher. The window, its
 * description text and its click handler are built once at construction from type. place only
 * picks the vertical offset used when the popup is shown.
 */
package com.vc.gui.popups

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

import com.prilavel.media.R

class PermissionRequestPopup(
    private val popupView: View,
    private val anchor: View,
    private val activity: ComponentActivity,
    private val type: RequerstType,
    private val place: RequerstPlace,
    private val resultLauncher: ActivityResultLauncher<Intent>
) {

    /**
     * Built during construction, so popupView must already contain the description and button
     * views.
     */
    private var popupWindow: PopupWindow = initPopupWindow()

    fun showCallPermissionRequestPopup() {
        when (place) {
            RequerstPlace.CALL_ACTIVITY -> {
                // The negative y offset lifts the popup from below the anchor by a multiple of the
                // anchor's measured height; a 100 px anchor gives -185. An unmeasured anchor
                // reports 0, which gives no lift.
                popupWindow.showAsDropDown(anchor, 0, (-anchor.measuredHeight * CALL_HEIGHT_COEFFICIENT).toInt())
            }
            RequerstPlace.PLACE_RECEIVE_CALL -> {
                popupWindow.showAsDropDown(anchor, 0, (-anchor.measuredHeight * PLACE_RECEIVE_HEIGHT_COEFFICIENT).toInt())
            }
        }

    }

    private fun initPopupWindow(): PopupWindow {
        val textViewDescription = popupView.findViewById<TextView>(R.id.description)
        val buttonSettings = popupView.findViewById<Button>(R.id.button)

        when (type) {
            RequerstType.AUDIO_REQUEST -> {
                textViewDescription.setText(R.string.conference_mic_permission_request)
                // The lambda reads popupWindow only on click, which is after the property has been
                // assigned.
                buttonSettings.setOnClickListener { openAppSettings(); popupWindow.dismiss() }
            }
            RequerstType.VIDEO_REQUEST -> {
                textViewDescription.setText(R.string.conference_cam_permission_request)
                buttonSettings.setOnClickListener { openAppSettings(); popupWindow.dismiss() }
            }
        }

        // Not focusable, so the window beneath keeps input focus. Clipping is disabled so the
        // popup may extend past the screen edges.
        return PopupWindow(popupView, MATCH_PARENT, WRAP_CONTENT, false).apply {
            height = WRAP_CONTENT
            width = MATCH_PARENT
            isOutsideTouchable = true
            isClippingEnabled = false
        }
    }

    fun setOnDismissListener(callback: PopupWindow.OnDismissListener) = popupWindow.setOnDismissListener(callback)

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The "package" URI points the settings screen at this app's own details page.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        resultLauncher.launch(intent)
    }

    enum class RequerstType {
        AUDIO_REQUEST,
        VIDEO_REQUEST
    }

    enum class RequerstPlace {
        CALL_ACTIVITY,
        PLACE_RECEIVE_CALL
    }

    companion object {
        /**
         * Multipliers of the anchor's measured height used for the upward offset in each place.
         */
        const val CALL_HEIGHT_COEFFICIENT = 1.85
        const val PLACE_RECEIVE_HEIGHT_COEFFICIENT = 1.7
    }

}
