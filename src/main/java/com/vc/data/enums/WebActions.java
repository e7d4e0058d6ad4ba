/*
 * Actions a web link can request, parsed from an "&"-separated string into an action plus a user
 * id or conference address. Input without "&" is a plain call target; two parts are selected by
 * the action token; three parts are read only when pIsUpdatedChatUI is set.
 */
package com.vc.data.enums;

import android.util.Pair;

public enum WebActions {
	CHAT, CALL, HISTORY, UNKNOWN, CONFERENCE, ADD_TO_AB, REMOVE_FROM_AB, BAN, UNBAN, BAN_ABUSE, PROFILE;

	private static final Pair<WebActions, String> UNKNOWN_ACTION = new Pair<WebActions, String>(UNKNOWN, "");

	/**
	 * Parses "id&action[&param]" into an action and its target. This never returns null, and
	 * unrecognised input gives UNKNOWN with an empty string.
	 */
	public static Pair<WebActions, String> getWebActionCommand(String pData, boolean pIsUpdatedChatUI) {
		if(pData == null) {
			return UNKNOWN_ACTION;
		}

		pData = pData.trim();
		if(pData.length() == 0) {
			return UNKNOWN_ACTION;
		}

		// With no "&", the whole trimmed string is the call target, so "alice" gives (CALL,
		// "alice").
		if(!pData.contains("&")) {
			return new Pair<WebActions, String>(CALL, pData);

		}

		// split drops trailing empty parts, so "alice&" yields one element and ends as UNKNOWN;
		// four or more parts also end as UNKNOWN.
		String[] data = pData.split("&");

		if(data.length == 2) {
			String lUserId = data[0];
			String lUserAction = data[1];
			if(lUserId == null || lUserAction == null) {
				return UNKNOWN_ACTION;
			}

			if(lUserId.length() == 0 || lUserAction.length() == 0) {
				return UNKNOWN_ACTION;
			}
			// A multi-party conference gets the "\c\" prefix on the id, so "42&conftype=multi"
			// gives (CONFERENCE, "\c\42").
			if(lUserAction.equals("conftype=multi")) {
				return new Pair<WebActions, String>(CONFERENCE, "\\c\\" + lUserId);
			} else if(lUserAction.equals("conftype=hotquery")) {
				return new Pair<WebActions, String>(CALL, lUserId);
			} else if(lUserAction.equals("do=chat")) {
				return new Pair<WebActions, String>(CHAT, lUserId);
			} else if(lUserAction.equals("do=history")) {
				return new Pair<WebActions, String>(HISTORY, lUserId);
			} else if(lUserAction.equals("do=profile")) {
				return new Pair<WebActions, String>(PROFILE, lUserId);
			} else if(pIsUpdatedChatUI) {
				if(lUserAction.equals("do=add_to_addressbook")) {
					return new Pair<WebActions, String>(ADD_TO_AB, lUserId);
				} else if(lUserAction.equals("do=remove_from_addressbook")) {
					return new Pair<WebActions, String>(REMOVE_FROM_AB, lUserId);
				} else if(lUserAction.equals("do=ban")) {
					return new Pair<WebActions, String>(BAN, lUserId);
				} else if(lUserAction.equals("do=unban")) {
					return new Pair<WebActions, String>(UNBAN, lUserId);
				}
			}
		} else if(pIsUpdatedChatUI && data.length == 3) {
			String lUserId = data[0];
			String lUserAction = data[1];
			String lUserParam = data[2];
			if(lUserId == null || lUserAction == null || lUserParam == null) {
				return UNKNOWN_ACTION;
			}

			if(lUserId.length() == 0 || lUserAction.length() == 0 || lUserParam.length() == 0) {
				return UNKNOWN_ACTION;
			}

			// "abuse=1" is checked only with "do=ban", and "do=ban" with any other param gives
			// UNKNOWN; "do=add_to_addressbook" accepts any non-empty third part.
			if(lUserAction.equals("do=ban") && lUserParam.equals("abuse=1")) {
				return new Pair<WebActions, String>(BAN_ABUSE, lUserId);
			} else if(lUserAction.equals("do=add_to_addressbook")) {
				return new Pair<WebActions, String>(ADD_TO_AB, lUserId);
			}
		}

		return UNKNOWN_ACTION;
	}

}
