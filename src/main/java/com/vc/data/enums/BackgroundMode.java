package com.vc.data.enums;

/**
 * <p> Whether an app is always on in the background </p>
 */
public enum BackgroundMode
{
	APP_ALWAYS_ON,
	APP_ALWAYS_ON_WITHOUT_PUSH,
	APP_OFF;

	private static final BackgroundMode[] cache = values();

	/**
	 * Maps by ordinal, so declaration order matters; out-of-range values give
	 * APP_ALWAYS_ON_WITHOUT_PUSH.
	 */
	public static BackgroundMode FromInt(int value)
	{
		return value < 0 || value >= cache.length ? APP_ALWAYS_ON_WITHOUT_PUSH : cache[value];
	}
}
