/*
 * Supplies the home screen's information dialog, built from a message string and two button label
 * strings.
 */
package ru.elmenia.medcabinet.user.home

import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment

internal object EsiaInfoDialogProvider : () -> AlertDialogFragment {

    /**
     * Stateless, so the single object can be shared by every caller.
     */
    override fun invoke(): AlertDialogFragment {
        return AlertDialogFragment.createInformationDialog(
        R.string.home_esia_dialog_message.asStringRes(),
        R.string.home_esia_dialog_ok.asStringRes(),
        R.string.continue_record.asStringRes(),
        1
    )
}
}
