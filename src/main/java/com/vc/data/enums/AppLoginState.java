package com.vc.data.enums;

/** Progress of the app's login. */
public enum AppLoginState {
	NOT_COMPLETED,
	IN_PROCESS,
	LOGGED_IN
}
