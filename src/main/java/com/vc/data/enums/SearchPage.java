package com.vc.data.enums;

/** Pages of the settings search. */
public enum SearchPage {
	SETTINGS
}
