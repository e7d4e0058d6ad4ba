package com.vc.data.enums;

/** Result of an input-language change. */
public enum UpdateConfLanguageResult {
	UCLR_OK,
	UCLR_FAILED;

	private static final UpdateConfLanguageResult[] cache = values();

	/** Native ints are positions in this list; out-of-range input gives UCLR_OK. */
	public static UpdateConfLanguageResult FromInt(int value) {
		return value < 0 || value >= cache.length ? UCLR_OK : cache[value];
	}
}
