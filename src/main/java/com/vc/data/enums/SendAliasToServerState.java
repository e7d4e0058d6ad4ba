package com.vc.data.enums;

/** Progress of sending contact aliases to the server. */
public enum SendAliasToServerState {
	IDLE,
	SENDING,
	TASK_FINISHED,
	TASK_FINISHED_NO_CONTACTS
}
