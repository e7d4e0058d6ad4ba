/*
 * Maps integer group-conference subtype codes to constants by scanning values(), with GCST_UNDEF
 * for any unmatched code. getCurrentType returns whatever FSM.GetConferenceSubType reports instead
 * of converting a code.
 */
package com.vc.data.enums;

import com.vc.jnilib.FSM;

public enum GroupConferenceSubType
{
	GCST_UNDEF(-1),     //  Undefined subtype
	GCST_FULL(0),       //  Full connections between all participants
	GCST_ALL_TO_OWNER(1), //  Connections from all participants to chairman
	GCST_PENDING_ALL_TO_OWNER(2),
	GCST_ROLE(3);

	private static final String TAG = GroupConferenceSubType.class.getSimpleName();

	private final int mValue;

	GroupConferenceSubType(int value)
	{
		mValue = value;
	}

	public static GroupConferenceSubType getType(int value)
	{
		for (GroupConferenceSubType type : GroupConferenceSubType.values())
		{
			if (type.mValue == value)
			{
				return type;
			}
		}

		return GCST_UNDEF;
	}

	public static GroupConferenceSubType getCurrentType()
	{
		return FSM.GetConferenceSubType();
	}

}
