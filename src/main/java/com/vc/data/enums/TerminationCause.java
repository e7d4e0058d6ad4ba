/*
 * Reasons a conference ended, decoded from a raw int by ordinal.
 */
package com.vc.data.enums;

public enum TerminationCause {
	UNKNOWN,
	TERMINATED_BY_STREAMS,
	TERMINATED_BY_PART_LEAVE,
	TERMINATED_BY_DELETE,
	TERMINATED_BY_REJECT,
	TERMINATED_BY_EXPIR,
	TERMINATED_BY_SERVER_RESTART,
	TERMINATED_BY_PART_ACCDEN,
	TERMINATED_BY_CREATE_NEW,
	TERMINATED_BY_LOW_RESOURCES,
	TERMINATED_BY_HUNGUP,
	TERMINATED_BY_INVITE_REJECT,
	TERMINATED_BY_INVITE_NOT_FOUND,
	TERMINATED_BY_INVITE_OFFLINE,
	TERMINATED_BY_INVITE_BUSY,
	TERMINATED_BY_ADMIN,
	TERMINATED_BY_ANOTHER_ACCEPT,
	TERMINATED_BY_ANOTHER_REJECT,
	TERMINATED_BY_FREE_LIC_CONF_SLOT
	;
	private final static TerminationCause[] cache = values();
	/**
	 * The int is used as an ordinal, so 0 is UNKNOWN and 1 is TERMINATED_BY_STREAMS; reordering
	 * the constants changes the mapping, and out-of-range values give UNKNOWN.
	 */
	public static TerminationCause FromInt(int i){
		return (i < 0 || i >= cache.length)?UNKNOWN:cache[i];
	}
}
