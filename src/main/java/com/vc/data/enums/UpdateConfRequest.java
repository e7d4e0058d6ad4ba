package com.vc.data.enums;

/** Kind of a conference update request. */
public enum UpdateConfRequest {
	UCR_TOPIC,
	UCR_ALIAS,
	UCR_PIN,
	UCR_LOCK,
	UCR_WAITING_ROOM,
	UCR_REC_INDICATION;

	private static final UpdateConfRequest[] cache = values();

	/** Native ints are positions in this list; out-of-range input gives UCR_TOPIC. */
	public static UpdateConfRequest FromInt(int value) {
		return value < 0 || value >= cache.length ? UCR_TOPIC : cache[value];
	}
}
