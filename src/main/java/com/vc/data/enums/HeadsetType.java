package com.vc.data.enums;

/** Kind of the wired headset plugged in. */
public enum HeadsetType {
	NONE,
	HEADSET,
	HEADPHONES
}
