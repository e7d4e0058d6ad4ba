package com.vc.data.enums;

/** State of the current call. */
public enum CallState {
	IDLE,
	PLACE_CALL,
	PLACE_CALL_FAKE,
	RECEIVE_CALL,
	RECEIVE_CALL_FAKE,
	CONNECTION,
	CONFERENCE
}
