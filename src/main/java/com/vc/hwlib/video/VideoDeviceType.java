/*
 * Lists the kinds of video device; each renders as a localized name from the app's string
 * resources and converts to and from its ordinal.
 */
package com.vc.hwlib.video;

import com.prilavel.media.R;
import com.vc.model.VCEngine;

public enum VideoDeviceType
{
	FRONT {
		@Override
		public String toString() {
			return VCEngine.appInfo().getAppCtx().getString(R.string.video_device_type_front);
		}
	},
	BACK {
		@Override
		public String toString() {
			return VCEngine.appInfo().getAppCtx().getString(R.string.video_device_type_back);
		}
	},
	EXTERNAL {
		@Override
		public String toString() {
			return VCEngine.appInfo().getAppCtx().getString(R.string.video_device_type_external);
		}
	},
	HDMI {
		@Override
		public String toString() {
			return VCEngine.appInfo().getAppCtx().getString(R.string.video_device_type_hdmi);
		}
	};

	/**
	 * values() is copied once because each call to it returns a new array.
	 */
	private static final VideoDeviceType[] cache = VideoDeviceType.values();

	public int GetVideoDeviceType()
	{
		return ordinal();
	}

	/**
	 * Out-of-range values fall back to FRONT: -1 or 4 gives FRONT, and 1 gives BACK.
	 */
	static public VideoDeviceType FromInt(int type)
	{
		if (type < 0 || type >= cache.length)
			return FRONT;
		return cache[type];
	}
}
