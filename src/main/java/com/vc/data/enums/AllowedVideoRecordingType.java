package com.vc.data.enums;

/** Who may record video of this user. */
public enum AllowedVideoRecordingType {
	ALWAYS,
	BY_REQUEST,
	ONLY_FROM_MY_CONTACTS,
	NEVER
}
