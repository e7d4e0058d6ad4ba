package com.vc.data.enums;

/** What to do after a social login. */
public enum FacebookLoginActions {
	NONE,
	INVITE
}
