/*
 * Profile fields keyed by lowercase strings, with parseFieldsSet turning a comma-separated list of
 * those keys into a set of fields.
 */
package com.vc.data.enums;

import java.util.HashSet;
import java.util.Set;

public enum ProfileField {
	DISPLAY_NAME("displayname"),
	NAME("firstname"),
	LAST_NAME("lastname"),
	ORGANIZATION("company"),
	PHONE("phone");

	private final String value;

	/**
	 * Rejects a null or empty key, so every constant has a non-empty string for getField to match.
	 */
	ProfileField(String pValue) {
		if(pValue == null || pValue.length() == 0) {
			throw new IllegalArgumentException("Illegal value " + pValue);
		}
		this.value = pValue;
	}

	/**
	 * Matches the key from toString, not the constant name, so "firstname" gives NAME while "NAME"
	 * gives null.
	 */
	public static ProfileField getField(String pValue) {
		for(ProfileField lProfileField : ProfileField.values()) {
			if(lProfileField.toString().equals(pValue)) {
				return lProfileField;
			}
		}
		return null;
	}

	/**
	 * Example: "phone, company,,foo,phone" gives {PHONE, ORGANIZATION}; blanks and unknown keys
	 * are dropped and repeats collapse. Null or empty input gives an empty set.
	 */
	public static Set<ProfileField> parseFieldsSet(String pValue) {
		Set<ProfileField> lOrder = new HashSet<ProfileField>();
		if(pValue != null && pValue.length() > 0) {
			String[] lCurrentFieldsArray = pValue.split(",");
			if(lCurrentFieldsArray != null) {
				for(String lProfileFieldString : lCurrentFieldsArray) {
					if(lProfileFieldString != null && lProfileFieldString.length() > 0) {
						ProfileField lProfileField = getField(lProfileFieldString.trim());
						if(lProfileField != null) {
							lOrder.add(lProfileField);
						}
					}
				}
			}
		}
		return lOrder;
	}

	public String toString() {
		return value;
	}
}
