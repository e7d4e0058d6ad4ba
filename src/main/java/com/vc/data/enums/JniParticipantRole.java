package com.vc.data.enums;

/** A participant's role in a role conference (native ints are ordinals). */
public enum JniParticipantRole {
	PR_EQUAL,
	PR_LEADER,
	PR_PODIUM,
	PR_REPORTER,
	PR_COMMON,
	PR_REMARK;

	private static final JniParticipantRole[] cache = values();

	/** Native ints are positions in this list; out-of-range input gives PR_EQUAL. */
	public static JniParticipantRole FromInt(int value) {
		return value < 0 || value >= cache.length ? PR_EQUAL : cache[value];
	}
}
