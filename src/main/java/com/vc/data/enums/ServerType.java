/*
 * Server kinds with fixed integer codes, mapped back from a code by scanning the constants.
 */
package com.vc.data.enums;

public enum ServerType {
	ONLINE_SERVICE(0),
	CUSTOM_SERVER(1);

	private final int value;

	private ServerType(int pValue) {
		this.value = pValue;
	}

	public static ServerType getType(int pValue) {
		for(ServerType lServerType : ServerType.values()) {
			if(lServerType.toInt() == pValue) {
				return lServerType;
			}
		}
		// An unknown code such as 2 throws instead of returning a default.
		throw new IllegalArgumentException("Unknown server type");
	}

	public int toInt() {
		return value;
	}
}
