/*
 * Shows a bottom sheet asking the user to update the app, in one of two modes chosen by the
 * isRequired flag given to newInstance. onCreate reads the flag to decide whether the sheet can be
 * cancelled. onViewCreated reads it again to pick the message, show or hide the close icon and
 * show the extra required-mode text. The update button opens the store through openMarket with the
 * store links from the injected Platform.
 */
package ru.elmenia.medcabinet.user.home.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.DialogAppUpdateBinding
import ru.elmenia.platform.Platform
import ru.elmenia.utils.args
import ru.elmenia.utils.openMarket
import ru.elmenia.utils.valueNonNull
import ru.elmenia.utils.viewbindingdelegate.fragmentViewBindingBind

class AppUpdateDialogFragment : BottomSheetDialogFragment(R.layout.dialog_app_update) {

    companion object {
        fun newInstance(
            isRequired: Boolean
        ) = AppUpdateDialogFragment().apply {
            // The flag must be set here, before the fragment is shown, because onCreate and
            // onViewCreated both read it.
            this.isRequired = isRequired
        }
    }

    private var isRequired: Boolean by args.valueNonNull()

    private val viewBinding: DialogAppUpdateBinding by fragmentViewBindingBind(DialogAppUpdateBinding::bind)

    private val platform by inject<Platform>()

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In required mode, back presses and outside taps cannot dismiss the sheet. The close icon
        // is also hidden, so the update button is the only action left.
        isCancelable = !isRequired
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val msgRes = if (isRequired) {
            R.string.dialog_app_update_message_required
        } else {
            R.string.dialog_app_update_message_optional
        }
        with(viewBinding) {
            ivClose.isVisible = !isRequired
            tvMessage.setText(msgRes)
            tvMessageRequiredEnd.isVisible = isRequired
            ivClose.setOnClickListener {
                dismiss()
            }
            btnUpdate.setOnClickListener {
                // Both the store app link and the web link are passed. How openMarket chooses
                // between them is decided there, not here.
                requireContext().openMarket(
                    platform.marketAppLink,
                    platform.marketWebLink
                )
            }
        }
    }
}
