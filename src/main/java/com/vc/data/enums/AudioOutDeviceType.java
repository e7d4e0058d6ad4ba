/*
 * Maps integer output-device codes to enum constants through the same constructor-filled Holder
 * registry. It supplies icons and labels per type, pairs some outputs with an input type, and
 * scans AudioDevicePair lists for a non-default output.
 */
package com.vc.data.enums;

import com.prilavel.media.R;
import com.vc.hwlib.audio.AudioDevicePair;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum AudioOutDeviceType
{
	QUIET_SPEAKER(1),
	SPEAKERPHONE(2),
	BLUETOOTH_HEADPHONES(8),
	BLUETOOTH_HEADSET(7)
			{
				@Override
				public AudioInDeviceType getInputDevice()
				{
					return AudioInDeviceType.BLUETOOTH_HEADSET;
				}
			},
	WIRED_HEADPHONES(4),
	WIRED_HEADSET(3)
			{
				@Override
				public AudioInDeviceType getInputDevice()
				{
					return AudioInDeviceType.WIRED_HEADSET;
				}
			},
	MIRACAST(100),
	TYPE_USB_ACCESSORY(12),
	TYPE_USB_DEVICE(11),
	TYPE_TELEPHONY(18),
	TYPE_AUX_LINE(19),
	TYPE_HDMI(9)
			{
				@Override
				public AudioInDeviceType getInputDevice()
				{
					return AudioInDeviceType.TYPE_HDMI_ARC;
				}
			},
	TYPE_IP(20),
	TYPE_FM(14),
	TYPE_BUS(21),
	TYPE_DOCK(13),
	TYPE_LINE_DIGITAL(6),
	TYPE_LINE_ANALOG(5),
	USB_CAM(101),
	TYPE_USB_HEADSET(22)
			{
				@Override
				public AudioInDeviceType getInputDevice()
				{
					return AudioInDeviceType.TYPE_USB_HEADSET;
				}
			},
	TYPE_UNKNOWN(0),
	NONEXISTENT(200);

	private final int value;

	AudioOutDeviceType(int value)
	{
		this.value = value;
		Holder.valueMap.put(value, this);
	}

	public static AudioOutDeviceType getType(int deviceType)
	{
		// Negative codes give TYPE_UNKNOWN without logging; other unknown codes go through find.
		// For example, -1 gives TYPE_UNKNOWN, while 999 gives NONEXISTENT with an error log.
		return deviceType < 0 ? TYPE_UNKNOWN : find(deviceType);
	}

	public static AudioOutDeviceType find(int deviceType)
	{
		AudioOutDeviceType find = Holder.valueMap.get(deviceType);
		if (find == null)
		{
			AppLogger.e("AudioOutDevice", "Unsupported type " + deviceType);
			return NONEXISTENT;
		}
		return find;

	}

	public int getIcon()
	{
		return VCEngine.appInfo().getGuiHelper().getAudioOutDeviceIcon(this);
	}

	public int getIconWithArrow()
	{
		// default shares SPEAKERPHONE's branch, so any type not listed, such as WIRED_HEADPHONES
		// or MIRACAST, gets the speaker arrow icon.
		switch (this)
		{
			case BLUETOOTH_HEADPHONES:
			case BLUETOOTH_HEADSET:
				return R.drawable.ic_bluetooth_audio_arrow;
			case QUIET_SPEAKER:
				return R.drawable.ic_phone_in_talk_arrow;
			case WIRED_HEADSET:
			case TYPE_USB_HEADSET:
			case TYPE_USB_DEVICE:
				return R.drawable.ic_headset_mic_arrow;
			default:
			case SPEAKERPHONE:
				return R.drawable.ic_dyn_arrow;
		}
	}
	public int getIconWithArrowMute()
	{
		// The same grouping as getIconWithArrow applies, with mute variants.
		switch (this)
		{
			case BLUETOOTH_HEADPHONES:
			case BLUETOOTH_HEADSET:
				return R.drawable.ic_bluetooth_audio_arrow_mute;
			case QUIET_SPEAKER:
				return R.drawable.ic_phone_in_talk_arrow_mute;
			case WIRED_HEADSET:
			case TYPE_USB_HEADSET:
			case TYPE_USB_DEVICE:
				return R.drawable.ic_headset_mic_arrow_mute;
			default:
			case SPEAKERPHONE:
				return R.drawable.ic_dyn_arrow_mute;
		}
	}
	public int getIconMute()
	{
		switch (this)
		{
			case BLUETOOTH_HEADPHONES:
			case BLUETOOTH_HEADSET:
				return R.drawable.ic_bluetooth_audio_arrow_off;
			case QUIET_SPEAKER:
				return R.drawable.ic_phone_in_talk_off;
			case WIRED_HEADSET:
			case TYPE_USB_HEADSET:
			case TYPE_USB_DEVICE:
				return R.drawable.ic_headset_mic_arrow_off;
			default:
			case SPEAKERPHONE:
				return R.drawable.ic_sound_off;
		}
	}

	public String getString()
	{
		// The headphone types return the raw constant name, not a localized string, and any
		// unlisted type, such as TYPE_HDMI, falls through to the loud speaker text.
		switch (this)
		{
			case BLUETOOTH_HEADPHONES:
			case WIRED_HEADPHONES:
				return this.name();
			case QUIET_SPEAKER:
				return VCEngine.appInfo().getAppCtx().getString(R.string.ear_speaker);
			default:
			case SPEAKERPHONE:
				return VCEngine.appInfo().getAppCtx().getString(R.string.loud_speaker);
			case BLUETOOTH_HEADSET:
				return VCEngine.appInfo().getAppCtx().getString(R.string.headset);
			case WIRED_HEADSET:
				return VCEngine.appInfo().getAppCtx().getString(R.string.headset_mic);
		}

	}

	public AudioInDeviceType getInputDevice()
	{
		return AudioInDeviceType.NONEXISTENT;
	}

	// Index of the first device whose output type is not a default one, or 0
	public static int getNotDefaultOutputDevice(List<AudioDevicePair> list)
	{
		int index = 0;
		for (int i = 0; i < list.size(); i++)
		{
			AudioDevicePair device = list.get(i);
			// Ordinal above 1 skips the first two constants of m_typeOut's enum, so the result
			// depends on that enum's declaration order. Index 0 is returned both when the first
			// entry qualifies and when none does, including for an empty list. For example,
			// outputs [speaker, bluetooth, wired] give 1.
			if (device.GetOutputDevice().m_typeOut.ordinal() > 1)
			{
				index = i;
				break;
			}
		}
		return index;
	}

	public static boolean containsNotDefaultDevices(List<AudioDevicePair> list)
	{
		for (AudioDevicePair device : list)
		{
			// Uses the same ordinal test as getNotDefaultOutputDevice; an empty list gives false.
			if (device.GetOutputDevice().m_typeOut.ordinal() > 1)
			{
				return true;
			}
		}
		return false;
	}

	public int toInt()
	{
		return value;
	}

	private static class Holder
	{
		static Map<Integer, AudioOutDeviceType> valueMap = new HashMap<>();
	}
}
