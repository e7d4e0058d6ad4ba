/*
 * Maps integer conference type codes to constants by a linear scan over values(); any unmatched
 * code yields UNKNOWN, which itself carries -1.
 */
package com.vc.data.enums;

public enum ConferenceType
{
	UNKNOWN(-1), P2P(0), ALL2ALL(1), ONE2ALL(2), ROLE(3);

	private final int value;

	ConferenceType(int value)
	{
		this.value = value;
	}

	public static ConferenceType getType(int value)
	{
		for (ConferenceType conferenceType : ConferenceType.values())
		{
			if (conferenceType.toInt() == value)
			{
				return conferenceType;
			}
		}

		return UNKNOWN;
	}

	public int toInt()
	{
		return value;
	}
}
