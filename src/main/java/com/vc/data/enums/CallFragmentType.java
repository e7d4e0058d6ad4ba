package com.vc.data.enums;

/** Which fragment the call screen shows. */
public enum CallFragmentType {
	PLACE_CALL,
	RECEIVE_CALL,
	CONFERENCE_GL_VIEW
}
