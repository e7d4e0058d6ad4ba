package com.vc.data.enums;

/** State of the server connection. */
public enum ServerState {
	IDLE,
	CONNECTING,
	CONNECTED,
	DISCONNECTED
}
