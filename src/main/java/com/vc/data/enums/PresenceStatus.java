package com.vc.data.enums;

/**
 * Presence of a user as the server reports it. The ints are the server's; FullStatus relies on
 * UNDEFINED and INVALID being below LOGOFF and on CombinedStatus reusing them.
 */
public enum PresenceStatus {
	UNDEFINED(-2),
	INVALID(-1),
	LOGOFF(0),
	ONLINE(1),
	BUSY(2),
	PUBLIC(3),
	VIP_PUBLIC(4),
	MULTIHOST(5);

	private final int value;

	PresenceStatus(int value) {
		this.value = value;
	}

	public int ToInt() {
		return value;
	}

	/** An unknown int gives UNDEFINED. */
	public static PresenceStatus FromInt(int value) {
		for (PresenceStatus status : values()) {
			if (status.value == value) {
				return status;
			}
		}
		return UNDEFINED;
	}
}
