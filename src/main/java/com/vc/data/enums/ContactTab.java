package com.vc.data.enums;

/** Tabs of the contacts screen. */
public enum ContactTab {
	CallHistory;

	/** The tab as an intent extra value. */
	public int toInt() {
		return ordinal();
	}
}
