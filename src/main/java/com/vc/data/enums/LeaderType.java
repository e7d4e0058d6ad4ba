package com.vc.data.enums;

/** Whether a participant leads the conference. */
public enum LeaderType {
	LT_COMMON,
	LT_LEADER;

	private static final LeaderType[] cache = values();

	/** Native ints are positions in this list; out-of-range input gives LT_COMMON. */
	public static LeaderType FromInt(int value) {
		return value < 0 || value >= cache.length ? LT_COMMON : cache[value];
	}
}
