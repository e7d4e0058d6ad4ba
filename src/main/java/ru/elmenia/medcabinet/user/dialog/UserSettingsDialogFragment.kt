/*
 * Shows a dialog of actions for one profile and reports the chosen action to the hosting activity.
 * The companion functions wrap the profile in a UserSettingsModel, optionally with a new name and
 * code, and pass it to a new instance as a fragment argument. onCreateDialog reads the model back,
 * wires the buttons and adapts the layout. onSaveInstanceState stores the model again, so a
 * recreated dialog finds it in its saved state. The host activity must implement
 * OnUserSettingsClickListener.
 */
package ru.elmenia.medcabinet.user.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.elmenia.common.models.UserSettingsModel
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.LayoutUserSettingsDialogBinding
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.utils.setDebouncedOnClickListener

class UserSettingsDialogFragment : DialogFragment() {

    companion object {
        private const val ARGUMENTS_SETTINGS: String = "ARGUMENTS_SETTINGS"

        fun showUserSettingsDialog(
            fragmentManager: FragmentManager,
            user: ProfileStorage.ProfileItem,
        ) {
            val userSettingsModel = UserSettingsModel(user = user)
            showPatientSettingsDialog(fragmentManager, userSettingsModel)
        }

        fun showPatientSettingsDialog(
            fragmentManager: FragmentManager,
            user: ProfileStorage.ProfileItem,
            newName: String,
            newCode: String
        ) {
            val userSettingsModel = UserSettingsModel(user = user, newName = newName, newCode = newCode)
            showPatientSettingsDialog(fragmentManager, userSettingsModel)
        }

        private fun showPatientSettingsDialog(
            fragmentManager: FragmentManager,
            userSettingsModel: UserSettingsModel,
        ) {
            val dialogWindow = UserSettingsDialogFragment().also {
                val bundle = bundleOf(
                    ARGUMENTS_SETTINGS to userSettingsModel
                )
                it.arguments = bundle
            }
            dialogWindow.show(fragmentManager, "custom_dialog")
        }
    }

    private lateinit var binding: LayoutUserSettingsDialogBinding
    private lateinit var onUserSettingsClickListener: OnUserSettingsClickListener

    private lateinit var userSettingsModel: UserSettingsModel

    /**
     * Computed once, on first read, and must not be read before userSettingsModel is assigned. A
     * newCode of "A1" gives true, while null, "" or "   " give false.
     */
    private val isPatientLazy by lazy {
        val newCode = userSettingsModel.newCode
        newCode != null && newCode.isNotBlank()
    }

    private fun isPatient(): Boolean {
        return isPatientLazy
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = LayoutUserSettingsDialogBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialog.Builder(requireActivity())
            .setView(binding.root)
        val alertDialog = dialog.create()


        // Saved state wins over arguments. If neither holds a UserSettingsModel, the dialog is
        // returned with no listeners and userSettingsModel stays uninitialized, which
        // onSaveInstanceState checks for.
        userSettingsModel = ((savedInstanceState ?: arguments)?.getSerializable(ARGUMENTS_SETTINGS) as? UserSettingsModel) ?: return alertDialog
        // Arguments are read only once. A recreated instance reads the settings from its saved
        // state instead.
        arguments = null

        binding.btnSelect.setOnClickListener {
            // The button's displayed text is sent as the action, so the host tells actions apart
            // by label, and changing the string resources changes what it receives.
            onUserSettingsClickListener.onUserSettingsClick(binding.btnSelect.text.toString(), userSettingsModel)
            alertDialog.cancel()
        }

        binding.btnDelete.setOnClickListener {
            // In the patient case this button shows the cancel string set below, so the host
            // receives that text rather than the delete label.
            onUserSettingsClickListener.onUserSettingsClick(binding.btnDelete.text.toString(), userSettingsModel)
            alertDialog.dismiss()
        }

        // Patients get no close icon and leave through the select button or the relabelled second
        // button.
        binding.ivClose.isVisible = !isPatient()

        binding.ivClose.setDebouncedOnClickListener {
            dismiss()
        }

        if (isPatient()) {
            binding.btnDelete.setText(R.string.dialog_cancel)
        }

        alertDialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        return alertDialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skips saving when onCreateDialog returned early without a model.
        if (::userSettingsModel.isInitialized) {
            outState.putAll(bundleOf(ARGUMENTS_SETTINGS to userSettingsModel))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails with a cast exception if the activity is absent or does not implement the
        // listener, so every host must implement it.
        onUserSettingsClickListener = activity as OnUserSettingsClickListener
    }

    interface OnUserSettingsClickListener {
        fun onUserSettingsClick(userSettingsAction: String, user: UserSettingsModel)
    }
}
