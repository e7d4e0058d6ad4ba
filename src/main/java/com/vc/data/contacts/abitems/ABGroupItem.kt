/*
 * Wraps a contact group as an address book entry that tracks which of its peers are selected and
 * shows a title with online and total member counts. Each selection method changes the selected
 * set and then calls generateSelectedMode, which derives selectedMode from how many peers are
 * selected. The title is built once in init and changes only when generateNewTitle is called
 * again. The constructor is private, so instances come from the companion factories, and contact
 * and group lookups go through the engine's contacts manager.
 */
package com.vc.data.contacts.abitems

import android.text.SpannableString
import com.vc.data.contacts.ContactInfo
import com.vc.data.contacts.GroupInfo
import com.vc.interfaces.IContactsManager
import com.vc.model.VCEngine
import java.util.LinkedHashSet

class ABGroupItem private constructor(var groupInfo: GroupInfo) : AddressBookItem(),
    Cloneable, Comparable<ABGroupItem> {

    /**
     * Mutable and included in equals and hashCode, unlike itemType, which always returns GROUP.
     */
    var abItemType: AddressBookItem.ItemType = AddressBookItem.ItemType.GROUP

    override val itemType: AddressBookItem.ItemType
        get() = AddressBookItem.ItemType.GROUP

    var title: SpannableString? = null

    var isOpen: Boolean = false
    var selectedMode: GroupSelectedMode = GroupSelectedMode.DEFAULT
    /**
     * Insertion-ordered ids of selected peers; this set is not part of equals or hashCode.
     */
    val selected: MutableSet<String> =
        LinkedHashSet<String>()

    init {
        this.generateNewTitle()
    }

    /**
     * A name longer than 62 characters is cut to 62 and followed by "...". For example, a group
     * named "Team" with 5 peers, 2 of them online, gets the title "Team ( 2/5 ) ".
     */
    fun generateNewTitle() {
        val groupMembersCount: Int = groupInfo.GetPeers().size
        var newTitle: String? = (" ( "
                + calculateOnlineUsers(groupInfo) + "/" + groupMembersCount + " " + ") ")
        newTitle =
            (if (groupInfo.GetName().length > 62) groupInfo.GetName()
                .substring(0, 62) + "..." else groupInfo.GetName()) + newTitle
        title = SpannableString(newTitle)
    }

    /**
     * A peer the contacts manager cannot resolve is not counted as online, but it still counts
     * toward the total shown in the title.
     */
    private fun calculateOnlineUsers(groupInfo: GroupInfo): Int {
        val members: MutableSet<String?> = groupInfo.GetPeers()
        var counter = 0
        for (id in members) {
            val contact: ContactInfo? = contactsManager.GetContact(id)
            if (contact != null) {
                if (contact.GetFullStatus().IsOnline()) {
                    counter++
                }
            }
        }
        return counter
    }

    override fun toString(): String {
        return ("ABGroupItem{"
                + "groupId=" + groupInfo.GetId()
                + ", groupName='" + groupInfo.GetName() + '\''
                + ", groupType=" + groupInfo.GetType()
                + ", peerList=" + groupInfo.GetPeers()
                + '}')
    }

    /**
     * Groups with a real name sort before those named NO_GROUP_NAME. Otherwise names are compared
     * ignoring case, and equal names fall back to the group id, so distinct groups do not compare
     * as 0.
     */
    override fun compareTo(other: ABGroupItem): Int {
        if ((this.groupName != GroupInfo.NO_GROUP_NAME) && (other.groupName == GroupInfo.NO_GROUP_NAME)) return -1
        if ((this.groupName == GroupInfo.NO_GROUP_NAME) && (other.groupName != GroupInfo.NO_GROUP_NAME)) return +1
        val groupNameComparator: Int =
            this.groupName.compareTo(other.groupName, ignoreCase = true)
        return if (groupNameComparator == 0) this.groupInfo.GetId()
            .compareTo(other.groupInfo.GetId()) else groupNameComparator
    }

    /**
     * Selection state and title are left out, so two items that differ only in selection are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ABGroupItem) return false
        if (groupInfo != other.groupInfo) return false
        if (abItemType != other.abItemType) return false
        return isOpen == other.isOpen
    }

    override fun hashCode(): Int {
        var result = groupInfo.hashCode()
        result = 31 * result + abItemType.hashCode()
        result = 31 * result + isOpen.hashCode()
        return result
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ABGroupItem {
        return super.clone() as ABGroupItem
    }

    override val groupName: String
        get() = groupInfo.GetName()

    override val isRecent: Boolean
        get() = false

    val isEmpty: Boolean
        get() = groupInfo.GetPeers() == null || groupInfo.GetPeers().isEmpty()

    /**
     * Toggles a peer: a selected id is always removed, while an unselected id is added only if it
     * belongs to the group.
     */
    fun addOrRemoveSelectedPeer(peerId: String) {
        if (selected.contains(peerId)) {
            selected.remove(peerId)
        } else if (groupInfo.GetPeers().contains(peerId)) {
            selected.add(peerId)
        }
        this.generateSelectedMode()
    }

    fun addSelectedPeer(peerId: String) {
        if (groupInfo.GetPeers().contains(peerId)) {
            selected.add(peerId)
        }
        this.generateSelectedMode()
    }

    /**
     * Ids outside the group are skipped, and the mode is recomputed once after the loop.
     */
    fun addAllSelectedPeers(peersId: Set<String>) {
        for (id in peersId) {
            if (groupInfo.GetPeers().contains(id)) {
                selected.add(id)
            }
        }
        this.generateSelectedMode()
    }

    fun removeSelectedPeer(peerId: String) {
        selected.remove(peerId)
        this.generateSelectedMode()
    }

    /**
     * Only ids among the group's current peers are removed, so a selected id that is no longer a
     * peer stays selected.
     */
    fun removeSelectedPeers(peersId: Set<String>) {
        for (id in peersId) {
            if (groupInfo.GetPeers().contains(id)) {
                selected.remove(id)
            }
        }
        this.generateSelectedMode()
    }

    /**
     * With selectOff true the mode returns to DEFAULT; with false it becomes SELECTED_NO_ONE,
     * because the set is now empty.
     */
    fun removeAllSelectedPeers(selectOff: Boolean) {
        selected.clear()
        this.generateSelectedMode(selectOff)
    }

    fun generateSelectedMode(selectOff: Boolean) {
        if (!selectOff) {
            this.generateSelectedMode()
        } else {
            this.selectedMode = GroupSelectedMode.DEFAULT
        }
    }

    /**
     * Compares counts only. With 3 peers, 3 selected gives SELECTED_ALL, 1 gives SELECTED_SEVERAL
     * and 0 gives SELECTED_NO_ONE; a group with no peers always gives SELECTED_NO_ONE.
     */
    fun generateSelectedMode() {
        val countPeers: MutableSet<String?> = groupInfo.GetPeers()
        if (countPeers.isNotEmpty() && selected.size == groupInfo.GetPeers().size) {
            this.selectedMode = GroupSelectedMode.SELECTED_ALL
        } else if (selected.size > 0) {
            this.selectedMode = GroupSelectedMode.SELECTED_SEVERAL
        } else {
            this.selectedMode = GroupSelectedMode.SELECTED_NO_ONE
        }
    }

    /**
     * DEFAULT is the initial state and is set again only by generateSelectedMode(true); the other
     * states come from the selection count.
     */
    enum class GroupSelectedMode {
        DEFAULT,
        SELECTED_NO_ONE,
        SELECTED_SEVERAL,
        SELECTED_ALL
    }

    companion object {

        /**
         * Returns null when the contacts manager has no group for the id.
         */
        fun createAbGroupItem(id: Int): ABGroupItem? {
            val contactsManager: IContactsManager = contactsManager
            val groupInfo: GroupInfo? = contactsManager.GetGroup(id)
            return if (groupInfo != null) {
                ABGroupItem(groupInfo)
            } else {
                null
            }
        }

        fun createAbGroupItem(groupInfo: GroupInfo): ABGroupItem {
            return ABGroupItem(groupInfo)
        }

        /**
         * Fetched through the engine on every access rather than stored.
         */
        private val contactsManager: IContactsManager
            get() = VCEngine.getManagers().getData().contactsManager
    }
}
