package com.vc.data.enums;

/** Result of a conference update request. */
public enum UpdateConfResult {
	UCR_OK,
	UCR_ACCESS_DENIED,
	UCR_FAILED;

	private static final UpdateConfResult[] cache = values();

	/** Native ints are positions in this list; out-of-range input gives UCR_OK. */
	public static UpdateConfResult FromInt(int value) {
		return value < 0 || value >= cache.length ? UCR_OK : cache[value];
	}
}
