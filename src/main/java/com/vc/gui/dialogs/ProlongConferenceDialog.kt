/*
 * Shows a dialog that asks whether to extend the current conference and for how long. onCreate
 * inflates the layout, looks up the views, wires a ListPopupWindow to a text view that acts as a
 * spinner, then applies theme colours. Picking a popup row copies that row's label into the
 * spinner text. The extend button maps that label back to a number of seconds and passes it, with
 * the conference id from FSM, to ProlongConference before closing. The reject button only closes
 * the dialog.
 */
package com.vc.gui.dialogs

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListPopupWindow
import android.widget.TextView
import com.prilavel.media.R
import com.vc.gui.logic.ThemeChangeListener
import com.vc.gui.logic.adapters.ProlongConferenceListPopupWindowAdapter
import com.vc.jnilib.FSM
import com.vc.model.VCEngine

class ProlongConferenceDialog(private val context: Context) : AlertDialog(context),
    ThemeChangeListener {

    private var extendConferenceButton: TextView? = null
    private var rejectButton: TextView? = null
    private var extendingConferenceTitle: TextView? = null
    private var extendingConferenceDescription: TextView? = null
    private var prolongTimeSpinner: TextView? = null

    /**
     * Order matters: views exist only after setContentView, the popup needs the found spinner as
     * its anchor and for its listeners, and setTheme colours views that initUi has already looked
     * up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.prolong_dialog_layout)
        initUi()
        setupListPopupWindow()
        setTheme()
    }

    private fun initUi() {
        extendConferenceButton = findViewById(R.id.btn_prolong)
        rejectButton = findViewById(R.id.btn_reject)
        extendingConferenceTitle = findViewById(R.id.extending_conference_title)
        extendingConferenceDescription = findViewById(R.id.extending_conference_description)
        prolongTimeSpinner = findViewById(R.id.tv_prolong_time_spinner)
    }

    private fun setupListPopupWindow() {
        // A single popup is built per onCreate and captured by the listeners below, so both the
        // toggle and the row click act on the same window.
        val prolongConferenceListPopupWindow = ListPopupWindow(context)
        prolongConferenceListPopupWindow.setAdapter(ProlongConferenceListPopupWindowAdapter(context))
        prolongConferenceListPopupWindow.anchorView = prolongTimeSpinner
        setupListeners(prolongConferenceListPopupWindow)
    }

    private fun setupListeners(prolongConferenceListPopupWindow: ListPopupWindow) {
        // A click toggles the popup: it opens it when hidden and closes it when already showing.
        prolongTimeSpinner?.setOnClickListener {
            if (!prolongConferenceListPopupWindow.isShowing) {
                prolongConferenceListPopupWindow.show()
            } else {
                prolongConferenceListPopupWindow.dismiss()
            }
        }
        prolongConferenceListPopupWindow.setOnItemClickListener(
            AdapterView.OnItemClickListener { _, view, _, _ ->
                val selectedProlongTime: TextView = view.findViewById(R.id.tv_prolong_time)
                prolongTimeSpinner?.text = selectedProlongTime.text
                prolongConferenceListPopupWindow.dismiss()
            })
        extendConferenceButton?.setOnClickListener {
            // The duration is read from the spinner at click time, so it is whatever label was
            // last chosen, or the layout's initial text if none was chosen.
            VCEngine.getManagers().appLogic.jniManager.ProlongConference(
                FSM.GetConferenceId(),
                getProlongTimeInSeconds(),
            )
            dismiss()
        }
        rejectButton?.setOnClickListener { dismiss() }
    }

    /**
     * Matches the spinner text against the localized duration strings, for example the 30-minutes
     * string gives 1800; text matching none of the four gives CANCEL_CONFERENCE_PROLONG, which is
     * 0.
     */
    private fun getProlongTimeInSeconds(): Int {
        val chosenType: CharSequence? = prolongTimeSpinner?.text
        return when (chosenType) {
            context.getString(R.string.str_15_minutes) -> PROLONG_FOR_15_MINUTES
            context.getString(R.string.str_30_minutes) -> PROLONG_FOR_30_MINUTES
            context.getString(R.string.str_1_hour) -> PROLONG_FOR_1_HOUR
            context.getString(R.string.str_2_hours) -> PROLONG_FOR_2_HOURS
            else -> CANCEL_CONFERENCE_PROLONG
        }
    }

    override fun setTheme() {
        super.setTheme()
        prolongTimeSpinner?.backgroundTintList = ColorStateList.valueOf(getPrimaryColor())
        extendingConferenceTitle?.setTextColor(getPrimaryTextColor())
        extendingConferenceDescription?.setTextColor(getPrimaryTextColor())
        rejectButton?.setTextColor(getPrimaryTextColor())
        findViewById<View>(R.id.main_layout).setBackgroundColor(getBackgroundColor())
        prolongTimeSpinner?.setTextColor(getPrimaryTextColor())
    }

    companion object {
        /**
         * Durations in seconds: 15 × 60 = 900, 30 × 60 = 1800, 60 × 60 = 3600, 120 × 60 = 7200.
         */
        private const val PROLONG_FOR_15_MINUTES = 900
        private const val PROLONG_FOR_30_MINUTES = 1800
        private const val PROLONG_FOR_1_HOUR = 3600
        private const val PROLONG_FOR_2_HOURS = 7200
        private const val CANCEL_CONFERENCE_PROLONG = 0
    }
}
