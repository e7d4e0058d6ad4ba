package com.vc.data.enums;

/** Result of an output-language change. */
public enum TranslatorStateResult {
	TSR_OK,
	TSR_FAILED;

	private static final TranslatorStateResult[] cache = values();

	/** Native ints are positions in this list; out-of-range input gives TSR_OK. */
	public static TranslatorStateResult FromInt(int value) {
		return value < 0 || value >= cache.length ? TSR_OK : cache[value];
	}
}
