package com.vc.data.enums;

/** Kind of a phone number. */
public enum PhoneType {
	OTHER
}
