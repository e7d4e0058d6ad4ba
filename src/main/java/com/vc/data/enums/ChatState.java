package com.vc.data.enums;

/** State of the chat engine. */
public enum ChatState {
	IDLE
}
