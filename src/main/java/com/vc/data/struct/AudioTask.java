/*
 * Settings for one sound to play: a resource id plus final flags for ringing, call type, direction
 * and speaker handling, and mutable loop count, Bluetooth and vibration options set after
 * construction. Both constructors leave path null.
 */
package com.vc.data.struct;

public class AudioTask {

	final public int resId;

	final public boolean ringing;
	final public boolean audioCall;

	final public boolean incoming;
	final public String path;
	final public boolean turnOffSpeaker;

	public int loopCount=0;
	public boolean playOnBluetooth = false;
	public boolean vibrate = false;

	public AudioTask(int resId, boolean ringing, boolean audioCall, boolean incoming, boolean turnOffSpeaker) {
		this.resId = resId;
		this.ringing = ringing;
		this.audioCall = audioCall;
		this.incoming = incoming;
		this.path = null;
		this.turnOffSpeaker = turnOffSpeaker;
	}
	
	/**
	 * Short form for sounds outside a call: audioCall and incoming are fixed false.
	 */
	public AudioTask(int resId, boolean ringing, boolean turnOffSpeaker) {
		this.resId = resId;
		this.ringing = ringing;
		this.audioCall = false;
		this.incoming = false;
		this.path = null;
		this.turnOffSpeaker = turnOffSpeaker;
	}

	public void SetPlayOnBluetooth(boolean status){
		playOnBluetooth = status;
	}
}
