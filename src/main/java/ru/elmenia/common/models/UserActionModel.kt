/*
 * Carries one action's name, optional logo and text color through a Parcel. It is also written
 * inline inside ListDialogArgumentsModel, so this field order shapes that parcel's layout as well.
 */
package ru.elmenia.common.models

import android.os.Parcel
import android.os.Parcelable

class UserActionModel(
        val actionName: String,
        val actionLogo: Int?,
        val colorText: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            // presence marker followed by the value
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt()
            )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionName)
        // A null logo writes only 0, and a logo writes 1 followed by its value.
        if (actionLogo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actionLogo)
        }
        // colorText comes after the logo data, so the reader gets it only after handling the
        // marker.
        parcel.writeInt(colorText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserActionModel> {
        override fun createFromParcel(parcel: Parcel): UserActionModel {
            return UserActionModel(parcel)
        }

        override fun newArray(size: Int): Array<UserActionModel?> {
            return arrayOfNulls(size)
        }
    }

}
