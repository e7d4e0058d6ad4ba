/*
 * Requests a Google OAuth token through the platform AccountManager and reports every outcome to
 * one static listener shared by all instances. requestAccountOAuthToken starts the request and
 * hands the result to getAuthTokenCallback, which invalidates the returned token and asks again
 * through getAuthTokenCallbackInvalidatedCallback, so a cached token is not reused. Failures in
 * either callback reach the listener as a cancellation or as a failed completion. getAccountInfo
 * works separately: it turns a signed-in account's profile into query pairs and posts them to the
 * same listener on the engine handler.
 */
package com.vc.utils.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.vc.interfaces.observer.OnGetOAuthTokenRequestCompletedListener;
import com.vc.listeners.GoogleTokenListener;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;
import com.vc.utils.network.UrlPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleAccountsManager {
	private static final boolean PRINT_LOG = false;
	
	private static final String TOKEN_INFO_URL = "https://www.googleapis.com/oauth2/v1/tokeninfo";
	private static final String SCOPE_GOOGPE_PLUS = "android";
	private static final String SCOPE = "android";
	private static final String TAG = GoogleAccountsManager.class.getSimpleName();

	/**
	 * Static, so every instance and the static getAccountInfo report to the same listener object.
	 */
	private static final OnGetOAuthTokenRequestCompletedListener mTokenRequestListener = new GoogleTokenListener();

	private static final String COM_GOOGLE = "com.google";
	
	
	private static Context context;

	/**
	 * A result is treated as usable only when it carries both the account name and a token;
	 * otherwise the listener gets a failed completion with whatever account name came back,
	 * possibly null.
	 */
	final private AccountManagerCallback<Bundle> getAuthTokenCallback = new AccountManagerCallback<Bundle>() {
		public void run(AccountManagerFuture<Bundle> future) {
			try {
				Bundle bundle = future.getResult();
				String googleAccount = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);
				String invalidToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
				
				if (googleAccount != null && invalidToken != null) {
					// Drop the cached token and request a fresh one
					mManager.invalidateAuthToken(COM_GOOGLE, invalidToken);
					// Passing false for notifyAuthFailure means the re-request does not post an
					// auth-failure notification; its result goes to the second callback.
					CompatAccountManager.getInstance(mManager).getAuthToken(getGoogleAccountByName(googleAccount),
							SCOPE_GOOGPE_PLUS, null, false, getAuthTokenCallbackInvalidatedCallback, null);	
				} else {
					if (mTokenRequestListener != null) {
						mTokenRequestListener.onRequestCompleted(false, googleAccount, null);
					}
				}				
			} 
			catch (Throwable e) {
				AppLogger.printStackTraceI(e);
				
				AppLogger.i("Google", "GAM Excep in getAuthToken " + e.getMessage());

				String errorString = e.toString();
				
				if (mTokenRequestListener != null) {
					// Cancellation is recognised by the exception's string form; any other failure
					// is reported as a failed completion with no account.
					if ((errorString != null) && (errorString.equals("android.accounts.OperationCanceledException"))) {
						mTokenRequestListener.onRequestCanceled();
					}
					else {
						mTokenRequestListener.onRequestCompleted(false, null, null);
					}
					
				}
			}
		}
	};
	
	/**
	 * Exceptions from getResult are sorted by type here: OperationCanceledException becomes
	 * onRequestCanceled, and anything else becomes a failed completion.
	 */
	final private AccountManagerCallback<Bundle> getAuthTokenCallbackInvalidatedCallback = new AccountManagerCallback<Bundle>() {
		public void run(AccountManagerFuture<Bundle> future) {
			try {
				Bundle bundle = future.getResult();
				String googleAccount = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);
				String newToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
				
			}
			catch (Exception e){
				AppLogger.printStackTraceI(e);
				AppLogger.i("Google", "AMC Exception " + e.getMessage());
				if (mTokenRequestListener != null) {
					if (e instanceof android.accounts.OperationCanceledException) {
						mTokenRequestListener.onRequestCanceled();
					}
					else {
						mTokenRequestListener.onRequestCompleted(false, null, null);
					}
				}
			}
			
		}
	};
	
	
	private final AccountManager mManager;
	
	public GoogleAccountsManager(Context context) {
		// The application context is stored instead of the one passed in, so the static field does
		// not hold an Activity across instances.
		this.context = context.getApplicationContext();
		mManager = AccountManager.get(GoogleAccountsManager.context);
	}
	
	/**
	 * The Activity is passed to AccountManager so it can show its own consent screen; an exception
	 * thrown while starting the request is only logged, and the listener is not called.
	 */
	public void requestAccountOAuthToken(Activity context, Account account) {
		try {
			mManager.getAuthToken(account, SCOPE_GOOGPE_PLUS, null, context, 
					getAuthTokenCallback, null);
		}
		catch (Exception e) {
			AppLogger.i("Google", "GAM Exc in RequestToken " + e.getMessage());
			AppLogger.printStackTraceI(e);
		}
	}	

	public String[] getGoogleAccountNames() {
		return new String[0];
	}

	public Account getGoogleAccountByName(String accountName) {
		return null;
	}
	
	
	public static void getAccountInfo(GoogleSignInAccount account){
		
		// Pairs are added in a fixed order: id, email, optional avatar_uri, optional first and
		// last name, then country. A null id is sent as an empty string.
		List<UrlPair> query = new ArrayList<UrlPair>(8);
		
		String result = account.getId();
		if (result == null) {
			result = "";
		}
		query.add(UrlPair.createUrlPair("id", result));

		result = account.getEmail();
		query.add(UrlPair.createUrlPair("email", result));

		Uri pic = account.getPhotoUrl();
		if (pic != null) {
			query.add(UrlPair.createUrlPair("avatar_uri", pic.toString()));
		}
		
		result = account.getGivenName();
		// Given and family names are skipped when null, empty or the literal text "null".
		if ((result == null) || (result.length() <= 0) || (result.equals("null"))) {

		} else {
			query.add(UrlPair.createUrlPair("first_name", result));
		}
		
		result = account.getFamilyName();
		if ((result == null) || (result.length() <= 0)|| (result.equals("null"))) {

		} else {
			query.add(UrlPair.createUrlPair("last_name", result));
		}
		
		// Two-letter ISO country of the device's default locale, for example "US"; it can be empty
		// when the locale has no country.
		result = Locale.getDefault().getCountry();
		query.add(UrlPair.createUrlPair("country", result));
		
		try {
			final boolean finalResult = true;
			final List<UrlPair> finalQuery = query;
			final String finalToken = account.getId();

			// The listener runs later on the handler's thread with success true and the account id
			// as the token; only an exception thrown while posting reaches the catch below.
			VCEngine.getHandler().post(new Runnable() {
				@Override
				public void run() {
					mTokenRequestListener.onRequestCompleted(finalResult, finalToken, finalQuery);
				}
			});

		}
		catch (Exception e) {
			AppLogger.i("Google", "GAM BadTokenResult");

			final boolean finishResult = false;
			final String finalToken = account.getEmail();
			// This fallback call runs on the caller's thread and passes the email instead of the
			// id.
			mTokenRequestListener.onRequestCompleted(finishResult, finalToken, null);
		}
	}
	
}
