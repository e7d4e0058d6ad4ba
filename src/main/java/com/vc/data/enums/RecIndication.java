package com.vc.data.enums;

/** Recording indication state (sent as ordinal). */
public enum RecIndication {
	Off,
	On
}
