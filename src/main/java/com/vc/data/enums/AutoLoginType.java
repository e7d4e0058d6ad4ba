package com.vc.data.enums;

/** How the engine can log in again by itself (native ints are ordinals). */
public enum AutoLoginType {
	NONE,
	PASSWORD,
	COOKIE;

	private static final AutoLoginType[] cache = values();

	/** Out-of-range input gives NONE. */
	public static AutoLoginType getType(int value) {
		return value < 0 || value >= cache.length ? NONE : cache[value];
	}
}
