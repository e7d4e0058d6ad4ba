package com.vc.data.enums;

/** Why a call or a conference join was refused; JOIN_OK (0) means it was not. */
public enum RejectCause {
	JOIN_OK(0),
	REJECTED_BY_PARTICIPANT(1),
	REJECTED_BY_TIMEOUT(2),
	REJECTED_BY_ACCESS_DENIED(3),
	PARTICIPANT_NOT_AVAILABLE_NOW(4),
	REACH_MONEY_LIMIT(5),
	CONFERENCE_IS_BUSY(6),
	PARTICIPANT_IS_BUSY(7),
	INVALID_CONFERENCE(8),
	CONFERENCE_PASSWORD_REQUIRED(9),
	REJECTED_BY_WRONG_PASSWORD(10),
	VSS_CONF_MAX_PART_NUMBER(11),
	VSS_CONF_MCU_MODE(12),
	VSS_CONF_NO_MONEY(13);

	private final int value;

	RejectCause(int value) {
		this.value = value;
	}

	public int ToInt() {
		return value;
	}

	/** An unknown code gives INVALID_CONFERENCE. */
	public static RejectCause fromInt(int value) {
		for (RejectCause cause : values()) {
			if (cause.value == value) {
				return cause;
			}
		}
		return INVALID_CONFERENCE;
	}
}
