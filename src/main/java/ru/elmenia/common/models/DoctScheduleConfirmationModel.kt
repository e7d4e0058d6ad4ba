/*
 * Parcelable data class carrying seven required strings, a list of option strings and two optional
 * identifiers, rescheduleId and refId. The private constructor reads the fields in exactly the
 * order writeToParcel writes them, so adding, removing or reordering a field means changing both
 * methods together. CREATOR exposes that constructor to the Android framework.
 */
package ru.elmenia.common.models

import android.os.Parcel
import android.os.Parcelable

data class DoctScheduleConfirmationModel(
    val filial: String,
    val cabinet: String,
    val patient: String,
    val doctor: String,
    val date: String,
    val timeInterval: String,
    val totalSum: String,
    val options: List<String>,
    val rescheduleId: String? = null,
    val refId: String? = null,
) : Parcelable {
    /**
     * The seven required strings use !!, so a null in any of those slots throws
     * NullPointerException, while the last two reads keep null and match the defaults.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filial)
        parcel.writeString(cabinet)
        parcel.writeString(patient)
        parcel.writeString(doctor)
        parcel.writeString(date)
        parcel.writeString(timeInterval)
        parcel.writeString(totalSum)
        // Paired with createStringArrayList in the constructor, which rebuilds the list in the
        // same order.
        parcel.writeStringList(options)
        // A null rescheduleId or refId is still written, so the reader gets null back in the same
        // slot.
        parcel.writeString(rescheduleId)
        parcel.writeString(refId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DoctScheduleConfirmationModel> {
        override fun createFromParcel(parcel: Parcel): DoctScheduleConfirmationModel {
            return DoctScheduleConfirmationModel(parcel)
        }

        override fun newArray(size: Int): Array<DoctScheduleConfirmationModel?> {
            return arrayOfNulls(size)
        }
    }
}
