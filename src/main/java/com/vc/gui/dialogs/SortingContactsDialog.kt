/*
 * Lets the user choose how the contact list is sorted, by name or by status, and whether groups
 * are shown. onCreateDialog loads preferences, picks a dark or light dialog style from the saved
 * theme, inflates the layout, and then fills the checkbox and radio group from the stored values.
 * Each change is written back to PreferencesManager at once and announced as a sticky EventBus
 * event, so subscribers that register later still get the last value. Theme colours come from the
 * host activity, which must implement ThemeChangeListener.
 */
package com.vc.gui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.prilavel.media.R
import com.vc.data.preference.PreferencesManager
import com.vc.events.EventShowGroupsChanged
import com.vc.events.EventSortModeChanged
import com.vc.gui.logic.ThemeChangeListener
import org.greenrobot.eventbus.EventBus

class SortingContactsDialog : DialogFragment(), ThemeChangeListener {

    private lateinit var preferences: PreferencesManager
    private lateinit var view: View
    private lateinit var tvTitle: TextView
    private lateinit var btnClose: TextView
    private lateinit var checkBoxRoot: View
    private lateinit var checkBox: CheckBox
    private lateinit var tvCheckBox: TextView
    private lateinit var radioGroup: RadioGroup
    private lateinit var rbName: RadioButton
    private lateinit var rbStatus: RadioButton
    private lateinit var container: ConstraintLayout

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // preferences must be set before initAlertDialog and initUi, since both read it.
        preferences = PreferencesManager(requireContext())
        val alertDialogBuilder: AlertDialog.Builder = initAlertDialog(requireContext())
        val inflater = requireActivity().layoutInflater
        // view must be inflated before initUi and setTheme run, because every lateinit view field
        // is looked up from it.
        view = inflater.inflate(R.layout.dialog_sorting_contacts, null)
        alertDialogBuilder.setView(view)
        initUi()
        setTheme(requireActivity())
        return alertDialogBuilder.create()
    }

    private fun initAlertDialog(context: Context): AlertDialog.Builder {
        // Only the exact string "THEME_DARK" selects the dark style; any other saved value gives
        // the light one.
        return if (preferences.getSavedTheme(true) == "THEME_DARK") {
            AlertDialog.Builder(context, R.style.DialogRoundDark)
        } else {
            AlertDialog.Builder(context, R.style.DialogRoundLight)
        }
    }

    private fun initUi() {
        tvTitle = view.findViewById(R.id.title)
        btnClose = view.findViewById(R.id.btn_close)
        btnClose.setOnClickListener {
            dismiss()
        }
        checkBoxRoot = view.findViewById(R.id.checkbox_root)
        checkBox = view.findViewById(R.id.checkbox)
        tvCheckBox = view.findViewById(R.id.tv_check_box_text)
        radioGroup = view.findViewById(R.id.sorting_mode)
        rbName = view.findViewById(R.id.radio_name)
        rbStatus = view.findViewById(R.id.radio_status)
        container = view.findViewById(R.id.container)
        // Defaults are set before the listeners are attached, so filling in the stored state does
        // not write preferences back or post events.
        setDefaultBtnValues()
        setClickListeners()
    }

    private fun setDefaultBtnValues() {
        checkBox.isChecked = preferences.isShowGroups
        // A stored sort type other than SORT_TYPE_NAME, including one that is neither constant,
        // checks the status button.
        if (preferences.getABSortType().equals(SORT_TYPE_NAME)) {
            radioGroup.check(R.id.radio_name)
        } else {
            radioGroup.check(R.id.radio_status)
        }
    }

    private fun setClickListeners() {
        // The sticky event carries the new flag, so a late subscriber reads the current value
        // straight from the event.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            preferences.putShowGroups(isChecked)
            EventBus.getDefault().postSticky(EventShowGroupsChanged(isChecked))
        }
        // EventSortModeChanged carries no data, so subscribers must read the new sort type from
        // preferences; a checkedId for neither button changes nothing.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.radio_name) {
                preferences.putABSortType(SORT_TYPE_NAME)
                EventBus.getDefault().postSticky(EventSortModeChanged())
            } else if (checkedId == R.id.radio_status) {
                preferences.putABSortType(SORT_TYPE_STATUS)
                EventBus.getDefault().postSticky(EventSortModeChanged())
            }
        }
    }

    private fun setTheme(activity: Activity) {
        // Each cast throws ClassCastException if the host activity does not implement
        // ThemeChangeListener.
        tvTitle.setTextColor((activity as ThemeChangeListener).getColorAttr(R.attr.primaryText))
        btnClose.setTextColor((activity as ThemeChangeListener).getColorAttr(R.attr.primary_1))
        rbName.setTextColor((activity as ThemeChangeListener).getColorAttr(R.attr.primaryText))
        rbName.backgroundTintList = getRadioButtonColors()
        rbStatus.setTextColor((activity as ThemeChangeListener).getColorAttr(R.attr.primaryText))
        rbStatus.backgroundTintList = getRadioButtonColors()
        tvCheckBox.setTextColor((activity as ThemeChangeListener).getColorAttr(R.attr.primaryText))
        // backgroundColor is read from this fragment's own ThemeChangeListener, not from the
        // activity.
        container.background = ColorDrawable(backgroundColor)
    }

    private fun getRadioButtonColors(): ColorStateList? {
        // ColorStateList uses the first spec that matches, so a checked button gets Primary and an
        // unchecked but enabled one gets DimGray.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            requireContext().getColor(R.color.Primary),
            requireContext().getColor(R.color.DimGray)
        )
        return ColorStateList(states, colors)
    }

    companion object {
        /**
         * Sort types are stored as strings, so the preference is compared with equals against
         * these values.
         */
        private const val SORT_TYPE_NAME = "0"
        private const val SORT_TYPE_STATUS = "1"
    }
}
