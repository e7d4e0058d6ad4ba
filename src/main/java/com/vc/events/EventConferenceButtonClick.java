/*
 * Describes a press on a conference control. It carries an int code from the ACTION constants, an
 * optional KeyEvent from the two-argument constructor, and a selfview flag set apart from
 * construction.
 */
package com.vc.events;

import android.view.KeyEvent;

public class EventConferenceButtonClick {

	public static final int ACTION_TYPE_SWITCH_MICROPHONE_STATE = 0;
	public static final int ACTION_TYPE_SWITCH_CAMERA_STATE = 1;
	public static final int ACTION_TYPE_ADD_PARTICIPANTS = 2;
	public static final int ACTION_TYPE_HANGUP_BTN_PRESSED = 3;
	public static final int ACTION_SHOW_REPLICA_SECOND_LEVEL_DIALOG = 4;
	/**
	 * No constant uses 5, so codes run from 0 to 17 with one gap. A receiver switching on
	 * getEventType needs a case for each code it handles.
	 */
	public static final int ACTION_SHOW_CHANGE_LAYOUT_SECOND_LEVEL_DIALOG = 6;
	public static final int ACTION_GO_ON_PODIUM = 7;
	public static final int ACTION_LEAVE_PODIUM = 8;
	public static final int ACTION_SPEAKER_BTN_PRESSED = 9;
	public static final int ACTION_SWITCH_CAMERA_PRESSED = 10;
	public static final int ACTION_OPEN_SETTINGS = 11;
	public static final int ACTION_OPEN_CHAT = 12;
	public static final int ACTION_SHOW_ROLE_CONFERENCE_MENU = 13;
	public static final int ACTION_SPEAKER_BTN_LONG_PRESSED = 14;
	public static final int ACTION_SELFVIEW_BTN_PRESSED = 15;
	public static final int ACTION_SPEAKER_MUTE_PRESSED = 16;
	public static final int ACTION_PTZ_BTN_PRESSED = 17;

	/**
	 * The code is fixed at construction and has no setter.
	 */
	private int eventType;
	private KeyEvent keyEvent;
	/**
	 * This starts false in both constructors, and only setSelfviewVisible changes it, so a sender
	 * that needs it must call the setter before handing the event on.
	 */
	private boolean mSelfviewVisible;

	public EventConferenceButtonClick(int eventType){
		this.eventType = eventType;
	}

	public EventConferenceButtonClick(int eventType, KeyEvent keyEvent){
		this.eventType = eventType;
		this.keyEvent = keyEvent;
	}

	public int getEventType() {
		return eventType;
	}

	public boolean isSelfviewVisible() {
		return mSelfviewVisible;
	}

	public void setSelfviewVisible(boolean selfviewVisible) {
		this.mSelfviewVisible = selfviewVisible;
	}
}
