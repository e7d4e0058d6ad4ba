package com.vc.utils.network;

import java.net.IDN;

/** IDN conversion that keeps the input when it is not a valid domain name. */
public final class SafeIdn {

    private SafeIdn() {
    }

    public static String toASCII(String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        try {
            return IDN.toASCII(input, IDN.ALLOW_UNASSIGNED);
        } catch (IllegalArgumentException e) {
            return input;
        }
    }
}
