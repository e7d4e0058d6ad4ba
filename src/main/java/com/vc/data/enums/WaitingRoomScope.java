package com.vc.data.enums;

/** Whom a waiting room switch applies to (sent as ordinal). */
public enum WaitingRoomScope {
	All,
	New
}
