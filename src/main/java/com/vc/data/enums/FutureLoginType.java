package com.vc.data.enums;

/** Login kind to run after the connection. */
public enum FutureLoginType {
	NONE,
	FACEBOOK
}
