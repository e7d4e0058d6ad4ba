package com.vc.data.enums;

/** Kind of a call in the history. */
public enum CallTypes {
	UNKNOWN,
	DEFAULT_INCOMING_CALL,
	DEFAULT_OUTGOING_CALL,
	DEFAULT_MISSED_CALL
}
