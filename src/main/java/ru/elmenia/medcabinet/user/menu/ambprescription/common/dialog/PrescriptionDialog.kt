/*
 * Builds the prescription dialogs: a choice between completing and refusing, a completion
 * confirmation, and a cancellation dialog that asks for a cause. Each factory stores the
 * prescription's statRefId in the dialog's extra Bundle under one private key. The
 * Bundle.statRefId property reads that id back when a dialog reports its result. The factories are
 * members of this object, so callers reach them inside a PrescriptionDialog { ... } block.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.common.dialog

import android.os.Bundle

import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.dialog.CauseDialogFragment
import ru.elmenia.medcabinet.user.dialog.VariantsBaseDialogFragment

object PrescriptionDialog {

    /**
     * Runs the block with this object as receiver, which brings the member extension factories and
     * the statRefId property into scope.
     */
    operator fun invoke(block: PrescriptionDialog.() -> Unit) {
        block()
    }

    /**
     * When canComplete is false the positive button is disabled, so only the negative choice can
     * be picked. It can only be called with a positive-button listener as receiver.
     */
    internal fun VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener.createMoreActionDialogFragment(
        statRefId: Long,
        canComplete: Boolean,
        dialogId: Int? = null
    ): AlertDialogFragment =
        AlertDialogFragment.createDialog(
            title = R.string.dialog_select_action.asStringRes(),
            message = R.string.ambprescr_list_dialog_title.asStringRes(),
            positiveButtonText = R.string.ambprescr_list_dialog_confirm_execute_button.asStringRes(),
            negativeButtonText = R.string.ambprescr_list_dialog_confirm_refuse_button.asStringRes(),
            positiveButtonEnabled = canComplete,
            dialogId = dialogId,
            extra = Bundle().apply {
                this.statRefId = statRefId
            }
        )

    internal fun VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener.createConfirmCompletionDialogFragment(
        statRefId: Long,
        dialogId: Int? = null
    ): AlertDialogFragment = AlertDialogFragment.createDialog(
        title = R.string.confirmation.asStringRes(),
        message = R.string.ambprescr_list_dialog_confirm_title.asStringRes(),
        positiveButtonText = R.string.ambprescr_list_dialog_confirm_positive_button.asStringRes(),
        negativeButtonText = R.string.cancel.asStringRes(),
        dialogId = dialogId,
        extra = Bundle().apply {
            this.statRefId = statRefId
        }
    )

    /**
     * Unlike the two alert dialogs, it passes no texts, only the dialog id and the Bundle holding
     * the statRefId.
     */
    internal fun CauseDialogFragment.OnCauseListener.createConfirmCancellationDialogFragment(
        statRefId: Long,
        dialogId: Int? = null
    ): CauseDialogFragment =
        CauseDialogFragment.createDialog(
            dialogId,
            Bundle().apply {
                this.statRefId = statRefId
            }
        )

    private const val ARG_STAT_REF_ID = "PrescriptionDialog.ARG_STAT_REF_ID"

    /**
     * A Bundle that never had the key set reads as 0 rather than failing, because getLong falls
     * back to 0.
     */
    internal var Bundle.statRefId: Long
        get() = getLong(ARG_STAT_REF_ID)
        set(value) {
            putLong(ARG_STAT_REF_ID, value)
        }
}
