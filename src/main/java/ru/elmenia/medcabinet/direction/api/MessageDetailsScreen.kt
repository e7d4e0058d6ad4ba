/*
 * Navigation screen for message details that carries a MessageInfo and parcels itself by handing
 * the whole job to MessageInfo's own parcel format, with no extra fields written before or after
 * it.
 */
package ru.elmenia.medcabinet.direction.api

import android.os.Parcel
import android.os.Parcelable

import ru.elmenia.core.navigation.AppScreen
import ru.elmenia.domain.message.entity.MessageInfo

/**
 * Экран "Детали сообщения"
 */
data class MessageDetailsScreen(val messageInfo: MessageInfo) : AppScreen.FragmentScreen.FeatureScreen(), Parcelable {

    companion object CREATOR : Parcelable.Creator<MessageDetailsScreen> {
        override fun createFromParcel(parcel: Parcel): MessageDetailsScreen {
            // Reads exactly what writeToParcel wrote, which is the MessageInfo layout and nothing
            // else.
            return MessageDetailsScreen(MessageInfo.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MessageDetailsScreen?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        messageInfo.writeToParcel(out, flags)
    }
}
