package com.vc.data.enums;

/** Tabs of the chat attachment menu. */
public enum AttachType {
	PHOTO,
	FILE,
	CONTACT,
	LOCATION
}
