/*
 * Builds a command string of the given action followed by key=value pairs, each ending in an
 * ampersand. Optional strings appear only when non-null, the four flags always appear as 1 or 0,
 * and the conference type pair appears only when multi is requested.
 */
package com.prilavel.sdk.utils;

public class ExternalSchemeSpecificPartProvider {

    private static final String COMMAND_TEMPLOGIN = "templogin";
    private static final String COMMAND_LOGIN = "login";
    private static final String COMMAND_PASSWORD = "password";
    private static final String COMMAND_ENCRYPT = "encrypt";
    private static final String COMMAND_DNS = "d";
    private static final String COMMAND_HOST = "h";
    private static final String COMMAND_AUTOCLOSE = "autoclose";
    private static final String COMMAND_FORCE = "force";
    private static final String COMMAND_CONFERENCE = "conftype";
    private static final String COMMAND_CONFERENCE_MULTI = "multi";

    public static String provide(String action, String login,
                                 String password, String dns, String host,
                                 boolean isEncrypt, boolean isAutoClose,
                                 boolean isForce, boolean isSignIn, boolean isMultiConfType) {

        // A null action leaves just a leading "&". Example: action "call", login "u", other
        // strings null, all flags false gives
        // "call&login=u&encrypt=0&autoclose=0&force=0&templogin=0&".
        String data = action == null ? "&" : action + "&";

        if (login != null) {
            data += COMMAND_LOGIN + "=" + login + "&";
        }

        if (password != null) {
            data += COMMAND_PASSWORD + "=" + password + "&";
        }

        data += COMMAND_ENCRYPT + "=" + (isEncrypt ? "1" : "0") + "&";

        if (dns != null) {
            data += COMMAND_DNS + "=" + dns + "&";
        }

        if (host != null) {
            data += COMMAND_HOST + "=" + host + "&";
        }

        data += COMMAND_AUTOCLOSE + "=" + (isAutoClose ? "1" : "0") + "&";
        data += COMMAND_FORCE + "=" + (isForce ? "1" : "0") + "&";
        // isSignIn is written under the templogin key.
        data += COMMAND_TEMPLOGIN + "=" + (isSignIn ? "1" : "0") + "&";

        // Only the multi type is ever written; false adds no conftype pair at all.
        if (isMultiConfType) {
            data += COMMAND_CONFERENCE + "=" + COMMAND_CONFERENCE_MULTI + "&";
        }
        return data;
    }
}
