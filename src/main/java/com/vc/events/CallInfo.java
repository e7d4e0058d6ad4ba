/*
 * Snapshot of a finished call, copied once from a CallInfoJni into final fields. The constructor
 * derives the conference id and the duration, and the conference type classes the call as
 * peer-to-peer or multi-party.
 */
package com.vc.events;

import com.vc.data.enums.JniConferenceType;
import com.vc.jnilib.data.CallInfoJni;

public class CallInfo {
	private final String peerId;
	private final long timestamp;
	private final int direction;
	private final JniConferenceType type;
	private final String conferenceName;
	private final String conferenceId;
	private final CallInfoJni.State state;
	private final boolean isMissedOnRecipientSide;
	private final long duration;
	
	public CallInfo(CallInfoJni c) {
		peerId = c.getPeerId();
		// The timestamp is the call's end time, not its start.
		timestamp = c.getM_endTime();
		direction = c.getDirection();
		type = c.getM_confType();
		conferenceName = c.getM_conferenceName();
		// A non-empty conference call id wins; otherwise the plain conference id is taken as it
		// is, even when it is null.
		if(c.getM_conferenceCallId() != null && !c.getM_conferenceCallId().isEmpty())
			conferenceId = c.getM_conferenceCallId();
		else
			conferenceId = c.getM_conferenceId();
		state = c.getM_state();
		isMissedOnRecipientSide = c.isMissedOnRecipientSide();
		// Duration is end minus start in whatever units CallInfoJni gives; for example, start 1000
		// and end 4000 give 3000.
		duration = c.getM_endTime() - c.getM_startTime();
	}

	public boolean isP2P(){
		// Only the two private types count as peer-to-peer, and every other type makes isMulti
		// true.
		switch (type){
			case CT_PRIVATE_DIRECTLY:
			case CT_PRIVATE:
				return true;
		}
		
		return false;
	}
	public boolean isMulti(){
		return !isP2P();
	}

	public String getConferenceId() {
		return conferenceId;
	}

	public String getConferenceName() {
		return conferenceName;
	}

	public int getDirection() {
		return direction;
	}

	public long getDuration() {
		return duration;
	}

	public String getPeerId() {
		return peerId;
	}

	public CallInfoJni.State getState() {
		return state;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public JniConferenceType getType() {
		return type;
	}

	public boolean isMissedOnRecipientSide() {
		return isMissedOnRecipientSide;
	}
	
}
