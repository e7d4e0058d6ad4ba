/*
 * Carries a dialog's title, optional subtitle and list of UserActionModel actions through a
 * Parcel. The actions are written inline one after another, each by its own writeToParcel, and are
 * read back through UserActionModel.CREATOR.
 */
package ru.elmenia.common.models

import android.os.Parcel
import android.os.Parcelable

class ListDialogArgumentsModel(
        var dialogTitle: String,
        val dialogSubtitle : String? = null,
        val actions: List<UserActionModel>
): Parcelable{
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            // element count followed by the elements
            mutableListOf<UserActionModel>().also { list -> repeat(parcel.readInt()) { list.add(UserActionModel.CREATOR.createFromParcel(parcel)) } }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dialogTitle)
        parcel.writeString(dialogSubtitle)
        // The count goes first so the reader knows how many actions to rebuild, and an empty list
        // writes 0 and reads back as an empty list.
        parcel.writeInt(actions.size)
        actions.forEach { it -> it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListDialogArgumentsModel> {
        override fun createFromParcel(parcel: Parcel): ListDialogArgumentsModel {
            return ListDialogArgumentsModel(parcel)
        }

        override fun newArray(size: Int): Array<ListDialogArgumentsModel?> {
            return arrayOfNulls(size)
        }
    }
}
