/*
 * Holds one call-history record and turns raw integer codes into typed values at construction:
 * conference type via JniConferenceType.getType, state via State.get and termination cause via
 * TerminationCause.FromInt. The conference type drives the classification methods: isP2P picks
 * private calls, isMulti is its inverse, and getIdFull and shouldIgnore branch on it. Direction
 * stays a raw int compared against the DIRECTION constants. Most fields are final, so a record is
 * fixed after construction apart from the package-visible type and state fields.
 */
package com.vc.jnilib.data;

import com.vc.data.enums.JniConferenceType;
import com.vc.data.enums.TerminationCause;

import java.util.Objects;

public class CallInfoJni {
    /**
     * Direction codes held in m_direction; isIncoming, isOutgoing and isMissed each compare
     * against exactly one of them.
     */
    public static final int DIRECTION_IN = 0;
    public static final int DIRECTION_OUT = 1;
    public static final int DIRECTION_MISS = 2;
    public int getDirection() {
        return m_direction;
    }

    /**
     * Call states paired with numeric codes, though get looks a state up by its declaration
     * position rather than by the stored code.
     */
    public enum State {
        in_progress(0),
        invite_sent(1),
        invite_received(2),
        invite_to_multi_sent(3),
        invite_to_multi_received(4),
        reqinvite_sent(5),
        reqinvite_received(6),
        accept_sent(7),
        accept_received(8),
        join_sent(9),
        join_received(10),
        conf_deleted(999);

        private final int m_value;

        State(final int val) {
            m_value = val;
        }

        /**
         * Indexes the cached values array with the raw code; positions 0 to 10 match the declared
         * codes, and any index outside the array, such as -1 or 999, falls back to conf_deleted.
         * Example: get(8) returns accept_received.
         */
        public static State get(final int n) {
            if (n<0 || n>=cache.length) {
                return conf_deleted;
            } else {
                return cache[n];
            }
        }

        /**
         * values() returns a new array on each call, so it is read once here and reused by get.
         */
        private static final State[] cache = State.values();
    }

    /**
     * Unknown state codes become conf_deleted; the conference type and termination cause are
     * converted by their own enum lookups.
     */
    public CallInfoJni(final long id, final int direction, final int conferenceType, final String peerId,
                       final boolean readDone, final long startTime, final long endTime,
                       final long duration, final String conferenceId, final String conferenceCallId,
                       final String conferenceName, final int state, final boolean moderator,
                       final int terminationCause, final String linkedChat) {
        m_id = id;
        m_direction = direction;
        m_confType = JniConferenceType.getType(conferenceType);
        m_peerId = peerId;
        m_readDone = readDone;
        m_startTime = startTime;
        m_endTime = endTime;
        m_duration = duration;
        m_conferenceId = conferenceId;
        m_conferenceCallId = conferenceCallId;
        m_conferenceName = conferenceName;
        m_state = State.get(state);
        m_isModerator = moderator;
        m_terminationCause = TerminationCause.FromInt(terminationCause);
        m_linkedChat = linkedChat;
    }

    // ids filters
    public final int REQUEST_TYPE_ALL = 0;
    public final int REQUEST_TYPE_READ = 1;
    public final int REQUEST_TYPE_UNREAD = 2;


    /**
     * Picks the identifier for the call: for group calls the conference call id, or the conference
     * id when the call id is empty, and for private calls the peer id. isEmpty is called on the
     * call id, so for group calls it must not be null. Example: a group call with call id "" and
     * conference id "c1" returns "c1".
     */
    public String getIdFull(){
        String s = "";
        if (isMulti()){
            s = getM_conferenceCallId().isEmpty() ? getM_conferenceId() : getM_conferenceCallId();
        }else {
            s = getPeerId();
        }

        return s;
    }

    public long getId() {
        return m_id;
    }

    public boolean isIncoming() {
        return m_direction == DIRECTION_IN;
    }

    public boolean isMissed() {
        return m_direction == DIRECTION_MISS;
    }

    public boolean isOutgoing() {
        return m_direction == DIRECTION_OUT;
    }

    /**
     * True only for outgoing calls whose end time is not after the start; start 100 and end 100
     * gives true, end 160 gives false. Incoming and missed calls always return false.
     */
    public boolean isMissedOnRecipientSide() {
        if (m_direction != DIRECTION_OUT) return false;
        return m_endTime <= m_startTime;
    }

    /**
     * Only the two private conference types count as point-to-point; every other value is treated
     * as a group call by isMulti.
     */
    public boolean isP2P() {
        switch(m_confType) {
            case CT_PRIVATE:
            case CT_PRIVATE_DIRECTLY:
                return true;
            default:
                return false;
        }
    }

    public boolean isMulti() {
        return !isP2P();
    }

    /**
     * Flags group records that carry neither a conference id nor a conference name; private calls
     * are never flagged. Both strings must be non-null for group calls, since isEmpty is called on
     * them.
     */
    public boolean shouldIgnore() {
        return isMulti() && getM_conferenceId().isEmpty() && getM_conferenceName().isEmpty();
    }

    public String toString() {
        return "CallInfoJni{" +
                "m_id=" + m_id +
                ", m_direction=" + m_direction +
                ", m_confType=" + m_confType +
                ", m_peerId='" + m_peerId + '\'' +
                ", m_readDone=" + m_readDone +
                ", m_startTime=" + m_startTime +
                ", m_endTime=" + m_endTime +
                ", m_duration=" + m_duration +
                ", m_conferenceId='" + m_conferenceId + '\'' +
                ", m_conferenceCallId='" + m_conferenceCallId + '\'' +
                ", m_conferenceName='" + m_conferenceName + '\'' +
                ", m_state=" + m_state +
                ", m_isModerator=" + m_isModerator +
                '}';
    }

    /**
     * Compares every field except the termination cause and the linked chat, so two records
     * differing only there are equal; hashCode uses the same field set, keeping the two
     * consistent.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CallInfoJni that = (CallInfoJni) o;
        return m_id == that.m_id &&
                m_direction == that.m_direction &&
                m_readDone == that.m_readDone &&
                m_startTime == that.m_startTime &&
                m_endTime == that.m_endTime &&
                m_duration == that.m_duration &&
                m_isModerator == that.m_isModerator &&
                m_confType == that.m_confType &&
                Objects.equals(m_peerId, that.m_peerId) &&
                Objects.equals(m_conferenceId, that.m_conferenceId) &&
                Objects.equals(m_conferenceCallId, that.m_conferenceCallId) &&
                Objects.equals(m_conferenceName, that.m_conferenceName) &&
                m_state == that.m_state;
    }

    public int hashCode() {
        return Objects.hash(m_id, m_direction, m_confType, m_peerId, m_readDone, m_startTime, m_endTime, m_duration, m_conferenceId, m_conferenceCallId, m_conferenceName, m_state, m_isModerator);
    }

    public JniConferenceType getM_confType() {
        return m_confType;
    }

    public String getM_conferenceCallId() {
        return m_conferenceCallId;
    }

    public String getM_conferenceId() {
        return m_conferenceId;
    }

    public String getM_conferenceName() {
        return m_conferenceName;
    }

    public int getM_direction() {
        return m_direction;
    }

    public long getM_endTime() {
        return m_endTime;
    }

    public long getM_id() {
        return m_id;
    }

    public long getM_startTime() {
        return m_startTime;
    }

    public State getM_state() {
        return m_state;
    }

    public String getPeerId() {
        return m_peerId;
    }

    public TerminationCause getTerminationCause() {
        return m_terminationCause;
    }

    public boolean isM_isModerator() {
        return m_isModerator;
    }

    public boolean isM_readDone() {
        return m_readDone;
    }

    public String getLinkedChat() {
        return m_linkedChat;
    }

    private final long m_id;
    private final int m_direction;
    /**
     * Package-visible and not final, unlike most fields, so code in this package can reassign it
     * after construction; isP2P and isMulti read it on every call.
     */
    JniConferenceType m_confType;
    private final String m_peerId;
    private final boolean m_readDone;
    private final long m_startTime;
    private final long m_endTime;
    private final long m_duration;
    private final String m_conferenceId;
    private final String m_conferenceCallId;
    private final String m_conferenceName;
    /**
     * Package-visible and mutable like m_confType; starts as the state resolved by State.get.
     */
    State m_state;
    private final boolean m_isModerator;
    private final TerminationCause m_terminationCause;
    private final String m_linkedChat;
}
