/*
 * String keys for intent actions, extras and bundle entries, built at class load by joining this
 * class's package name with an ".action.", ".extra." or ".bundle." segment and a suffix. Senders
 * and receivers must share these constants, because matching is on the full string value and not
 * on the field name.
 */
package com.vc.events;

import java.util.Objects;

public class CustomIntent {

	/**
	 * These two keys carry no package prefix, so their raw values are used exactly as written.
	 */
	public static final String ACCEPT_CALL_IMMEDIATELY = "accept_call_immediatly";
	public static final String IS_DEEP_LINK_INTENT = "IS_DEEP_LINK_INTENT";

	/**
	 * The name is read from the class at runtime, so it is "com.vc.events" for as long as the
	 * class stays in this package. If getPackage returned null, requireNonNull would throw and
	 * class initialisation would fail.
	 */
	private static final String PACKAGE_NAME = Objects.requireNonNull(CustomIntent.class.getPackage()).getName();
	
	/**
	 * For example, ACTION_OPEN_AB resolves to "com.vc.events.action.ACTION_OPEN_AB".
	 */
	private static final String ACTION_PREFIX = PACKAGE_NAME + ".action.";

	public static final String ACTION_OPEN_AB = ACTION_PREFIX + "ACTION_OPEN_AB";
	public static final String ACTION_REJECT_REQUEST = ACTION_PREFIX + "ACTION_REJECT_REQUEST";
	public static final String ACTION_ACCEPT_REQUEST = ACTION_PREFIX + "ACTION_ACCEPT_REQUEST";
	public static final String ACTION_OPEN_CONFERENCE_MEMBERS = ACTION_PREFIX + "ACTION_OPEN_CONFERENCE_MEMBERS";
	public static final String ACTION_OPEN_CHATS_LIST = ACTION_PREFIX + "ACTION_OPEN_CHATS_LIST";
	/**
	 * The value ends in "ACTION_OPEN_ADD_USERS", which differs from the field name, so receivers
	 * must compare against the constant itself.
	 */
	public static final String ACTION_ADD_USERS = ACTION_PREFIX + "ACTION_OPEN_ADD_USERS";
	public static final String ACTION_OPEN_CALLS_HISTORY = ACTION_PREFIX + "ACTION_OPEN_CALLS_HISTORY";
	public static final String ACTION_NOTIFICATION_MAKE_CALL = ACTION_PREFIX + "ACTION_NOTIFICATION_MAKE_CALL";
	public static final String ACTION_CLEAR_OVERLAY_PERMISSION_NOTIFICATION_ROW = ACTION_PREFIX + "ACTION_CLEAR_OVERLAY_PERMISSION_NOTIFICATION_ROW";
	/**
	 * The suffix here has no "ACTION_" part, unlike most of its neighbours.
	 */
	public static final String ACTION_CLEAR_NEW_CONTACT_NOTIFICATION_ROW = ACTION_PREFIX + "CLEAR_NEW_CONTACT_NOTIFICATION_ROW";
	public static final String ACTION_OPEN_CONFERENCE_ACTIONS = ACTION_PREFIX + "OPEN_CONFERENCE_ACTIONS";
	public static final String ACTION_INCOMING_CALL_NOTIFICATION_CLEAR = ACTION_PREFIX +  "INCOMING_CALL_CLEAR";
	public static final String ACTION_MISSED_CALL_NOTIFICATION_CLEAR = ACTION_PREFIX + "ACTION_MISSED_CALL_NOTIFICATION_CLEAR";
	public static final String ACTION_MISSED_CHAT_NOTIFICATION_CLEAR = ACTION_PREFIX + "ACTION_MISSED_CHAT_NOTIFICATION_CLEAR";
	public static final String ACTION_CHAT_REPLY = ACTION_PREFIX + "ACTION_CHAT_REPLY";
	public static final String ACTION_CHAT_MARK_AS_READ = ACTION_PREFIX + "ACTION_CHAT_MARK_AS_READ";
	/**
	 * This key sits under the action prefix even though it names a reply-text key.
	 */
	public static final String KEY_TEXT_REPLY = ACTION_PREFIX + "KEY_TEXT_REPLY";
	public static final String ACTION_CALL_STATUS_NOTIFICATION_CLEAR = ACTION_PREFIX + "CALL_STATUS_CLEAR";
	public static final String ACTION_CLEAR_APP_STATUS = ACTION_PREFIX + "CLEAR_APP_STATUS";

	public static final String GCM_NOTIFICATION_MISSED_CALLS = ACTION_PREFIX + "GCM_MISSED_CALLS";
	public static final String GCM_NOTIFICATION_MISSED_MSGS = ACTION_PREFIX + "GCM_MISSED_MSGS";
	public static final String ACTION_PARCE_NFC_DATA = ACTION_PREFIX + "PARCE_NFC_DATA";

	/**
	 * Extras follow the same pattern, so EXTRA_PEER_ID resolves to "com.vc.events.extra.PEER_ID".
	 */
	private static final String EXTRA_PREFIX = PACKAGE_NAME + ".extra.";

	public static final String EXTRA_PEER_ID = EXTRA_PREFIX + "PEER_ID";
	public static final String TIMEOUT_EXTRA = EXTRA_PREFIX + "gcm_timeout";
	public static final String EXTRA_CHAT_INTENT = EXTRA_PREFIX + "CHAT_INTENT";

	public static final String EXTRA_CHAT_ISP2P = EXTRA_PREFIX + "CHAT_ISP2P";
	public static final String EXTRA_CHAT_PEER_ID = EXTRA_PREFIX + "CHAT_PEER_ID";
	public static final String EXTRA_CHAT_ID = EXTRA_PREFIX + "CHAT_ID";

	public static final String EXTRA_NOTIFICATION_ID = EXTRA_PREFIX + "NOTIFICATION_ID";

	public static final String EXTRA_SET_AVATAR = EXTRA_PREFIX + "EXTRA_SET_AVATAR";
	public static final String EXTRA_ID = EXTRA_PREFIX + "ID";
	public static final String EXTRA_URL = EXTRA_PREFIX + "URL";
	public static final String EXTRA_LOGIN_ERROR = EXTRA_PREFIX + "LOGIN_ERROR";
	public static final String EXTRA_WINDOW_NAME = EXTRA_PREFIX + "WINDOW_NAME";
	public static final String EXTRA_NFC_DATA = EXTRA_PREFIX + "NFC_DATA";
	/**
	 * This suffix and the two below begin with an underscore, giving values such as
	 * "com.vc.events.extra._SCHEME_SPECIFIC_PART".
	 */
	public static final String EXTRA_SCHEME_SPECIFIC_PART = EXTRA_PREFIX + "_SCHEME_SPECIFIC_PART";
	public static final String EXTRA_WAIT_CALL_TIME = EXTRA_PREFIX + "_WAIT_CALL_TIME";
	public static final String EXTRA_MESSENGER = EXTRA_PREFIX + "_MESSENGER";


	/**
	 * This prefix is used by a single bundle key.
	 */
	private static final String BUNDLE_PREFIX = PACKAGE_NAME + ".bundle.";
	public static final String BUNDLE_KEY_PEER_ID = BUNDLE_PREFIX + "PEER_ID";


	/**
	 * These four use the action prefix, not the extra prefix, so their values fall under
	 * ".action." although they are read as extras.
	 */
	public static final String CALL_TYPE_EXTRA = ACTION_PREFIX + "call_type";
	public static final String REQUEST_TYPE = ACTION_PREFIX + "REQUEST_TYPE";
	public static final String REQUEST_ROLE = ACTION_PREFIX + "REQUEST_ROLE";
	public static final String STOP_SHARING_EXTRA = ACTION_PREFIX + "stop_sharing";

	public static final String EXTRA_PROFILE_IMAGE_PATH = EXTRA_PREFIX + "PROFILE_IMAGE_PATH";

	public static final String SHOW_INVITE_DIALOG = EXTRA_PREFIX + "SHOW_INVITE_DIALOG";
	public static final String SHOW_CREATE_CONFERENCE_FRAGMENT = EXTRA_PREFIX + "SHOW_CREATE_CONFERENCE_FRAGMENT";
	/**
	 * The value ends in "GROUP_CONF_NAME", not in "CONF_NAME".
	 */
	public static final String EXTRA_CONF_NAME = EXTRA_PREFIX + "GROUP_CONF_NAME";
}
