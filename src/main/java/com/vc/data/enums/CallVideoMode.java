package com.vc.data.enums;

/** How a participant's video is shown. */
public enum CallVideoMode {
	VIDEO_DEFAULT,
	VIDEO_ZOOM
}
