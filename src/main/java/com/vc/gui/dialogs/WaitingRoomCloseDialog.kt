/*
 * Asks what to do with the conference waiting room and sends the choice to the conference manager.
 * onCreateDialog inflates a view binding, wires the two buttons, colours the views and builds an
 * AlertDialog that always uses the dark rounded style. The positive button passes true to
 * changeWaitingState when the invite-all option is checked and false in every other case, then
 * closes the dialog.
 */
package com.vc.gui.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.DialogFragment
import com.prilavel.media.R
import com.prilavel.media.databinding.WaitingRoomCloseDialogBinding
import com.vc.gui.logic.ThemeChangeListener
import com.vc.model.VCEngine

class WaitingRoomCloseDialog : DialogFragment(), ThemeChangeListener {
    /**
     * Set only in onCreateDialog, so setTheme must not run before it or the lateinit access
     * throws.
     */
    private lateinit var binding: WaitingRoomCloseDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        binding = WaitingRoomCloseDialogBinding.inflate(layoutInflater)

        val activity = requireActivity()
        val builder = initAlertDialog(activity)

        binding.apply {
            negativeButton.setOnClickListener {
                dismiss()
            }
            positiveButton.setOnClickListener {
                // Only radioInviteAll is read, so having disconnect-all checked, or neither option
                // checked, both send false.
                if (radioInviteAll.isChecked) {
                    VCEngine.getManagers().appLogic.conferenceManager.changeWaitingState(true)
                    dismiss()
                } else {
                    VCEngine.getManagers().appLogic.conferenceManager.changeWaitingState(false)
                    dismiss()
                }
            }
        }
        builder.setView(binding.root)

        // Called after the binding is inflated and before the dialog is created, so the colours
        // are in place when the dialog first appears.
        setTheme()

        return builder.create()
    }

    override fun setTheme() {
        super.setTheme()
        binding.apply {
            radioInviteAll.setTextColor(primaryTextColor)
            radioDisconnectAll.setTextColor(primaryTextColor)

            root.setBackgroundColor(getColorAttr(R.attr.background_1))
            title.setBackgroundColor(getColorAttr(R.attr.background_1))
            title.setTextColor(getColorAttr(R.attr.primaryText))

            text.setTextColor(getColorAttr(R.attr.primaryText))
            text.setBackgroundColor(getColorAttr(R.attr.background_1))

            radioGroup.setBackgroundColor(getColorAttr(R.attr.background_1))

            positiveButton.setTextColor(getColorAttr(R.attr.primary_1))
            negativeButton.setTextColor(getColorAttr(R.attr.primaryText))

            // The empty state spec matches every state, so it must come after state_checked; a
            // checked button gets primary_1 and any other gets secondaryText.
            val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            val colors = intArrayOf(getColorAttr(R.attr.primary_1), getColorAttr(R.attr.secondaryText))

            CompoundButtonCompat.setButtonTintList(
                binding.radioInviteAll,
                ColorStateList(states, colors),
            )
            CompoundButtonCompat.setButtonTintList(
                binding.radioDisconnectAll,
                ColorStateList(states, colors),
            )
        }
    }

    /**
     * The style does not depend on the saved theme; colours come from setTheme.
     */
    private fun initAlertDialog(activity: Activity) =
        AlertDialog.Builder(activity, R.style.DialogRoundDark)
}
