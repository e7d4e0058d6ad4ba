/*
 * Carries a chat id, a peer id and a P2P flag between screens as a Parcelable. Null ids become
 * empty strings, and when both are empty the object is only logged about, not rejected.
 */
package com.vc.data.chat

import android.os.Parcel
import android.os.Parcelable
import com.vc.utils.log.AppLogger

class ChatIntentData(chatId: String?, val isP2P: Boolean, peerId: String?) : Parcelable {
    val chatId: String
    val peerId: String

    init {
        this.chatId = chatId ?: ""
        this.peerId = peerId ?: ""
        checkValues()
    }

    /**
     * Values are read in the order writeToParcel writes them. Any flag value other than 1 yields
     * isP2P true.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readByte() != 1.toByte(), parcel.readString())

    private fun checkValues() {
        if (chatId.isEmpty() && peerId.isEmpty()) {
            AppLogger.e("ChatIntentData", "Chat id and the peer id cannot be empty!")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(chatId)
        // 1 marks a non-P2P chat
        dest.writeInt(if (!isP2P) 1 else 0)
        dest.writeString(peerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatIntentData> {
        override fun createFromParcel(parcel: Parcel): ChatIntentData {
            return ChatIntentData(parcel)
        }

        override fun newArray(size: Int): Array<ChatIntentData?> {
            return arrayOfNulls(size)
        }
    }
}
