package com.vc.data.enums;

/** A participant's reaction (native ints are ordinals). */
public enum LeruaStatus {
	LS_NONE,
	LS_HAND,
	LS_YES,
	LS_NO,
	LS_APPLAUD,
	LS_LAUGH,
	LS_STEP_OUT;

	private static final LeruaStatus[] cache = values();

	/** Native ints are positions in this list; out-of-range input gives LS_NONE. */
	public static LeruaStatus FromInt(int value) {
		return value < 0 || value >= cache.length ? LS_NONE : cache[value];
	}
}
