/*
 * Invite channels, each with a string id and an int code, plus the string and drawable resources
 * shown for it. Both getType overloads fall back to UNKNOWN, which has its own id "" and code -1.
 */
package com.vc.data.enums;

import com.prilavel.media.R;

public enum SocialInviteType {
	EMAIL("email", 1),
	SMS("sms", 2),
	COMMON("share", 3),
	SEARCH("search",4),
	UNKNOWN("", -1);

	private final String mId;
	private final int mIntId;

	SocialInviteType(final String pId, int pIntId) {
		mId = pId;
		mIntId = pIntId;
	}

	public String getId() {
		return this.mId;
	}

	public int toInt(){
		return mIntId;
	}

	/**
	 * UNKNOWN leaves the id at 0, so callers get 0 rather than a real string resource.
	 */
	public int getTitleId(){
		int idResource = 0;
		switch (this){
			case EMAIL:
				idResource = R.string.invite_friends_menu_email_item;
				break;
			case SMS:
				idResource = R.string.invite_friends_menu_sms_item;
				break;
			case COMMON:
				idResource = R.string.invite_friends_menu_other_services_item;
				break;
			case SEARCH:
				idResource = R.string.invite_friends_menu_by_id;
				break;
			default:
				break;
		}
		return idResource;
	}

	/**
	 * Follows getTitleId: UNKNOWN yields 0 instead of a drawable.
	 */
	public int getIconId(){
		int idDrawable = 0;
		switch (this){
			case EMAIL:
				idDrawable = R.drawable.im_btn_invite_email;
				break;
			case SMS:
				idDrawable = R.drawable.im_btn_invite_sms;
				break;
			case COMMON:
				idDrawable = R.drawable.im_btn_share;
				break;
			case SEARCH:
				idDrawable = R.drawable.ic_idaddfriends_inv;
			break;
			default:
				break;
		}
		return idDrawable;
	}

	/**
	 * equals is called on each constant's id, so a null pId matches nothing and gives UNKNOWN,
	 * while "" matches UNKNOWN directly.
	 */
	public static SocialInviteType getType(String pId) {
		for (SocialInviteType lType : values()) {
			if (lType.getId().equals(pId)) {
				return lType;
			}
		}
		return UNKNOWN;
	}

	/**
	 * For example 2 gives SMS; 0 or 5 give UNKNOWN, as does -1 by matching UNKNOWN's own code.
	 */
	public static SocialInviteType getType(int pId) {
		for (SocialInviteType lType : values()) {
			if (lType.toInt() == pId) {
				return lType;
			}
		}
		return UNKNOWN;
	}
}
