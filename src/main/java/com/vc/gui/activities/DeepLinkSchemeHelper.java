/*
 * Activity that turns an incoming link intent into an app action. onCreate passes the launch
 * intent to handleIntent. handleIntent decodes the intent through
 * SchemeHelper.getUrlDecodedString, may read an id from a contacts content row, and asks
 * DeepLinkAction.getAction to classify the host and path segments. Conference and plain call links
 * go straight to VisicallHandler.ConnectURI. Contact, chat and profile links go through
 * handleLink, which normalises the id and starts ExternalSchemeHelperService with clientMessenger
 * for replies. handleLink's conference case runs downloadPage, which scrapes a web page for a
 * conference id and then finishes the activity.
 */
package com.vc.gui.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.prilavel.media.R;
import com.vc.data.contacts.MyProfile;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.data.enums.CallTypes;
import com.vc.events.CustomIntent;
import com.vc.events.Data;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.jnilib.callbacks.VisicallHandler;
import com.vc.model.ActivitySwitcher;
import com.vc.model.VCEngine;
import com.vc.service.ExternalSchemeHelperService;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.LibUtils;
import com.vc.utils.log.AppLogger;
import com.vc.utils.txt.AppName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class DeepLinkSchemeHelper extends TCBaseActivity {
	private static final String PEER_DESCRIPTION = "peer_descr";
	private static final String TAG = "DeepLinkSchemeHelper";
	private final String searchString = "";
	ArrayList<ABPeerItem> contacts = new ArrayList<>();
	// Loads the link page and takes the conference address from its Android app-link meta tag
	public Thread downloadPage = new Thread(new Runnable() {
		public void run() {
			try {
				String urlString = DeepLinkSchemeHelper.this.getIntent().getData().toString();
				if (!urlString.startsWith("http")) {
					urlString = "http://" + urlString;
				}

				// Scans the meta elements in document order and stops at the first one whose
				// property attribute equals al:android:url, ignoring case. If the list runs out
				// without a match, the invalid-conference toast is shown.
				Iterator it = Jsoup.connect(urlString).get().select("meta").iterator();
				while (true) {
					if (!it.hasNext()) {
						AlertGenerator.showToast(R.string.conf_create_invalid_conf_id);
						break;
					}
					Element element = (Element) it.next();
					if (element.attr("property").equalsIgnoreCase("al:android:url")) {
						// The content value, with every occurrence of the app's scheme prefix
						// removed, is sent to ExternalSchemeHelperService as the conference id,
						// together with clientMessenger for replies.
						String confId = element.attr("content").replace("prilavel:", "");
						VCEngine.appInfo().getAppCtx().startService(ExternalSchemeHelperService.generateIntent(VCEngine.appInfo().getAppCtx(), confId, 0, DeepLinkSchemeHelper.this.clientMessenger));
						break;
					}
				}
			} catch (IOException e) {
				// Only IOException is caught: connection or fetch failures show the exception
				// message as a toast and log the stack trace.
				AlertGenerator.showToast(e.getMessage());
				AppLogger.printStackTraceI(e);
			}
			// Reached after a match, after no match, or after an IOException, so the activity
			// closes in each of those cases.
			DeepLinkSchemeHelper.this.finish();
		}
	});
	/**
	 * Messenger handed to ExternalSchemeHelperService so that its replies go to
	 * SchemeHelper.ClientHandler. It is declared after downloadPage, which reads it only when the
	 * thread runs, after construction.
	 */
	private final Messenger clientMessenger = new Messenger(new SchemeHelper.ClientHandler());
	private final String whatDo = "";
	/**
	 * Holds the last DATA4 value read from a contacts row. It stays empty when no row is read, and
	 * the original path segments and query are then kept.
	 */
	private String strDoWithId = "";

	/**
	 * Categories a link can map to; getAction picks one from the host and the path segments.
	 */
	public enum DeepLinkAction {
		UNKNOWN,
		SHOW_PROFILE,
		JOIN_CONFERENCE_BY_ID,
		MAKE_CALL_FROM_CONTACTS,
		OPEN_CHAT_FROM_CONTACTS,
		INVITE,
		MAKE_PHONE_CALL_FROM_CONTACTS,
		MAKE_CALL;

		/**
		 * Checks in priority order. First, a profile segment on the app's own .me domain. Next, an
		 * event or c segment on any host. Then, for a contacts host, a first segment containing
		 * call_phone, chat or call, tested in that order. Last, any non-empty path on the .me
		 * domain counts as a plain call. For example, a contacts host with first segment
		 * call_phone_x yields MAKE_PHONE_CALL_FROM_CONTACTS and not MAKE_CALL_FROM_CONTACTS,
		 * because call_phone is tested before call.
		 */
		public static DeepLinkAction getAction(List<String> pachSegments, String host) {
			Log.e("ContactTabs", "(DeepLink.getAction) host = " + host + " ,pachSegments size = " + pachSegments.size() + "pachSegments (0) = " + (pachSegments.size() > 0 ? pachSegments.get(0) : "empty"));
			if (host.contains("prilavel.me") && pachSegments.contains("profile")) {
				return SHOW_PROFILE;
			}
			if (pachSegments.contains("event") || pachSegments.contains("c")) {
				return JOIN_CONFERENCE_BY_ID;
			}
			if (host.contains("contacts")) {
				if (pachSegments.get(0) != null && pachSegments.get(0).contains("call_phone")) {
					return MAKE_PHONE_CALL_FROM_CONTACTS;
				}
				if (pachSegments.get(0) != null && pachSegments.get(0).contains("chat")) {
					return OPEN_CHAT_FROM_CONTACTS;
				}
				if (pachSegments.get(0) != null && pachSegments.get(0).contains("call")) {
					return MAKE_CALL_FROM_CONTACTS;
				}
			} else if (!host.contains("prilavel.me") || pachSegments.isEmpty()) {
				return UNKNOWN;
			} else {
				return MAKE_CALL;
			}
			// A contacts host whose first segment contains none of the three keywords falls
			// through to here.
			return UNKNOWN;
		}
	}

	/**
	 * Records a missed-call entry for the peer in the call database, stamped with the current time
	 * and the peer's display name.
	 */
	public static void addPseudoMissedCall(String peerId) {
		String peerDisplayName = LibUtils.getInstance().getDisplayName(peerId);
		VCEngine.getManagers().getData().getCallDbManager().addCall(CallTypes.DEFAULT_MISSED_CALL, MyProfile.getMyId(), peerId, peerDisplayName, System.currentTimeMillis(), false);
	}

	private void showInvalidActionAlert() {
		AlertGenerator.showToast(AppName.format(R.string.app_name_this_action_can_not_be_performed));
	}

	/**
	 * Opens the dialer activity with the number as a tel: URI and marks the launch as a deep-link
	 * intent.
	 */
	private void showDialer(String phoneNumber) {
		Intent intent = new Intent(this, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.DIALER));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("IS_DEEP_LINK_INTENT", true);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		startActivity(intent);
	}

	/**
	 * Opens the user profile screen for peerId. In Android TV mode, a peer item built from the id
	 * is also attached under the peer_descr key.
	 */
	private void showProfile(String peerId) {
		Intent intent = new Intent(this, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.USER_PROFILE));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(CustomIntent.EXTRA_PEER_ID, peerId);
		intent.putExtra("IS_DEEP_LINK_INTENT", true);
		if (ConfigurationHelper.isAndroidTvMode(this)) {
			intent.putExtra("peer_descr", ABPeerItem.CREATOR.createAbPeerItem(peerId));
		}
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scheme_helper);
		handleIntent(getIntent());
	}

	/**
	 * Derives the host, path segments and a query string from the decoded data URI, then
	 * dispatches by action.
	 */
	private void handleIntent(Intent intent) {
		AppLogger.e(TAG, "intent = " + intent + "\ninfo = " + Data.dumpData(intent));
		if (intent != null) {
			Uri data = Uri.parse(SchemeHelper.getUrlDecodedString(intent.getData().toString()));
			if (data != null) {
				String lastSegment = SchemeHelper.getUrlDecodedString(data.toString().substring(data.toString().lastIndexOf('/') + 1));
				String host = data.getHost();
				// The query is the text after the last slash with every ? turned into &. For
				// example, a last segment call?call_id=abc becomes call&call_id=abc.
				String query = lastSegment.replaceAll("\\?", "&");
				ArrayList<String> pachSegments = new ArrayList<>(data.getPathSegments());
				// For a contacts URI, reads the DATA4 column of every returned row and keeps the
				// last value. A non-empty value replaces both the segments and the query, so
				// getAction then tests that value for its keywords.
				if (host != null && host.contains("contacts")) {
					Uri contactData = intent.getData();
					if (contactData != null) {
						Cursor c = getContentResolver().query(contactData, null, null, null, null);
						while (c.moveToNext()) {
							this.strDoWithId = c.getString(c.getColumnIndex("DATA4"));
						}
						c.close();
					}
					if (!this.strDoWithId.isEmpty()) {
						pachSegments.clear();
						pachSegments.add(this.strDoWithId);
						query = this.strDoWithId;
					}
				}
				// A missing host or an empty query shows the generic cannot-perform toast instead
				// of dispatching.
				if (TextUtils.isEmpty(host) || TextUtils.isEmpty(query)) {
					showInvalidActionAlert();
				} else {
					DeepLinkAction action = DeepLinkAction.getAction(pachSegments, host);
					switch (action) {
					case JOIN_CONFERENCE_BY_ID:
					case MAKE_CALL:
						// Conference and plain call links pass the whole query string to
						// ConnectURI without further parsing.
						VisicallHandler.ConnectURI(query, false, false);
						return;
					case MAKE_PHONE_CALL_FROM_CONTACTS:
						// Removes the key text from the query; for example, &call_phone=555
						// becomes 555. handleLink then cuts off anything after a further & or ?.
						handleLink(action, query.replace("&call_phone=", ""));
						return;
					case OPEN_CHAT_FROM_CONTACTS:
						handleLink(action, query.replace("&chat_id=", ""));
						return;
					case MAKE_CALL_FROM_CONTACTS:
						handleLink(action, query.replace("&call_id=", ""));
						return;
					case SHOW_PROFILE:
						handleLink(action, query);
						return;
					// UNKNOWN is ignored here, and this method does not finish the activity.
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Cuts the id at its first & and then at its first ?, and appends the app's default domain
	 * when the id has no @. For example, abc&x=1 becomes abc@ followed by that domain. The action
	 * then decides what is sent to ExternalSchemeHelperService: profile, phoneCall and chat
	 * requests add a &do= suffix, while a contacts call sends the bare id.
	 */
	private void handleLink(DeepLinkAction action, String strId) {
		if (strId.contains("&")) {
			strId = strId.substring(0, strId.indexOf("&"));
		}
		if (strId.contains("?")) {
			strId = strId.substring(0, strId.indexOf("?"));
		}
		if (!strId.contains("@")) {
			strId = strId + "@" + "prilavel.com";
		}
		switch (action) {
		case SHOW_PROFILE:
			if (strId.contains("&")) {
				strId = strId.substring(0, strId.indexOf("&"));
			}
			// Stores the id in the service's static field before starting the service with a
			// do=profile request.
			ExternalSchemeHelperService.idFromDeepLink = strId;
			VCEngine.appInfo().getAppCtx().startService(ExternalSchemeHelperService.generateIntent(VCEngine.appInfo().getAppCtx(), strId + "&do=" + "profile", 0, this.clientMessenger));
			return;
		case MAKE_CALL:
		case MAKE_CALL_FROM_CONTACTS:
			if (strId.contains("?")) {
				strId = strId.replace('?', ' ').trim();
			}
			VCEngine.appInfo().getAppCtx().startService(ExternalSchemeHelperService.generateIntent(VCEngine.appInfo().getAppCtx(), strId, 0, this.clientMessenger));
			return;
		case MAKE_PHONE_CALL_FROM_CONTACTS:
			VCEngine.appInfo().getAppCtx().startService(ExternalSchemeHelperService.generateIntent(VCEngine.appInfo().getAppCtx(), strId + "&do=" + "phoneCall", 0, this.clientMessenger));
			return;
		case OPEN_CHAT_FROM_CONTACTS:
			if (strId.contains("?")) {
				strId = strId.replace('?', ' ').trim();
			}
			VCEngine.appInfo().getAppCtx().startService(ExternalSchemeHelperService.generateIntent(VCEngine.appInfo().getAppCtx(), strId + "&do=" + "chat", 0, this.clientMessenger));
			return;
		case JOIN_CONFERENCE_BY_ID:
			// Runs the page scrape on downloadPage's background thread, which finishes this
			// activity when it ends.
			if (this.downloadPage.isAlive()) {
				this.downloadPage.interrupt();
			}
			this.downloadPage.start();
			return;
		default:
			return;
		}
	}
   
}
