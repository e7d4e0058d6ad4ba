/*
 * Models the status row of a prescription details list as a closed set of two parcelable
 * singletons, each pairing a string resource with a drawable shown by the row.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.details.entity

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R

sealed class AmbPrescriptionStatusVO private constructor(
    text: ResourcesString,
    @DrawableRes val drawableRes: Int
) : ListItem, Parcelable {
    /**
     * Both statuses share this one id, so an id alone cannot tell Completed from Canceled.
     */
    override val id: String = "prescription_status"
    val text: ResourcesString = text

    /**
     * Data objects have a fixed hashCode each, so contentHash stays constant for a given status.
     */
    override val contentHash: Int get() = hashCode()

    @Parcelize
    data object Completed : AmbPrescriptionStatusVO(
        text = R.string.status_executed.asStringRes(),
        drawableRes = R.drawable.ic_status_done
    )

    @Parcelize
    data object Canceled : AmbPrescriptionStatusVO(
        text = R.string.status_cancel.asStringRes(),
        drawableRes = R.drawable.ic_status_cancel
    )
}
