package com.vc.data.enums;

/** What a conference update applies to (sent as ordinal). */
public enum UpdateConfTarget {
	Conference,
	Session
}
