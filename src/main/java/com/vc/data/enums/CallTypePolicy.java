/*
 * Converts ints and stored strings to a call-type policy, falling back to AUDIO for out-of-range
 * or unparsable input. toString writes the ordinal, e.g. VIDEO becomes "1", so getType(String)
 * reads it back; reordering constants changes what stored values mean.
 */
package com.vc.data.enums;

public enum CallTypePolicy
{
	AUDIO,
	VIDEO,
	ASK_MODE;

	private static final CallTypePolicy[] cache = values();

	public static CallTypePolicy getType(int i)
	{
		return (i < 0 || i > ASK_MODE.ordinal()) ? AUDIO : cache[i];
	}

	public static CallTypePolicy getType(String strFromDb)
	{
		int index = 0;
		try
		{
			index = Integer.parseInt(strFromDb);
		}
		catch (NumberFormatException e)
		{
			return AUDIO;
		}
		return getType(index);
	}

	@Override
	public String toString()
	{
		return String.valueOf(this.ordinal());
	}
}
