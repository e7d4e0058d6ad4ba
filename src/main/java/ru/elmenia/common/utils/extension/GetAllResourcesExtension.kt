package ru.elmenia.common.utils.extension

import android.view.View
import androidx.fragment.app.FragmentActivity

import ru.elmenia.common.asPlaneRes
import ru.elmenia.interaction.GetAllResources
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment

/**
 * Hides the view when the field has no value. The click listener is attached in both cases and
 * shows the value as the dialog message.
 */
fun GetAllResources.attach(host: FragmentActivity, view: View, field: String) {
    val attins = getValue(field)
    view.visibility = if (attins != null) View.VISIBLE else View.GONE
    view.setOnClickListener {
        AlertDialogFragment.createInformationDialog(
            message = attins?.asPlaneRes()
        ).show(host.supportFragmentManager, null)
    }
}
