/*
 * Models one conference participant as a sortable list entry: a contact, optionally the instance
 * data it was built from, and an order code. That code drives both the sort position and the
 * section header. compareTo sorts by the code first, then by role and display name when both sides
 * carry instance data. groupName turns the same code into an uppercased header string, and
 * inConference treats codes 0 to 3 as present in the conference.
 */
package com.vc.data.conference

import com.prilavel.media.R
import com.vc.data.contacts.ContactInfo
import com.vc.data.contacts.InstanceInfo
import com.vc.data.enums.ConferenceType
import com.vc.data.enums.JniParticipantRole
import com.vc.model.VCEngine
import java.util.Locale

/**
 * The no-argument constructor leaves id and contactInfo unset, and reading either before
 * assignment throws UninitializedPropertyAccessException; the secondary constructors set both.
 */
class ParticipantItem() : Comparable<ParticipantItem> {

    lateinit var id: String

    /**
     * Defaults to OUT_OF_CONFERENCE, so an item built without an order sorts after pending,
     * podium, reporter and common participants.
     */
    var order: Int = OUT_OF_CONFERENCE

    lateinit var contactInfo: ContactInfo
    var info: InstanceInfo? = null

    constructor(contactInfo: ContactInfo) : this() {
        this.contactInfo = contactInfo
        id = this.contactInfo.GetId()
    }

    constructor(info: InstanceInfo) : this() {
        this.info = info
        this.contactInfo = info.GetContact()
        id = contactInfo.GetId()
    }

    constructor(info: InstanceInfo, order: Int) : this(info) {
        this.order = order
    }

    /**
     * True when the guest marker appears anywhere in the contact id, not only at its start.
     */
    val isGuest: Boolean
        get() = contactInfo.GetId().contains(GUEST_PREFIX)

    val groupName: String
        get() {
            val appContext = VCEngine.appInfo().appCtx
            // Order 5 gives the waiting room header, while orders 4 and 1000 share the
            // out-of-conference header even though they sort apart. COMMON and any unlisted code
            // get the listeners header in a ROLE conference and the in-conference header
            // otherwise.
            val groupName: String = when (order) {
                PENDING -> appContext.getString(R.string.conference_requests)
                    .uppercase(Locale.getDefault())

                PODIUM_REQUEST -> appContext.getString(R.string.podium_requests)
                    .uppercase(Locale.getDefault())

                REPORTER -> appContext.getString(R.string.conference_interlocutors_group_on_podium)
                    .uppercase(Locale.getDefault())

                WAITING_INVITATION_RESULT, OUT_OF_CONFERENCE -> appContext.getString(R.string.conference_interlocutors_group_out_of_conference)
                    .uppercase(Locale.getDefault())

                IN_WAITING_ROOM -> appContext.getString(R.string.conference_interlocutors_group_waiting_room)
                    .uppercase(Locale.getDefault())

                else -> if (VCEngine.getManagers().appLogic.conferenceManager.getCurrentJniConferenceType() == ConferenceType.ROLE) {
                    appContext.getString(R.string.conference_interlocutors_group_listeners)
                        .uppercase(Locale.getDefault())
                } else {
                    appContext.getString(R.string.conference_interlocutors_group_in_conference)
                        .uppercase(Locale.getDefault())
                }
            }

            return groupName
        }

    /**
     * Lower order sorts first, so 0 comes before 3. If either side lacks instance data, contact
     * ids decide. Otherwise a leader sorts before a non-leader, then a lower role ordinal sorts
     * first, then display names are compared ignoring case.
     */
    override fun compareTo(other: ParticipantItem): Int {
        if (order > other.order) return 1
        if (order < other.order) return -1
        if (info == null) return contactInfo.GetId().compareTo(other.contactInfo.GetId())
        if (other.info == null) return contactInfo.GetId().compareTo(other.contactInfo.GetId())
        if (other.info!!.GetRole() === JniParticipantRole.PR_LEADER) return 1
        if (info!!.GetRole() === JniParticipantRole.PR_LEADER) return -1
        if (info!!.GetRole().ordinal < other.info!!.GetRole().ordinal) return -1
        return if (info!!.GetRole().ordinal > other.info!!.GetRole().ordinal) {
            1
        } else info!!.GetDisplayName().compareTo(other.info!!.GetDisplayName(), ignoreCase = true)

    }

    /**
     * Equality includes order, so the same participant with a different order is a different item;
     * hashCode combines the same four fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParticipantItem) return false
        if (id != other.id) return false
        if (contactInfo != other.contactInfo) return false
        if (info != other.info) return false
        return order == other.order
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + contactInfo.hashCode()
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + order
        return result
    }

    /**
     * Orders 0 through 3 count as present; out-of-conference, waiting-room and awaiting-invitation
     * items return false.
     */
    fun inConference(): Boolean {
        return order == PENDING ||
                order == PODIUM_REQUEST ||
                order == REPORTER ||
                order == COMMON
    }

    companion object {
        const val PENDING: Int = 0
        const val PODIUM_REQUEST: Int = 1
        const val REPORTER: Int = 2
        const val COMMON: Int = 3
        const val OUT_OF_CONFERENCE: Int = 4
        const val IN_WAITING_ROOM: Int = 5
        /**
         * Set far above the other codes so these items sort after all of them.
         */
        const val WAITING_INVITATION_RESULT: Int = 1000

        private val GUEST_PREFIX = "#guest:"
    }
}
