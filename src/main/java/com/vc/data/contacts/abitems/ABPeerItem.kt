/*
 * ABPeerItem is a list-row model built from one source: a contact, a call record, a chat, or a
 * bare peer id. The private constructors and companion factories pick the source and set itemType,
 * itemId, peerId and the combined status. The setters of contactInfo, callInfo and chatData work
 * out the avatar, status icon, subtitle, date string and flags again each time a source is
 * assigned. The title shown depends on itemType. Sorting puts favourites first while forwarding or
 * sharing, then the newest last date, then the name, then the id. Parceling carries only itemId
 * and resolves it back to a contact.
 */
package com.vc.data.contacts.abitems

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.prilavel.media.R
import com.vc.data.MediaForShareHolder
import com.vc.data.chat.ChatData
import com.vc.data.chat.ChatDraft
import com.vc.data.contacts.ContactInfo
import com.vc.data.contacts.FullStatus
import com.vc.data.contacts.GroupInfo
import com.vc.data.contacts.MyProfile
import com.vc.data.contacts.PeerStatusHelper
import com.vc.data.enums.JniConferenceType
import com.vc.data.enums.PresenceStatus
import com.vc.gui.logic.AvatarHelper
import com.vc.gui.logic.ThemeChangeListener
import com.vc.gui.views.AvatarView
import com.vc.interfaces.IContactsManager
import com.vc.jnilib.FSM
import com.vc.jnilib.chat.ChatManagerHelper
import com.vc.jnilib.chat.JniChatManager
import com.vc.jnilib.convention.JniMethodConvention
import com.vc.jnilib.data.CallInfoJni
import com.vc.model.ChatItemsHolder
import com.vc.model.VCEngine
import com.vc.storages.UnreadMissedCallsStorage
import com.vc.utils.ChatUtils
import com.vc.utils.convertvalues.DateTimeHelper
import java.util.Locale

class ABPeerItem : AddressBookItem, ThemeChangeListener,
    Comparable<ABPeerItem>, Cloneable, Parcelable {
    private var groupInfo: GroupInfo? = null
    /**
     * Assigning a non-null contact fills the avatar, status icon and blocked flag. The subtitle is
     * filled only if itemType is already CONTACT at that moment.
     */
    var contactInfo: ContactInfo? = null
        set(contactInfo) {
            field = contactInfo
            if (contactInfo != null) {
                fillFieldsByContact(contactInfo)
            }
        }
    var callInfo: CallInfoJni? = null
        set(callInfo) {
            field = callInfo
            // Peer-to-peer calls keep the current avatar and status. Other calls get a conference
            // avatar first and then share the call subtitle and date logic.
            if (callInfo != null) {
                if (callInfo.isP2P) {
                    fillFieldsByCall(callInfo)
                } else {
                    fillFieldsByConference(callInfo)
                }
            }
        }
    var chatData: ChatData? = null
        set(chatData) {
            field = chatData
            if (chatData != null) {
                // A group chat member row is drawn from its contact and also works out canDelete
                // against this chat. Other chats are filled as a direct or a multi chat.
                if (this.itemType === ItemType.GROUP_CHAT_MEMBER) {
                    val contactInfo = this.contactInfo
                    if (contactInfo != null) {
                        fillFieldsByContactInfo(contactInfo)
                    }
                } else if (chatData.isP2P) {
                    fillFieldsByChat(chatData)
                } else {
                    fillFieldsByMultiChat(chatData)
                }
            }
        }
    var itemId: String = ""
    var itemStatusInfo: FullStatus.CombinedStatus = FullStatus.CombinedStatus.UNDEFINED
    var peerId: String = ""
    /**
     * Returns peerId unchanged. initCanDelete uses it for the role checks.
     */
    val normalizedPeerId: String
        get() = peerId
    var isBlocked: Boolean = false
    var isChatMuted: Boolean = false
    var isSelected: Boolean = false
    var wasSelected: Boolean = false
        set(wasSelected) {
            field = wasSelected
            isSelected = wasSelected
        }
    var isChatFocused: Boolean = false
    var lastDateStr: String = ""
    override var itemType: ItemType = ItemType.CALL
    override var isRecent: Boolean = false
    var foundByText: String = ""  // What was found during the search.
    var status: Drawable? = null
    var subtitle: Pair<Drawable?, CharSequence> = Pair(null, "")

    /**
     * Written only through setMissedMsg, so it stays in step with hasMissedMsg.
     */
    var missedMsgCountStr: String = "0"
        private set

    var hasMissedMsg: Boolean = false
    var hasMissedCall: Boolean = false
    var canDelete: Boolean = false
    var beDeleted = false
    var avatar: Bitmap? = null

    /**
     * Reads back the single string that writeToParcel wrote and looks it up as a contact. The
     * contactInfo setter then fills the display fields.
     */
    constructor(`in`: Parcel) {
        contactInfo = contactsManager.GetContactNotNull(`in`.readString())
    }

    private constructor(chatData: ChatData) {
        // The chatData setter runs here while itemType still holds its default CALL, so it picks
        // the direct or multi chat filler only from chatData.isP2P.
        this.chatData = chatData
        this.isRecent = true
        if (chatData.isP2P) {
            itemType = ItemType.CHAT
            // peerId holds the id after RemoveInstance, and itemId keeps the chat's raw peer id.
            // The contact lookup uses the stripped form.
            peerId = jniManager.RemoveInstance(chatData.peerId)
            itemId = chatData.peerId
            contactInfo = contactsManager.GetContactNotNull(peerId)
            if (contactInfo != null) {
                itemStatusInfo = contactInfo!!.GetFullStatus().GetCombinedStatus()
            }
        } else {
            itemId = chatData.chatId
            itemType = ItemType.CHAT_MULTIRECIPIENT
            itemStatusInfo = FullStatus.CombinedStatus.FREE_FOR_CHAT
        }
        this.isChatMuted = chatData.isMuted
    }

    private constructor(contactInfo: ContactInfo) {
        itemId = contactInfo.GetId()
        peerId = itemId
        // The setter runs while itemType is still CALL, so it leaves subtitle alone. The explicit
        // fillFieldsByContact below runs again after itemType becomes CONTACT and sets the status
        // subtitle.
        this.contactInfo = contactInfo
        this.itemStatusInfo = contactInfo.GetFullStatus().GetCombinedStatus()
        itemType = ItemType.CONTACT
        fillFieldsByContact(contactInfo)
    }

    private constructor(contactInfo: ContactInfo, groupInfo: GroupInfo?) {
        itemId = contactInfo.GetId()
        peerId = itemId
        this.contactInfo = contactInfo
        this.itemStatusInfo = contactInfo.GetFullStatus().GetCombinedStatus()
        this.groupInfo = groupInfo
        itemType = ItemType.CONTACT
        fillFieldsByContact(contactInfo)
    }

    private constructor(peerId: String, type: ItemType) {
        itemId = peerId
        this.peerId = peerId
        itemType = type
        foundByText = peerId
    }

    private constructor(callInfo: CallInfoJni) {
        // The setter fills the subtitle and date before the ids below are set. That works because
        // it reads only callInfo itself.
        this.callInfo = callInfo
        isRecent = true
        if (callInfo.isP2P) {
            itemId = callInfo.peerId
            peerId = jniManager.RemoveInstance(callInfo.peerId)
            contactInfo = contactsManager.GetContactNotNull(peerId)
            if (contactInfo != null) {
                itemStatusInfo = contactInfo!!.GetFullStatus().GetCombinedStatus()
            } else {
                itemStatusInfo = FullStatus.CombinedStatus.FREE_FOR_CHAT
            }
            // The mute flag comes from the direct chat whose id is built from the raw call peer id
            // in itemId.
            this.isChatMuted = ChatManagerHelper.isMuteChatNotification(
                ChatManagerHelper.getP2PChatIdByPeer(itemId)
            )
        } else {
            itemId = callInfo.idFull
            itemStatusInfo = FullStatus.CombinedStatus.FREE_FOR_CHAT
        }
        // The row type depends only on the conference type and not on isP2P. The two private kinds
        // become CALL, and any other kind becomes CONFERENCE_MULTI.
        if (callInfo.m_confType === JniConferenceType.CT_PRIVATE || callInfo.m_confType === JniConferenceType.CT_PRIVATE_DIRECTLY) {
            itemType = ItemType.CALL
        } else {
            itemType = ItemType.CONFERENCE_MULTI
        }
    }

    val isConference: Boolean
        get() = callInfo?.m_confType === JniConferenceType.CT_MULTISTREAM

    fun isOnline(): Boolean {
        // Relies on the numeric order of statuses: any combined status whose ToInt is at least
        // ONLINE's counts as online.
        return itemStatusInfo.ToInt() >= PresenceStatus.ONLINE.ToInt()
    }

    /**
     * Without a contact, only CALL and CHAT rows count as outside the address book. Every other
     * row type counts as inside.
     */
    val isInAb: Boolean
        get() = if (contactInfo != null) {
            contactInfo!!.IsInAB()
        } else {
            itemType != ItemType.CALL && itemType != ItemType.CHAT
        }

    private fun getStatusPriority(status: FullStatus.CombinedStatus): FullStatus.CombinedStatus {
        // UNDEFINED, INVALID and LOGOFF are returned as they are. Every other status is folded
        // into BUSY.
        when (status) {
            FullStatus.CombinedStatus.UNDEFINED, FullStatus.CombinedStatus.INVALID, FullStatus.CombinedStatus.LOGOFF -> return status
            else -> return FullStatus.CombinedStatus.BUSY
        }
    }

    override val groupName: String
        get() = groupInfo?.GetName() ?: ""

    val itemDisplayName: String
        get() = when (itemType) {
            ItemType.CALL, ItemType.CHAT, ItemType.CONTACT, ItemType.SEARCH_PLACEHOLDER -> displayName
            ItemType.CONFERENCE_MULTI -> conferenceTitle
            ItemType.CHAT_MULTIRECIPIENT -> chatMultiTitle
            ItemType.SEARCH -> searchItemTitle
            ItemType.GROUP_CHAT_MEMBER, ItemType.GROUP_MEMBER -> displayNameForGroupChatInfo
            else -> ""
        }

    private val searchItemTitle: String
        get() {
            val callInfo = callInfo
            if (callInfo != null) {
                if (callInfo.m_conferenceName.length > 0) return conferenceTitle
            }
            return if (chatData != null) chatMultiTitle else displayName
        }

    private val conferenceTitle: String
        get() = if (callInfo?.m_conferenceName
                .isNullOrEmpty()
        ) VCEngine.appInfo().appCtx
            .getString(R.string.conference) else callInfo!!.m_conferenceName!!

    private val chatMultiTitle: String
        get() = if (chatData?.title != null) chatData?.title!! else displayName

    /**
     * Falls back to the raw itemId when there is no contact or it has no display name.
     */
    private val displayName: String
        get() = if (contactInfo?.GetDisplayName() != null) contactInfo?.GetDisplayName()!! else itemId

    private val displayNameForGroupChatInfo: String
        get() {
            // The user's own row in a group gets a localized suffix appended after a space.
            if (itemId == MyProfile.getMyId()) return displayName + " " + VCEngine.appInfo().appCtx
                .getString(R.string.my_conference_view_holder_suffix)
            return displayName
        }

    fun setMissedMsg(count: Int) {
        // Counts of zero or less clear the flag and reset the text to "0". For example, 7 gives
        // "7" and true.
        if (count > 0) {
            hasMissedMsg = true
            missedMsgCountStr = count.toString()
        } else {
            hasMissedMsg = false
            missedMsgCountStr = "0"
        }
    }

    private fun fillFieldsByContactInfo(contactInfo: ContactInfo) {
        // Runs the contact filler, then enables deletion only if a chat is attached and
        // initCanDelete allows it.
        fillFieldsByContact(contactInfo)
        val chatData = chatData
        canDelete = chatData != null && initCanDelete(chatData)
    }

    private fun fillFieldsByContact(contactInfo: ContactInfo) {
        avatar = contactInfo.GetRoundedBitmap()
        // With no rounded photo, a text avatar is made from the contact's id and display name.
        if (avatar == null) {
            avatar = AvatarHelper.getTextAvatar(
                AvatarHelper.NORMAL_AVATAR_SIZE, contactInfo.GetId(),
                contactInfo.GetDisplayName(), true
            )
        }
        status = createStatus(contactInfo)
        isBlocked = VCEngine.getManagers().getAppLogic().getJniManager().IsInBanListWithLog(contactInfo.GetId())
        // Only contact rows get the presence description as their subtitle. Its first character is
        // upper-cased in the default locale, so "away" becomes "Away".
        if (itemType.value == ItemType.CONTACT.value) {
            var peerStatusDesc = PeerStatusHelper.getPeerStatusDescActiveTime(contactInfo)
            if (peerStatusDesc.isNotEmpty()) {
                peerStatusDesc = buildString {
                    append(
                        (if (peerStatusDesc[0].isLowerCase())
                            peerStatusDesc[0].titlecase(Locale.getDefault())
                        else peerStatusDesc[0]).toString()
                    )
                    append(peerStatusDesc.substring(1))
                }
            }
            subtitle = Pair(null, peerStatusDesc)
        }
    }

    private fun fillFieldsByMultiChat(chatData: ChatData) {
        // Favourites chats and ordinary group chats get different avatar styles. The avatar size
        // comes from the avatar_size dimension.
        val type: AvatarView.AvatarType = if (chatData.isFavouritesChat) {
            AvatarView.AvatarType.FAVOURITES
        } else {
            AvatarView.AvatarType.CHAT
        }
        avatar = AvatarHelper.getMultiAvatarForGroupChat(
            chatData.chatId, VCEngine.appInfo().appCtx
                .resources.getDimension(R.dimen.avatar_size).toInt(), type
        )
        status = null
        isBlocked = false
        fillFieldsByChat(chatData)
    }

    private fun fillFieldsByChat(chatData: ChatData) {
        // Fills subtitle, date, delete permission, unread count, mute state and missed-call flag,
        // in that order.
        subtitle = createChatSubtitle(chatData)
        lastDateStr = createLastDateStr(false)
        canDelete = initCanDelete(chatData)
        setMissedMsg(chatData.unreadCount)
        this.isChatMuted = chatData.isMuted
        setMissedCalls()
    }

    fun setMissedCalls() {
        // Locks the shared missed-calls map while copying its keys. Empty keys never match. With
        // no chatData nothing matches, so the flag becomes false.
        synchronized(UnreadMissedCallsStorage.missedCalls) {
            hasMissedCall = UnreadMissedCallsStorage.missedCalls.keys.toList()
                .any { item: String -> item.isNotEmpty() && item == chatData?.peerId }
        }
    }

    private fun fillFieldsByConference(callInfo: CallInfoJni) {
        avatar = AvatarHelper.getMultiAvatar(callInfo.m_conferenceId, AvatarView.AvatarType.CONFERENCE)
        status = null
        isBlocked = false
        fillFieldsByCall(callInfo)
    }

    private fun fillFieldsByCall(callInfo: CallInfoJni) {
        subtitle = createConferenceSubtitle(callInfo)
        lastDateStr = createLastDateStr(true)
    }

    fun getLastDate(): Long {
        // The call end time wins over chat data. A chat without a last message counts as 0, which
        // puts it after dated items in compareTo.
        return if (callInfo != null) {
            callInfo!!.m_endTime
        } else if (chatData != null) {
            if (chatData!!.lastMessage != null) {
                chatData!!.time
            } else 0
        } else 0
    }

    // Formats the time of the last call or the last chat message
    private fun createLastDateStr(isForCallPage: Boolean): String {
        // Calls use their end time after passing it through
        // DateTimeHelper.getTimestampInPatterLength. Chats use the last message's own time,
        // whereas getLastDate uses chatData.time. A zero time yields an empty string.
        val lastDate: Long
        if (callInfo != null) {
            lastDate = DateTimeHelper.getTimestampInPatterLength(callInfo!!.m_endTime)
        } else {
            lastDate = if (chatData != null) {
                if (chatData!!.lastMessage != null) {
                    chatData!!.lastMessage.time
                } else {
                    0
                }
            } else {
                0
            }
        }
        return if (lastDate.toInt() == 0) {
            ""
        } else {
            DateTimeHelper.getLastActionTime(lastDate, isForCallPage)
        }
    }

    fun setBackgroundSearchPlaceholder(): Drawable? {
        // Tints the rounded background with the Primary_10_proc color using SRC_IN. If the
        // drawable can't be loaded, null is returned.
        val drawable: Drawable? =
            VCEngine.appInfo().appCtx.getDrawable(R.drawable.rounded_dark_background_padding_8dp)
        drawable?.colorFilter = PorterDuffColorFilter(
            VCEngine.appInfo().appCtx.getColor(R.color.Primary_10_proc),
            PorterDuff.Mode.SRC_IN
        )
        return drawable
    }

    fun createSearchPlaceholderName(): CharSequence {
        // Ids without "@" get "@" and the server SID appended, with that suffix drawn in the
        // disabled color. For example, "user1" with SID "x" becomes "user1@x", colored from index
        // 5 to 7. The first "@" is always the appended one because itemId has none.
        if (!itemId.contains("@")) {
            val sid = "@" + FSM.GetSID()
            val fullString = itemId + sid
            val hintString = SpannableString(fullString)
            hintString.setSpan(
                ForegroundColorSpan(disabledTextColor),
                fullString.indexOf(sid), fullString.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return hintString
        }
        return itemId
    }

    fun createStatus(contactInfo: ContactInfo): Drawable? {
        // Maps the contact's combined status to a status icon resource through the GUI helper.
        val drawableId: Int = VCEngine.appInfo().guiHelper.contactResources.getStatusResId(
            contactInfo.GetFullStatus().GetCombinedStatus()
        )
        return ResourcesCompat.getDrawable(VCEngine.appInfo().appCtx.resources, drawableId, null)
    }

    // Direction: 0 - incoming, 1 - outgoing, 2 - missed
    private fun createConferenceSubtitle(callInfo: CallInfoJni): Pair<Drawable?, CharSequence> {
        // Multi calls use invitation icons and ordinary calls use call icons. Outgoing calls
        // missed on the other side show the reject text. Missed calls have their label colored. An
        // unknown direction gives no icon and empty text.
        if (callInfo.isMulti) {
            when (callInfo.direction) {
                0 -> return getConferenceSubtitleString(
                    R.drawable.ic_incoming_invitation,
                    R.string.msg_invitation
                )

                1 -> {
                    if (callInfo.isMissedOnRecipientSide) {
                        return getConferenceSubtitleString(
                            R.drawable.ic_outgoing_invitation,
                            R.string.msg_call_reject_cause_1
                        )
                    }

                    return getConferenceSubtitleString(
                        R.drawable.ic_outgoing_invitation,
                        R.string.outgoing_call
                    )
                }

                2 -> return getConferenceSubtitleString(
                    R.drawable.ic_missed_invitation,
                    R.string.msg_invitation,
                    true
                )

                else -> {}
            }
        } else {
            when (callInfo.direction) {
                0 -> return getConferenceSubtitleString(
                    R.drawable.ic_incoming_call,
                    R.string.incoming_call
                )

                1 -> {
                    if (callInfo.isMissedOnRecipientSide) {
                        return getConferenceSubtitleString(
                            R.drawable.ic_outgoing_call,
                            R.string.msg_call_reject_cause_1
                        )
                    }

                    return getConferenceSubtitleString(
                        R.drawable.ic_outgoing_call,
                        R.string.outgoing_call
                    )
                }

                2 -> return getConferenceSubtitleString(
                    R.drawable.ic_missed_call,
                    R.string.missed_call,
                    true
                )

                else -> {}
            }
        }
        return Pair(null, "")
    }

    private fun getConferenceSubtitleString(
        resDrawable: Int,
        resStr: Int,
        isMissed: Boolean = false
    ): Pair<Drawable?, SpannableStringBuilder> {
        val acc: Context = VCEngine.appInfo().appCtx
        val iconDrawable = ContextCompat.getDrawable(acc, resDrawable)
        // Builds "label • date". dotIndex points at the bullet, so the missed-color span covers
        // the label and the space before it. For an 11-character label, the bullet sits at 12 and
        // the span is 0..12. The date is appended only when getLastDate is non-zero.
        val status = SpannableStringBuilder()
        val foregroundColorSpan = ForegroundColorSpan(secondAccentColor)
        status.append(ContextCompat.getString(acc, resStr)).append(" \u2022 ")
        val dotIndex = status.toString().indexOf("\u2022 ")
        val date: String = if (getLastDate() == 0L) "" else createLastDateStr(true)
        if (isMissed) {
            status.setSpan(foregroundColorSpan, 0, dotIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        status.append(date)
        return Pair(iconDrawable, status)
    }

    private fun createChatSubtitle(chatData: ChatData): Pair<Drawable?, SpannableStringBuilder> {
        // A draft replaces the last-message preview only when it exists and the user may still
        // write to that chat.
        val chatDraft: ChatDraft = chatData.chatDraft
        val subTitle: SpannableStringBuilder =
            if (chatDraft.isDraftExists && ChatManagerHelper.canWriteToChat(chatDraft.chatId, chatData.isP2P)) {
                ChatUtils.createChatSubTitleFromDraft(chatDraft.draftText, this)
            } else {
                ChatUtils.createChatSubTitleFromMessage(chatData, this)
            }
        return Pair(null, subTitle)
    }

    private fun initCanDelete(chatData: ChatData): Boolean {
        // Deletion is allowed only with the new chat API, never for the user's own row, and only
        // if the user is admin or moderator and the peer is not an admin.
        if (!ChatManagerHelper.isNewChatApi())
            return false

        if (MyProfile.GetInfo().GetId() == normalizedPeerId)
            return false

        val chatId: String = chatData.chatId
        return (JniChatManager.GetInstance().GetRoleId(chatId, MyProfile.GetInfo().GetId()) == GroupRole.ADMIN.groupRoleId || JniChatManager.GetInstance()
            .GetRoleId(chatId, MyProfile.GetInfo().GetId()) == GroupRole.MODERATOR.groupRoleId)
                && JniChatManager.GetInstance().GetRoleId(
            chatId,
            normalizedPeerId
        ) != GroupRole.ADMIN.groupRoleId
    }

    override fun compareTo(other: ABPeerItem): Int {
        // While forwarding or sharing media, favourites chats sort before all other rows, and two
        // favourites compare equal.
        if (ChatItemsHolder.getInstance().isForwardMode || MediaForShareHolder.getInstance().hasDataToShare()) {
            if (chatData?.isFavouritesChat == true && other.chatData?.isFavouritesChat == true) {
                return 0
            }
            if (chatData?.isFavouritesChat == true && other.chatData?.isFavouritesChat != true) {
                return -1
            }
            if (other.chatData?.isFavouritesChat == true && chatData?.isFavouritesChat != true) {
                return 1
            }
        }
        // A search placeholder always reports itself as smaller, so it comes first.
        if (itemType === ItemType.SEARCH_PLACEHOLDER) return -1
        // Dates sort in descending order: a date of 200 against 100 returns -1, so newer items
        // come first.
        if (getLastDate() < other.getLastDate()) {
            return 1
        } else if (getLastDate() > other.getLastDate()) {
            return -1
        }
        // IF DATES ARE EQUALS - SORT BY DISPLAY NAME AND THEN BY ID
        val itemDisplayNameCompare: Int = itemDisplayName.compareTo(
            other.itemDisplayName, true
        )
        if (itemDisplayNameCompare == 0) return itemId.compareTo(other.itemId, true)
        return itemDisplayNameCompare
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ABPeerItem {
        // Object.clone makes a shallow copy, so the copy shares its contact, call, chat and bitmap
        // references.
        return super.clone() as ABPeerItem
    }

    override fun toString(): String {
        return "ABPeerItem id = $itemId type = $itemType group = $groupName"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only itemId is written. The Parcel constructor reads it back as a contact id.
        dest.writeString(itemId)
    }

    private val jniManager: JniMethodConvention
        get() = VCEngine.getManagers().getAppLogic().getJniManager()

    /**
     * Equality covers the id, the source objects, status and the muted, blocked and missed flags.
     * It ignores avatar, subtitle, date text and selection. hashCode mixes exactly the same fields
     * so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ABPeerItem) return false
        if (itemId != other.itemId) return false
        if (contactInfo != other.contactInfo) return false
        if (callInfo != other.callInfo) return false
        if (chatData != other.chatData) return false
        if (groupInfo != other.groupInfo) return false
        if (itemStatusInfo != other.itemStatusInfo) return false
        if (isChatMuted != other.isChatMuted) return false
        if (isBlocked != other.isBlocked) return false
        if (hasMissedCall != other.hasMissedCall) return false
        return hasMissedMsg == other.hasMissedMsg
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + (contactInfo?.hashCode() ?: 0)
        result = 31 * result + (callInfo?.hashCode() ?: 0)
        result = 31 * result + (chatData?.hashCode() ?: 0)
        result = 31 * result + (groupInfo?.hashCode() ?: 0)
        result = 31 * result + itemStatusInfo.hashCode()
        result = 31 * result + isChatMuted.hashCode()
        result = 31 * result + isBlocked.hashCode()
        result = 31 * result + hasMissedCall.hashCode()
        result = 31 * result + hasMissedMsg.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<ABPeerItem> {
        override fun createFromParcel(`in`: Parcel): ABPeerItem {
            return ABPeerItem(`in`)
        }

        override fun newArray(size: Int): Array<ABPeerItem?> {
            return arrayOfNulls(size)
        }

        fun createAbPeerItem(peerId: String): ABPeerItem? {
            // Returns null when the contact lookup yields null, despite the lookup's name.
            val contactInfo: ContactInfo = contactsManager.GetContactNotNull(peerId) ?: return null
            return ABPeerItem(contactInfo)
        }

        fun createAbPeerItem(peerId: String, type: ItemType): ABPeerItem {
            return ABPeerItem(peerId, type)
        }

        fun createAbPeerItem(contact: ContactInfo): ABPeerItem {
            val abPeerItem: ABPeerItem = ABPeerItem(contact)
            // The subtitle becomes the contact id, replacing the presence description set by the
            // constructor.
            abPeerItem.subtitle = Pair(null, contact.GetId())
            return abPeerItem
        }

        fun createAbPeerItem(contact: ContactInfo, groupInfo: GroupInfo): ABPeerItem {
            return ABPeerItem(contact, groupInfo)
        }

        fun createAbPeerItem(peerId: String, groupInfo: GroupInfo): ABPeerItem {
            // The non-null assertion throws NullPointerException if no contact is found for the
            // id.
            val contactInfo: ContactInfo = contactsManager.GetContactNotNull(peerId)!!
            return ABPeerItem(contactInfo, groupInfo)
        }

        fun createAbPeerItem(callInfo: CallInfoJni): ABPeerItem {
            return ABPeerItem(callInfo)
        }

        private val contactsManager: IContactsManager
            get() = VCEngine.getManagers().getData().getContactsManager()

        fun createAbPeerItem(chatData: ChatData): ABPeerItem {
            return ABPeerItem(chatData)
        }
    }

    /**
     * groupRoleId values are compared with the integers returned by JniChatManager.GetRoleId.
     */
    enum class GroupRole(val groupRoleId: Int) {
        ADMIN(1), MODERATOR(2), MEMBER(3);
    }
}
