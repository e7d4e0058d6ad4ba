package com.vc.data.enums;

/** Answer to a role inquiry. */
public enum JniRoleInquiryAnswer {
	RIA_POSITIVE,
	RIA_BY_PARTICIPANT,
	RIA_PARTICIPANT_ABSENT;

	private static final JniRoleInquiryAnswer[] cache = values();

	/** Native ints are positions in this list; out-of-range input gives RIA_POSITIVE. */
	public static JniRoleInquiryAnswer FromInt(int value) {
		return value < 0 || value >= cache.length ? RIA_POSITIVE : cache[value];
	}
}
