package com.vc.data.enums;

/** Video coder preferred for calls. */
public enum PreferredCoderType {
	VP8,
	H264
}
