package com.vc.data.enums;

/** Tabs of the contacts screen. */
public enum ContactTab {
	CallHistory
}
