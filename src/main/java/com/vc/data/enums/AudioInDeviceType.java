/*
 * Maps integer input-device codes to enum constants and pairs some input types with an output
 * type. Each constant registers its code in Holder's map while it is constructed. find looks a
 * code up, logs an error and returns NONEXISTENT when no constant has it. Constants that do not
 * override getOutputDevice report AudioOutDeviceType.NONEXISTENT.
 */
package com.vc.data.enums;

import com.vc.utils.log.AppLogger;

import java.util.HashMap;
import java.util.Map;

public enum AudioInDeviceType
{
	BLUETOOTH_HEADSET(7)
			{
				@Override
				public AudioOutDeviceType getOutputDevice()
				{
					return AudioOutDeviceType.BLUETOOTH_HEADSET;
				}
			},
	TYPE_BUILTIN_MIC(15),
	WIRED_HEADSET(3)
			{
				@Override
				public AudioOutDeviceType getOutputDevice()
				{
					return AudioOutDeviceType.WIRED_HEADSET;
				}
			},
	TYPE_USB_ACCESSORY(12),
	TYPE_USB_DEVICE(11),
	TYPE_USB_HEADSET(22)
			{
				@Override
				public AudioOutDeviceType getOutputDevice()
				{
					return AudioOutDeviceType.TYPE_USB_HEADSET;
				}
			},
	TYPE_HDMI_ARC(10)
			{
				@Override
				public AudioOutDeviceType getOutputDevice()
				{
					return AudioOutDeviceType.TYPE_HDMI;
				}
			},
	TYPE_IP(20),
	TYPE_BUS(21),
	TYPE_DOCK(13),
	TYPE_LINE_DIGITAL(6),
	TYPE_LINE_ANALOG(5),
	USB_CAM(101),
	TYPE_FM(14),
	TYPE_FM_TUNER(16),
	TYPE_TV_TUNER(17),
	TYPE_TELEPHONY(18),
	TYPE_UNKNOWN(0),
	NONEXISTENT(200);

	private final int value;

	AudioInDeviceType(int value)
	{
		this.value = value;
		// The map lives in a nested Holder class because an enum constructor may not read the
		// enum's own non-constant static fields. Holder is initialised on first access, before the
		// first put.
		Holder.valueMap.put(value, this);
	}

	public static AudioInDeviceType find(int deviceType)
	{
		AudioInDeviceType find = Holder.valueMap.get(deviceType);
		if (find == null)
		{
			AppLogger.e("AudioInDeviceType", "Unsupported type " + deviceType);
			return NONEXISTENT;
		}
		return find;
	}

	public AudioOutDeviceType getOutputDevice()
	{
		return AudioOutDeviceType.NONEXISTENT;
	}

	public int toInt()
	{
		return value;
	}

	private static class Holder
	{
		static Map<Integer, AudioInDeviceType> valueMap = new HashMap<>();
	}
}
