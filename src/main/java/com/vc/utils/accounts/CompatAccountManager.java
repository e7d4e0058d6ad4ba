/*
 * Thin wrapper over a system AccountManager. getInstance builds a new wrapper on every call, and
 * getAuthToken passes all its arguments unchanged to AccountManager.getAuthToken and returns that
 * future.
 */
package com.vc.utils.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;
import android.os.Handler;

/** Token requests of the system AccountManager behind one call for all API levels. */
public class CompatAccountManager {
	private final AccountManager mManager;

	private CompatAccountManager(AccountManager manager) {
		mManager = manager;
	}

	public static CompatAccountManager getInstance(AccountManager manager) {
		return new CompatAccountManager(manager);
	}

	public AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
			boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback, Handler handler) {
		// The callback runs on the handler's thread, or on the main thread when the handler is
		// null, as AccountManager defines.
		return mManager.getAuthToken(account, authTokenType, options, notifyAuthFailure, callback, handler);
	}
}
