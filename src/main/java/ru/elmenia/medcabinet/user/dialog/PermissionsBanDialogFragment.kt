package ru.elmenia.medcabinet.user.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asStringRes
import ru.elmenia.common.setText
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.LayoutAlertDialogBinding
import ru.elmenia.utils.args
import ru.elmenia.utils.openAppSettings
import ru.elmenia.utils.value
import ru.elmenia.utils.viewbindingdelegate.FragmentViewBindingProperty
import ru.elmenia.utils.viewbindingdelegate.ViewBindingFactory

const val DIALOG_PERMISSIONS_BAN: Int = 200

internal class PermissionsBanDialogFragment: BaseDialogFragment() {

    companion object {
        /**
         * dialogId defaults to DIALOG_PERMISSIONS_BAN but is nullable, so a caller may pass null
         * explicitly.
         */
        fun createDialog(dialogId: Int? = DIALOG_PERMISSIONS_BAN, extra: Bundle? = null, message: ResourcesString): PermissionsBanDialogFragment {
            return newDialogInstance(
                creator = ::PermissionsBanDialogFragment,
                title = R.string.permission_ban_dialog_title.asStringRes(),
                positiveButtonText = R.string.permission_ban_dialog_open_settings.asStringRes(),
                negativeButtonText = R.string.permission_ban_dialog_cancel.asStringRes(),
                dialogId = dialogId,
                extra = extra
            ).apply {
                // The message is set on the built instance and read back in onContentViewCreated
                // to fill tvMessage.
                this.message = message
                // Back press and outside taps do not close this dialog, so only its buttons can.
                isCancelable = false
            }
        }
    }

    private var message: ResourcesString by args.value()
    private val contentViewBinding: LayoutAlertDialogBinding by FragmentViewBindingProperty(
        object : ViewBindingFactory<Fragment, LayoutAlertDialogBinding> {
            override fun createViewBinding(fragment: Fragment): LayoutAlertDialogBinding {
                // Inflated without a parent; the root is returned from createContent.
                return LayoutAlertDialogBinding.inflate(fragment.layoutInflater, null, false)
            }
        }
    )

    override fun createContent(): View {
        return contentViewBinding.root
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        contentViewBinding.tvMessage.setText(message)
        positiveButton.setOnClickListener {
            requireActivity().openAppSettings()
        }
    }
}
