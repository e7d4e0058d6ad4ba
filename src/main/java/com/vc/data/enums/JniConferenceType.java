/*
 * Maps the integer conference codes of the native layer to enum constants and reduces them to the
 * coarser ConferenceType. Codes arrive through getType or, via FSM, through getCurrentType;
 * simplifyJniConferenceType then folds both private kinds into P2P and resolves multistream
 * through the current GroupConferenceSubType.
 */
package com.vc.data.enums;

import com.vc.jnilib.FSM;
import com.vc.utils.log.AppLogger;

public enum JniConferenceType {
	CT_UNDEFINED(-1),
	CT_PRIVATE(0),
	CT_PRIVATE_DIRECTLY(1),
	CT_PUBLIC(2),
	CT_HALF_PRIVATE(3),
	CT_BROADCAST(4),
	CT_MULTISTREAM(5),
	CT_INTERCOM(6),
	CT_VIPPUBLIC(7);

	private static final String TAG = "JniConferenceType";

	private final int value;

	private JniConferenceType(int pValue) {
		this.value = pValue;
	}

	/**
	 * A linear scan over all constants; an unmatched code such as 8 is logged and gives
	 * CT_UNDEFINED, never null.
	 */
	public static JniConferenceType getType(int pValue) {
		for (JniConferenceType lType : JniConferenceType.values()) {
			if (lType.value == pValue) {
				return lType;
			}
		}

		AppLogger.e(TAG, "unknown type = " + pValue);
		return CT_UNDEFINED;
	}

	public static JniConferenceType getCurrentType() {
		return FSM.GetConferenceType();
	}

	public static ConferenceType getCurrentTypeSimplified() {
		return simplifyJniConferenceType(getCurrentType());
	}

	public static ConferenceType simplifyJniConferenceType(int pValue) {
		return simplifyJniConferenceType(JniConferenceType.getType(pValue));
	}

	/**
	 * Only the two private kinds and CT_MULTISTREAM can give anything but UNKNOWN; public,
	 * broadcast, intercom and the rest fall to the default.
	 */
	public static ConferenceType simplifyJniConferenceType(JniConferenceType jniConferenceType) {
		if (jniConferenceType == null || jniConferenceType.equals(JniConferenceType.CT_UNDEFINED))
			return ConferenceType.UNKNOWN;
		switch (jniConferenceType) {
			case CT_PRIVATE:
			case CT_PRIVATE_DIRECTLY:
				return ConferenceType.P2P;
			case CT_MULTISTREAM:
				// The subtype is read at call time, so a multistream conference can simplify
				// differently from one call to the next; a pending all-to-owner state counts as
				// UNKNOWN.
				GroupConferenceSubType groupSubtype = GroupConferenceSubType.getCurrentType();
				switch (groupSubtype) {
					case GCST_PENDING_ALL_TO_OWNER:
						return ConferenceType.UNKNOWN;
					case GCST_ALL_TO_OWNER:
						return ConferenceType.ONE2ALL;
					case GCST_FULL:
						return ConferenceType.ALL2ALL;
					case GCST_ROLE:
						return ConferenceType.ROLE;
					default:
						return ConferenceType.UNKNOWN;
				}
			default:
				return ConferenceType.UNKNOWN;
		}
	}
}
