/*
 * Asks the user to confirm account removal and, when the removal action is chosen, opens a
 * feedback page on the configured site in UrlActivity under the account-removal title.
 */
package ru.elmenia.medcabinet.user

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.dialog.BaseDialogFragment
import ru.elmenia.medcabinet.user.menu.questionaries.UrlActivity

class RemoveAccountInteractor(
    private val context: Context
) : BaseDialogFragment.OnNegativeButtonDialogClickListener {

    /**
     * Built from the configured site address each time it is called.
     */
    private fun getFeedbackLink() = "https://${context.getString(R.string.config_site_address)}/feedbackanon"

    fun showConfirmDialog(fragmentManager: FragmentManager, resources: Resources) {
        // The positive button carries the cancel text and the negative button the removal text, so
        // a confirmed removal arrives through onNegativeButtonDialogClick.
        AlertDialogFragment.createInformationDialog(
            message = R.string.account_remove_message.asStringRes(),
            positiveButtonText = R.string.account_remove_cancel_action.asStringRes(),
            negativeButtonText = R.string.account_remove_ok_action.asStringRes(),
            dialogId = R.id.dialog_confirm_remove_account
        )
            .show(fragmentManager, "ConfirmRemoveAccount")
    }

    /**
     * Only the confirm-remove dialog id is handled; negative clicks from any other dialog are
     * ignored.
     */
    override fun onNegativeButtonDialogClick(dialogId: Int, extra: Bundle?) {
        when (dialogId) {
            R.id.dialog_confirm_remove_account -> {
                val title = context.getString(R.string.account_remove_title)
                val intent = UrlActivity.getIntent(
                    context,
                    title,
                    getFeedbackLink(),
                    UrlActivity.JsPostMessageHandler.CloseMessageHandler
                )

                // Started from the context given to the constructor.
                context.startActivity(intent)
            }
        }
    }

}
