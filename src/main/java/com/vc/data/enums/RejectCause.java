package com.vc.data.enums;

/** Why a call or a conference join was refused; JOIN_OK (0) means it was not. */
public enum RejectCause {
	JOIN_OK(0),
	REJECTED_BY_PARTICIPANT(1),
	REJECTED_BY_TIMEOUT(2),
	CONFERENCE_PASSWORD_REQUIRED(3),
	REJECTED_BY_WRONG_PASSWORD(4),
	VSS_CONF_MAX_PART_NUMBER(5),
	VSS_CONF_MCU_MODE(6),
	VSS_CONF_NO_MONEY(7),
	CONFERENCE_NOT_FOUND(8);

	private final int value;

	RejectCause(int value) {
		this.value = value;
	}

	public int ToInt() {
		return value;
	}

	/** An unknown code gives CONFERENCE_NOT_FOUND. */
	public static RejectCause fromInt(int value) {
		for (RejectCause cause : values()) {
			if (cause.value == value) {
				return cause;
			}
		}
		return CONFERENCE_NOT_FOUND;
	}
}
