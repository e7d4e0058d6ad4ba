/*
 * Keeps the participant list of the current call in one process-wide object, fed by EventBus
 * events delivered on the main thread. Each handler maps an event to an add, update, leave or
 * order change, then notifies the attached observers. A full refresh re-sorts the list, while a
 * single-row update passes the index that changed. Two collections are kept in step:
 * participantsId holds a slash-containing id for each joined instance and a bare contact id
 * otherwise, and participants holds the rows, each with a numeric order. Invitation timeouts run
 * on a main-looper handler, and clear() cancels them.
 */
package com.vc.data.conference

import android.os.Handler
import android.os.Looper

import com.vc.data.contacts.ContactInfo
import com.vc.data.contacts.InstanceInfo
import com.vc.data.contacts.MyProfile
import com.vc.data.enums.ConferenceType
import com.vc.data.enums.JniParticipantRole
import com.vc.events.EventConferenceChangeRoleRequest
import com.vc.events.EventConferenceEntryRequest
import com.vc.events.EventConferenceJoinResult
import com.vc.events.EventDeviceStatusChangedConference
import com.vc.events.EventExtStatusUpdated
import com.vc.events.EventInvitationRejected
import com.vc.events.EventLStatusUpdated
import com.vc.events.EventOnDeviceAudioFilterState
import com.vc.events.EventOnDeviceVideoFilterState
import com.vc.events.EventOnPodiumInvitationResult
import com.vc.events.EventOnRoleDowngrade
import com.vc.events.EventParticipantsListChanged
import com.vc.events.EventRejectReceived
import com.vc.events.EventStatusUpdated
import com.vc.events.EventWaitingRoomParticipantsChanged
import com.vc.events.conference.EventLeaderStateChange
import com.vc.events.conference.EventPodiumStateChange
import com.vc.interfaces.IConferenceManager
import com.vc.interfaces.IContactsManager
import com.vc.model.VCEngine

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object ParticipantsStorage {
	private val TAG = javaClass.simpleName
	private val conferenceManager: IConferenceManager
	/**
	 * Holds instance ids (containing "/") for joined devices and bare contact ids for invited or
	 * departed contacts; add and participantLeaved swap one form for the other.
	 */
	private val participantsId: MutableSet<String> = mutableSetOf()
	/**
	 * Positions passed to onParticipantUpdate are indexes into this list, so they hold only until
	 * the next sort in observeUpdates.
	 */
	private val participants: MutableList<ParticipantItem> = ArrayList<ParticipantItem>()
	private var observers = ArrayList<ParticipantsObserver>()
	private const val P2P_REPORTERS_COUNT = 1
	private const val UNDEFINED_POSITION = -1
	private const val waitingDurationMillis: Long = 1000000L
	/**
	 * Runs the invitation timeouts. clear() cancels them, so none reaches a later conference.
	 */
	private val handler = Handler(Looper.getMainLooper())

	/**
	 * Returns the live list itself, so callers see later sorts and changes, and anything they
	 * change alters the storage.
	 */
	fun getParticipants(): MutableList<ParticipantItem> {
		return participants
	}

	/**
	 * Runs on first access to the object. The guard subscribes the singleton to EventBus only
	 * once, and the sticky subscriptions deliver the last posted event of each type right after
	 * registering.
	 */
	init {
		conferenceManager = VCEngine.getManagers().appLogic.conferenceManager
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}
	}

	/**
	 * Duplicates are ignored so an observer is not notified twice per change.
	 */
	fun attachObserver(observer: ParticipantsObserver) {
		if (!observers.contains(observer)) {
			observers.add(observer)
		}
	}

	fun detachObserver(observer: ParticipantsObserver) {
		if (observers.contains(observer)) {
			observers.remove(observer)
		}
	}

	fun getParticipantsId(): List<String> {
		return participantsId.toList()
	}

	/**
	 * Only instance ids (those containing "/") are kept, which excludes contacts stored by bare
	 * id, and the local user's own instance is dropped.
	 */
	fun getParticipantsInConference(): List<String> {
		var participantsInConference: MutableList<String> = ArrayList()
		for (instance in participantsId) {
			if (instance.contains("/") && instance != MyProfile.GetInfo().GetRealId()) {
				participantsInConference.add(instance)
			}
		}
		return participantsInConference;
	}

	/**
	 * Counts rows at order 0 or 1, the values set by entry requests and role-change requests.
	 */
	fun getParticipantsRequestCount(): Int {
		var count: Int = 0
		for (instance in participants) {
			if (instance.order == 0 || instance.order == 1) {
				count++
			}
		}
		return count
	}

	fun getParticipantsCountByOrder(order: Int): Int {
		var count: Int = 0
		for (instance in participants) {
			if (instance.order == order) {
				count++
			}
		}
		return count
	}

	/**
	 * A P2P call reports a fixed count of one without inspecting rows; otherwise countReporters
	 * decides by conference type.
	 */
	fun getReporterCount(): Int {
		if (conferenceManager.isP2PCall()) {
			return P2P_REPORTERS_COUNT
		}
		return countReporters()
	}

	/**
	 * A row counts by conference type: in ROLE its order must be 2, in ALL2ALL any order
	 * isPeerInConference accepts, and in ONE2ALL its instance must report IsLeader. The local user
	 * is never counted. Example: ALL2ALL with rows at orders 2, 3 and 4 plus the local row yields
	 * 2.
	 */
	private fun countReporters(): Int {
		var count: Int = 0

		for (instance in participants) {
			val isOwner: Boolean =
				conferenceManager.getCurrentConferenceType() == ConferenceType.ROLE && instance.order == 2
			val isAllToAll: Boolean =
				conferenceManager.getCurrentConferenceType() == ConferenceType.ALL2ALL && isPeerInConference(
					instance
				)
			val isOneToAll: Boolean =
				conferenceManager.getCurrentConferenceType() == ConferenceType.ONE2ALL && instance.info?.IsLeader() == true

			val currentUserId: String? = MyProfile.GetInfo()?.GetRealId()
			val instanceId: String? = instance?.info?.GetRealId()

			val isCurrentUser: Boolean = currentUserId == instanceId

			if (!isCurrentUser && (isOwner || isAllToAll || isOneToAll)) {
				count++
			}
		}

		return count
	}

	/**
	 * Orders 1, 2 and 3 count as present; 0, 4, 5 and 1000 do not.
	 */
	fun isPeerInConference(participant: ParticipantItem): Boolean {
		val order: Int = participant.order
		return order == 2 || order == 3 || order == 1
	}

	/**
	 * True when the user part before "/" of any stored id contains peerId, so bare contact ids
	 * also match; a null peerId gives false.
	 */
	fun isPeerInCallWithMe(peerId: String?): Boolean {
		var userIsInCall: Boolean = false
		peerId?.let {
			for (participantId in participantsId) {
				if (participantId.substringBefore("/").contains(peerId)) {
					userIsInCall = true
				}
			}
		}

		return userIsInCall
	}

	/**
	 * An id with "/" is looked up by instance real id and any other id by contact id; returns null
	 * when no row matches.
	 */
	fun getParticipantById(participantId: String): ParticipantItem? {
		if (participantId.contains("/")) {
			return participants.find { it.info?.GetRealId() == participantId }
		}

		return participants.find { it.contactInfo.GetId() == participantId }
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventWaitingRoomParticipantsChanged) {
	}

	/**
	 * Rows added by add(String) for a bare contact id start at order 1000 without a timer; this
	 * handler starts one for each such row once the join result arrives.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventConferenceJoinResult) {
		for (participant in participants) {
			if (participant.order == 1000) {
				setupWaitingDelay(participant.id)
			}
		}
	}

	/**
	 * Removals are applied before additions, so an instance reported in both lists ends up
	 * present.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventParticipantsListChanged) {
		for (installation in event.removedParticipants) {
			leave(installation.GetRealId())
		}
		for (ins in event.participants) {
			add(ins, createOrder(ins))
		}
		observeUpdates()
	}

	/**
	 * Entry requests enter with order 0, which getParticipantsRequestCount counts.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventConferenceEntryRequest) {
		add(event.info, 0)
		observeUpdates()
	}


	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventInvitationRejected) {
		onInvitationRejectParticipant(event.peerId)
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventRejectReceived) {
		onInvitationRejectParticipant(event.PeerId)
	}

	/**
	 * Order 1 stays until a later event recomputes the order with createOrder.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventConferenceChangeRoleRequest) {
		update(event.info, 1)
		observeUpdates()
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventPodiumStateChange) {
		update(event.info, createOrder(event.info))
		observeUpdates()
	}

	/**
	 * Status-only changes notify just the changed row by index instead of re-sorting; an unmatched
	 * instance gives -1 and notifies nobody.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventDeviceStatusChangedConference) {
		val position =
			update(event.Info, createOrder(event.Info))
		observeUpdate(position)
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventOnDeviceAudioFilterState) {
		val position = update(event.Info, createOrder(event.Info))
		observeUpdate(position)
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventOnDeviceVideoFilterState) {
		val position = update(event.Info, createOrder(event.Info))
		observeUpdate(position)
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventLeaderStateChange) {
		update(event.info, createOrder(event.info))
		observeUpdates()
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventOnPodiumInvitationResult) {
		update(event.info, createOrder(event.info))
		observeUpdates()
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventOnRoleDowngrade) {
		update(event.info, createOrder(event.info))
		observeUpdates()
	}

	/**
	 * Nothing is re-sorted in this loop, so each index sent stays valid while the remaining
	 * instances are processed.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventLStatusUpdated) {
		for (ins in event.Instances) {
			val position = update(ins, createOrder(ins))
			observeUpdate(position)
		}
	}

	/**
	 * Only contactInfo is replaced, and the row keeps its order.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventExtStatusUpdated) {
		for (contact in event.Contacts) {
			val position = update(contact)
			observeUpdate(position)
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	fun onEventMainThread(event: EventStatusUpdated) {
		for (contact in event.Contacts) {
			val position = update(contact)
			observeUpdate(position)
		}
	}

	fun isPeerInParticipants(peerId: String): Boolean {
		for (participant in participants) {
			if (participant.id == peerId) {
				return true
			}
		}
		return false
	}

	/**
	 * An instance id replaces any row and id stored under its user part, so an invited contact
	 * becomes a joined row. A bare id gets a row at order 1000 only if the contact is known, but
	 * the id is recorded either way.
	 */
	fun add(participantId: String) {
		if (participantId.contains("/")) {
			val userId = participantId.substringBefore("/")
			participantsId.remove(userId)
			participants.removeIf { it.id == userId }
			participants.add(
				ParticipantItem(
					contactsManager.GetInstanceInfo(participantId)
				)
			)
		} else {
			val contact = contactsManager.GetContact(participantId)
			contact?.let {
				val participant = ParticipantItem(
					it
				)
				participant.order = 1000
				participants.add(participant)
			}
		}
		participantsId.add(participantId)
	}

	fun add(participantsId: Collection<String>) {
		for (id in participantsId) {
			add(id)
		}
	}

	/**
	 * Swaps the bare contact id for the instance real id, then reuses a matching row through
	 * update; a new row is appended only when none matches.
	 */
	fun add(info: InstanceInfo, order: Int) {
		participantsId.removeIf { it == info.GetId() }
		participantsId.add(info.GetRealId())
		val index =
			update(info, order)
		if (index == -1) {
			participants.add(
				ParticipantItem(info, order)
			)
		}
	}

	/**
	 * Metodo que permite actualizar el valor de una instance.
	 * @param info contiene el valor actualizado de instance que se desea actualizar.
	 * @param order incluye el valor del orden a actualizar en la lista.
	 * @return el valor del indice en caso de exito.
	 */
	fun update(info: InstanceInfo, order: Int): Int {
		// A row matches by instance real id or, for anyone but the local user, by contact id equal
		// to info.GetId() when the row's inConference() is false, so an invited contact's row
		// takes the instance instead of being duplicated. The first match wins.
		val size: Int = participants.size
		for (i in 0 until size) {
			if (participants[i].info?.GetRealId() == info.GetRealId() || (participants[i].contactInfo.GetId() != MyProfile.GetContact().GetId() && !participants[i].inConference() && participants[i].contactInfo.GetId() == info.GetId())) {
				participants[i].info = info
				participants[i].order = order
				return i
			}
		}
		return UNDEFINED_POSITION
	}

	/**
	 * Metodo que permite actualizar el valor de un contacto.
	 * @param contact contiene el valor actualizado del contacto que se desea actualizar.
	 * @return el valor del indice en caso de exito.
	 */
	fun update(contact: ContactInfo): Int {
		val size: Int = participants.size
		for (i in 0 until size) {
			if (participants[i].contactInfo.GetId() == contact.GetId()) {
				participants[i].contactInfo = contact
				return i
			}
		}
		return UNDEFINED_POSITION
	}

	/**
	 * When no row holds that instance id, falls back to remove, which also handles bare contact
	 * ids.
	 */
	fun leave(participantId: String) {
		val result = participantLeaved(participantId)
		if (!result) {
			remove(participantId)
		}
	}

	fun leave(participantsId: Collection<String>) {
		for (id in participantsId) {
			leave(id)
		}
	}

	/**
	 * A row for another user whose contact id differs from the user part of the id is kept at
	 * order 4 with its instance cleared, and its stored id reverts to the bare user part.
	 * Otherwise the row is removed. Example: leaving "u1/d1" where the row's contact id is "u1"
	 * removes the row.
	 */
	private fun participantLeaved(participantId: String): Boolean {
		val size: Int = participants.size
		for (i in 0 until size) {
			if (participants[i].info?.GetRealId() == participantId) {
				if ((participants[i].contactInfo.GetId() != MyProfile.GetContact()
						.GetId() && participants[i].contactInfo.GetId() != participantId.substringBefore(
						"/"
					))
				) {
					participants[i].order = 4
					participants[i].info = null
					participantsId.remove(participantId);
					participantsId.add(participantId.substringBefore("/"))
				} else {
					participantsId.remove(participantId);
					participants.removeAt(i)
				}
				return true
			}
		}
		return false
	}

	/**
	 * The form of the id picks the field compared: instance real id for ids containing "/",
	 * contact id otherwise. Observers are not notified here.
	 */
	fun remove(participantId: String) {
		participantsId.remove(participantId);
		participants.removeIf {
			if (participantId.contains("/")) {
				it.info?.GetRealId() == participantId
			} else {
				it.contactInfo.GetId() == participantId
			}
		}
	}

	fun remove(participantsId: Collection<String>) {
		for (participantId in participantsId) {
			remove(participantId)
		}
	}

	/**
	 * Cancels every pending timeout before emptying both collections; observers are not notified.
	 */
	fun clear() {
		handler.removeCallbacksAndMessages(null)
		participantsId.clear()
		participants.clear()
	}

	/**
	 * Reporter and podium roles get 2, as does a leader on the podium in a ROLE conference;
	 * otherwise a waiting-room instance gets 5 and any other gets 3. Example: a leader off the
	 * podium and not waiting yields 3.
	 */
	private fun createOrder(newInstance: InstanceInfo): Int {
		var order: Int = 3
		val conferenceType: ConferenceType =
			conferenceManager.getCurrentJniConferenceType()
		if (newInstance.GetRole() == JniParticipantRole.PR_REPORTER ||
			(newInstance.GetRole() == JniParticipantRole.PR_PODIUM) || ((newInstance.GetRole() == JniParticipantRole.PR_LEADER) &&
					(newInstance.IsOnPodium()) && conferenceType == ConferenceType.ROLE)
		) {
			order = 2
		} else if (newInstance.InWaitingRoom()) {
			order = 5
		}

		return order
	}

	/**
	 * The row must already exist, since updateParticipantOrder changes nothing when no contact id
	 * matches, yet the timeout is started regardless.
	 */
	fun onConnectionWaitingParticipant(participantId: String) {
		updateParticipantOrder(participantId.substringBefore("/"), 1000)
		setupWaitingDelay(participantId)
		observeUpdates()
	}

	private fun setupWaitingDelay(participantId: String) {
		// Posting to the main looper keeps the timeout on the same thread as the MAIN subscribers,
		// which are the only writers shown. Only a row still waiting (1000) is marked rejected, so
		// a participant who joined in the meantime keeps their row.
		handler.postDelayed({
			if (getParticipantById(participantId.substringBefore("/"))?.order == 1000) {
				onInvitationRejectParticipant(participantId)
			}
		}, waitingDurationMillis)
	}

	/**
	 * Sets order 4 on the row for the user part of the id, whether the id is bare or an instance
	 * id.
	 */
	fun onInvitationRejectParticipant(participantId: String) {
		updateParticipantOrder(participantId.substringBefore("/"), 4)
		observeUpdates()
	}

	fun onDisconnectParticipant(participantId: String) {
		remove(participantId)
		observeUpdates()
	}

	/**
	 * Only the first row with that contact id changes.
	 */
	private fun updateParticipantOrder(id: String, order: Int) {
		val size = participants.size
		for (i in 0 until size) {
			if (participants[i].contactInfo.GetId() == id) {
				participants[i].order = order
				return
			}
		}
	}

	/**
	 * Sorting comes before notifying so observers read the list in its new order; single-row
	 * indexes sent earlier refer to the old order.
	 */
	private fun observeUpdates() {
		participants.sort()
		for (observe in observers) {
			observe.onParticipantsUpdate()
		}
	}

	private fun observeUpdate(position: Int) {
		if (position != UNDEFINED_POSITION) {
			for (observe in observers) {
				observe.onParticipantUpdate(position)
			}
		}
	}

	private val contactsManager: IContactsManager
		private get() = VCEngine.getManagers().data.contactsManager
}
