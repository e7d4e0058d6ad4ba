package com.vc.data.enums;

/** Changes of the server connection. */
public enum ConnectionEvents {
	CONNECTING_STARTED,
	SERVER_UPDATE,
	SERVER_UNAVAILABLE,
	NEW_PROPERTIES
}
