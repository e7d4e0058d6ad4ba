/*
 * Keeps a shared list of contact items and a list of group and member rows, and rebuilds each from
 * the contacts manager inside IO coroutines. Each request method reads the raw contacts or groups
 * on the caller's thread and then hands them to a coroutine that builds the items. Results are
 * published as sticky EventBus events, so subscribers get them asynchronously and can still
 * receive the last one if they register later. The peer, chat and group lists leave out the
 * current user's own id. The shared lists are guarded by locking on the list objects themselves.
 */
package com.vc.data.contacts

import android.text.TextUtils

import com.vc.data.contacts.abitems.ABGroupItem
import com.vc.data.contacts.abitems.ABPeerItem
import com.vc.data.contacts.abitems.ABPhoneItem
import com.vc.data.contacts.abitems.AddressBookItem
import com.vc.data.db.RecentContactsManager
import com.vc.data.enums.PresenceStatus
import com.vc.data.preference.PreferencesManager
import com.vc.events.CallInfo
import com.vc.events.EventCallListLoaded
import com.vc.events.EventContactsLoaded
import com.vc.events.EventContactsLoadedHistory
import com.vc.events.EventPeerPhonesReceived
import com.vc.events.EventPeersForChatLoaded
import com.vc.events.EventSelectedContactsLoaded
import com.vc.interfaces.IContactsManager
import com.vc.jnilib.convention.JniMethodConvention
import com.vc.model.VCEngine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

object ContactGuiFiller
{
	private val peers = ArrayList<ABPeerItem>()
	private val groups = ArrayList<AddressBookItem>()
	private val TAG = ContactGuiFiller::class.simpleName
	
	fun clear() {  }
	
	// Returns a copy taken under the lock, so callers can iterate it while a fetch clears and
	// refills the shared list.
	fun getPeerList() = synchronized(peers) { ArrayList(peers) }
	
	// Sorts the shared list in place by display name, so later getPeerList copies keep that order
	// until the next refill; it returns the same list object, not a copy.
	val sortedPeerList: ArrayList<ABPeerItem>
	get() {
		synchronized(peers) {
			if (peers.size > 1)
				peers.sortBy { abPeerItem ->  abPeerItem.itemDisplayName }
		}
		return peers
	}
	
	// Matches statuses by their ToInt values and builds a new list under the lock.
	fun getPeerListWithStatus(status: PresenceStatus): List<ABPeerItem> = synchronized(peers) { peers.filter { abPeerItem -> abPeerItem.itemStatusInfo.ToInt() == status.ToInt() } }
	
	fun requestPeersList() {
		fetchContacts(contactsManager.GetAllContacts(), null)
	}
	
	// A non-null collection marks matching ids as selected and switches the posted event to
	// EventSelectedContactsLoaded; an empty collection still counts as selection mode.
	fun requestPeersListWithSelected(selectedPeers: Collection<String>?) {
		fetchContacts(contactsManager.GetAllContacts(), selectedPeers)
	}
	
	fun requestGroupsList() {
		fetchGroups(contactsManager.GetAllGroups(), null)
	}
	
	fun requestGroupsListWithSelected(selectedPeers: Collection<String>?) {
		fetchGroups(contactsManager.GetAllGroups(), selectedPeers)
	}
	
	// Each request launches in a new IO scope with no handle kept, so overlapping calls post their
	// events in the order they finish.
	fun requestTVCallsHistory(chatPage: Int) {
		CoroutineScope(Dispatchers.IO).launch {
			val calls: List<ABPeerItem> = RecentContactsManager.getCalls(chatPage, true)
			EventBus.getDefault().postSticky(EventContactsLoadedHistory(calls))
		}
	}
	
	fun requestContactCalls(contactId: String, count: Int) {
		CoroutineScope(Dispatchers.IO).launch {
			val userCalls: List<CallInfo> = RecentContactsManager.getUserCalls(contactId, count)
			
			EventBus.getDefault().postSticky(EventCallListLoaded(userCalls))
		}
	}
	
	fun requestPeersListForChat() {
		CoroutineScope(Dispatchers.IO).launch {
			val peers: MutableList<ABPeerItem> = ArrayList()

			for (info in contactsManager.GetAllContacts()) {
				if (info.GetId() != myId) peers.add(ABPeerItem.CREATOR.createAbPeerItem(info))
			}
			// Orders the items by ABPeerItem's own natural ordering, not by display name as
			// sortedPeerList does.
			peers.sort()

			EventBus.getDefault().postSticky(EventPeersForChatLoaded(peers))
		}
	}
	
	fun requestContactsWithPhonesForDialer() {
		CoroutineScope(Dispatchers.IO).launch {
			val contacts = ArrayList<ABPhoneItem>()
			for (info in contactsManager.GetAllContacts()) {
				val phonesInfo: ArrayList<PhoneInfo>? = info.phonesInfo
				// Adds one row per phone, so a contact with three numbers gives three rows; a
				// contact whose phone list is null adds none, and the user's own profile is not
				// filtered out here.
				if (phonesInfo != null) for (phone in phonesInfo) contacts.add(ABPhoneItem(info, phone))
			}
			contacts.sort()
			EventBus.getDefault().postSticky(EventPeerPhonesReceived(contacts))
		}
	}
	
	
	private fun fetchContacts (contacts: Array<ContactInfo>, selectedPeers: Collection<String>?) {
		CoroutineScope(Dispatchers.IO).launch {
			// The shared list is emptied and refilled on an IO thread; both events below
			// carry a copy of it.
			synchronized(peers) {
			peers.clear()
			for (info in contacts) {
				if (info.GetId() != myId) {
					val abPeer: ABPeerItem = ABPeerItem.CREATOR.createAbPeerItem(info)
					abPeer.wasSelected = selectedPeers?.contains(info.GetId()) ?: false
					peers.add(abPeer)
				}
			}
		
		
			if (selectedPeers != null) {
				EventBus.getDefault().postSticky(EventSelectedContactsLoaded(peers.toMutableList()))
			} else {
				EventBus.getDefault().postSticky(EventContactsLoaded(ArrayList(peers)))
			}
			}
		}
	}
	
	private fun fetchGroups (newGroups: Array<GroupInfo>, selectedPeers: Collection<String>?) {
			// Groups listed in preferences start open; entries that are not all digits are
			// dropped, so "12" and "x" give the set {12}.
			val visibleGroupsId: MutableSet<Int> = LinkedHashSet()
			for (strId in PreferencesManager(VCEngine.appInfo().appCtx).visibleGroups) {
				if (TextUtils.isDigitsOnly(strId)) visibleGroupsId.add(strId.toInt())
			}
			CoroutineScope(Dispatchers.IO).launch {
				// The lock covers the whole rebuild and the post, so concurrent fetches are built
				// one after another.
				synchronized(groups) {
				groups.clear()
				for (gi in newGroups) {
					createGroup(gi, visibleGroupsId, selectedPeers)
				}
				// add 'ungrouped'
				val ungroupedGroup: GroupInfo = contactsManager.GetUngroupedGroup()
				createGroup(ungroupedGroup, visibleGroupsId, selectedPeers)
				if (selectedPeers != null) {
					EventBus.getDefault()
							.postSticky(EventSelectedContactsLoaded(ArrayList(groups)))
				} else {
					EventBus.getDefault().postSticky(EventContactsLoaded(ArrayList(groups)))
				}
				}
			}
	}
	
	private fun fetch() {
	}
	
	// Adds member rows only when the group is open, followed by the group row itself, so a group's
	// members come before its header in the list.
	private fun createGroup (groupInfo: GroupInfo, visibleGroupsId: Set<Int>, selectedPeers: Collection<String>?) {
			val abGroup: ABGroupItem = ABGroupItem.createAbGroupItem(groupInfo)
			abGroup.isOpen = visibleGroupsId.contains(groupInfo.GetId())
			abGroup.selectedMode = if (selectedPeers != null) ABGroupItem.GroupSelectedMode.SELECTED_NO_ONE else ABGroupItem.GroupSelectedMode.DEFAULT
		
			val groupPeers: Set<String> = groupInfo.GetPeers()
			for (peerId in groupPeers) {
				if (peerId != myId) {
					// Selected members are recorded on the group even when it is closed and their
					// rows are not added.
					if (selectedPeers != null && selectedPeers.contains(peerId)) abGroup.addSelectedPeer(peerId)
					if (abGroup.isOpen) {
						val abPeer: ABPeerItem = ABPeerItem.CREATOR.createAbPeerItem(peerId, groupInfo)
						abPeer.wasSelected = selectedPeers?.contains(peerId) ?: false
						groups.add(abPeer)
					}
				}
			}
			groups.add(abGroup)
	}
	
	// Looked up through MyProfile on every access rather than cached.
	private val myId: String get() = MyProfile.getMyId()
	val contactsManager: IContactsManager get() = VCEngine.getManagers().data.contactsManager
	private fun getJniMethodConvention(): JniMethodConvention {return (VCEngine.getManagers().appLogic.jniManager)}
	
}
