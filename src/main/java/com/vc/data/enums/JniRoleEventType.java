package com.vc.data.enums;

/** Kind of a role event. */
public enum JniRoleEventType {
	RET_NOTIFY,
	RET_INQUIRY,
	RET_ANSWER;

	public int toInt() {
		return ordinal();
	}

	private static final JniRoleEventType[] cache = values();

	/** Native ints are positions in this list; out-of-range input gives RET_NOTIFY. */
	public static JniRoleEventType FromInt(int value) {
		return value < 0 || value >= cache.length ? RET_NOTIFY : cache[value];
	}
}
