/*
 * Turns JSON text sent by a web page into a TCWebCallback holding a command or an error.
 * parseWebCallback reads "status" through WebResponseType, then looks up "command" in WebCommand
 * or "error_code" in WebError. The chosen constant's updateInfo fills its extra fields from the
 * same JSON. All three enums map strings the same way: null or empty gives NONE, and an unmatched
 * string gives UNKNOWN. The parsed details are stored on the enum constants, so they are shared by
 * every holder of a constant and replaced by the next parse that picks it.
 */
package com.vc.gui.logic.web;

import android.text.TextUtils;

import com.prilavel.media.R;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class WebCommandsHandler {

    /**
     * Result of one parse. At most one of command and error is set, because only the private
     * constructor accepts both and the public ones pass null for the other.
     */
    public final static class TCWebCallback {
        private final WebCommand mWebCommand;
        private final WebError mWebError;

        private TCWebCallback(WebCommand webCommand, WebError webError) {
            mWebCommand = webCommand;
            mWebError = webError;
        }

        public TCWebCallback() {
            this(null, null);
        }

        public TCWebCallback(WebError webError) {
            this(null, webError);
        }

        public TCWebCallback(WebCommand webCommand) {
            this(webCommand, null);
        }

        public WebCommand getWebCommand() {
            return mWebCommand;
        }

        public WebError getWebError() {
            return mWebError;
        }

        /**
         * False only for the empty result, which parseWebCallback returns when the text is not
         * JSON or its status maps to NONE or UNKNOWN.
         */
        public boolean isValid() {
            return mWebCommand != null || mWebError != null;
        }
    }

    private final static String TAG = "WebCommandsHandler";
    /**
     * JSON keys read from the page's message; the match is case-sensitive.
     */
    private final static String RESPONSE_TYPE = "status";
    private final static String COMMAND = "command";
    private final static String ERROR_CODE = "error_code";

    public enum WebResponseType {
        NONE(null),
        UNKNOWN(null),
        ERROR("error"),
        COMMAND("success");

        private final String mStringValue;

        WebResponseType(String stringValue) {
            mStringValue = stringValue;
        }

        /**
         * For example, "success" gives COMMAND, "failed" gives UNKNOWN, and null or "" gives NONE.
         * NONE and UNKNOWN carry null values, so the loop skips them and they never match.
         */
        public static WebResponseType getType(String name) {
            WebResponseType type;
            if (!TextUtils.isEmpty(name)) {
                type = UNKNOWN;
                WebResponseType[] values = values();
                String tempName;
                for (WebResponseType current : values) {
                    tempName = current.getStringValue();
                    if (!TextUtils.isEmpty(tempName) && name.equals(tempName)) {
                        type = current;
                        break;
                    }
                }
            } else {
                type = NONE;
            }
            return type;
        }

        public String getStringValue() {
            return mStringValue;
        }
    }

    public enum WebCommand {
        NONE(null),
        UNKNOWN(null),
        AUTHORIZE("authorize"),
        CLOSE_BROWSER("closeBrowser");

        private final static String LOGIN = "login";
        private final static String PASSWORD = "password";
        private final static String OPTIONS = "options";
        private final static String FIRST_LOGIN = "first_login";
        private final static String REGISTRATION = "registration";

        private final String mStringValue;

        /**
         * Set by updateInfo and read through the getters; they live on the constant, not on a
         * per-message object.
         */
        private String mLogin;
        private String mPassword;
        private boolean mFirstLogin;
        private boolean mRegistration;

        WebCommand(String stringValue) {
            mStringValue = stringValue;
        }

        public static WebCommand getType(String name) {
            WebCommand type;
            if (!TextUtils.isEmpty(name)) {
                type = UNKNOWN;
                WebCommand[] values = values();
                String tempName;
                for (WebCommand current : values) {
                    tempName = current.getStringValue();
                    if (!TextUtils.isEmpty(tempName) && name.equals(tempName)) {
                        type = current;
                        break;
                    }
                }
            } else {
                type = NONE;
            }
            return type;
        }

        /**
         * Every field is reset first, so values from an earlier message do not survive. If a JSON
         * read throws, fields read before the failure keep their new values and the rest stay
         * reset.
         */
        public void updateInfo(JSONObject json) {
            mLogin = null;
            mPassword = null;
            mFirstLogin = false;
            mRegistration = false;
            try {
                if (json.has(LOGIN)) {
                    mLogin = json.getString(LOGIN);
                }
                if (json.has(PASSWORD)) {
                    mPassword = json.getString(PASSWORD);
                }
                if (json.has(OPTIONS)) {
                    String options = json.getString(OPTIONS);
                    if (!TextUtils.isEmpty(options)) {
                        // Options are matched by substring, so "first_login,registration" sets
                        // both flags.
                        mFirstLogin = options.contains(FIRST_LOGIN);
                        mRegistration = options.contains(REGISTRATION);
                    }
                }
            } catch (JSONException e) {
                AppLogger.w(TAG, "failed parse web command");
            }
        }

        /**
         * Only AUTHORIZE needs data, namely a non-empty login and password. Every other constant,
         * including NONE and UNKNOWN, counts as valid.
         */
        public boolean isValid() {
            boolean result;
            switch (this) {
                case AUTHORIZE:
                    result = !TextUtils.isEmpty(mLogin)
                            && !TextUtils.isEmpty(mPassword);
                    break;
                default:
                    result = true;
                    break;
            }
            return result;
        }

        public String getLogin() {
            return mLogin;
        }

        public String getPassword() {
            return mPassword;
        }

        public String getStringValue() {
            return mStringValue;
        }

        public boolean isFirstLogin() {
            return mFirstLogin;
        }

        public boolean isRegistration() {
            return mRegistration;
        }
    }

    public enum WebError {
        NONE(null),
        UNKNOWN(null),
        WRONG_TIMESTAMP("408"),
        WRONG_HASH_ARG("400"),
        OPERATION_CANCELED("418");

        private final static String TIMESTAMP = "timestamp";
        private final static String ERROR_DESC = "error_desc";

        private final String mStringValue;
        private String mDesription;
        /**
         * -1 means no timestamp was read; updateInfo resets the field to this value before each
         * read.
         */
        private long mTimestamp = -1;

        WebError(String stringValue) {
            mStringValue = stringValue;
        }

        public static WebError getType(String name) {
            WebError type;
            if (!TextUtils.isEmpty(name)) {
                type = UNKNOWN;
                WebError[] values = values();
                String tempName;
                for (WebError current : values) {
                    tempName = current.getStringValue();
                    if (!TextUtils.isEmpty(tempName) && name.equals(tempName)) {
                        type = current;
                        break;
                    }
                }
            } else {
                type = NONE;
            }
            return type;
        }

        public void updateInfo(JSONObject json) {
            mDesription = null;
            mTimestamp = -1;
            try {
                if (json.has(ERROR_DESC)) {
                    mDesription = json.getString(ERROR_DESC);
                    // This one description is replaced by the app's network_error string resource,
                    // while other descriptions pass through unchanged.
                    if (mDesription.equals("net::ERR_NAME_NOT_RESOLVED")) {
                        mDesription = VCEngine.appInfo().getAppCtx().getResources().getString(R.string.network_error);
                    }
                }
                if (json.has(TIMESTAMP)) {
                    mTimestamp = json.getLong(TIMESTAMP);
                }
            } catch (JSONException e) {
                AppLogger.w(TAG, "failed parse web error");
            }
        }

        public boolean isValid() {
            boolean result;
            switch (this) {
                case WRONG_TIMESTAMP:
                    // WRONG_TIMESTAMP is valid only once a non-negative timestamp has been read;
                    // any other error is always valid.
                    result = mTimestamp >= 0;
                    break;
                default:
                    result = true;
                    break;
            }
            return result;
        }

        public String getDesription() {
            return mDesription;
        }

        public String getStringValue() {
            return mStringValue;
        }

        public long getTimestamp() {
            return mTimestamp;
        }
    }

    /**
     * Only checks that the text is a JSON object with a status key. The value is not checked, so
     * {"status":"x"} passes.
     */
    public static boolean isWebCallBackValid(final String messageWebCallBack) {
        try {
            JSONObject json = new JSONObject(messageWebCallBack);
            if (json.has(RESPONSE_TYPE)) {
                AppLogger.w(TAG, "Responce validation complite");
                return true;
            }
        } catch (JSONException e) {
            AppLogger.w(TAG, "failed parse web response");
        }
        return false;
    }

    public TCWebCallback parseWebCallback(String messageWebCallBack) {
        // Starts as the empty callback, so a parse failure or an unhandled status returns an
        // invalid result rather than null.
        TCWebCallback callback = new TCWebCallback();
        try {
            JSONObject json = new JSONObject(messageWebCallBack);
            if (json.has(RESPONSE_TYPE)) {
                WebResponseType responseType = WebResponseType.getType(json.getString(RESPONSE_TYPE));
                switch (responseType) {
                    case COMMAND:
                        // A missing command key leaves null, which getType turns into NONE; NONE
                        // still gets updateInfo and is valid.
                        String command = null;
                        if (json.has(COMMAND)) {
                            command = json.getString(COMMAND);
                        }
                        WebCommand webCommand = WebCommand.getType(command);
                        webCommand.updateInfo(json);
                        callback = new TCWebCallback(webCommand);
                        break;
                    case ERROR:
                        // Without error_code the error stays NONE and updateInfo is skipped, so
                        // NONE keeps any fields set by an earlier parse.
                        WebError webError = WebError.NONE;
                        if (json.has(ERROR_CODE)) {
                            webError = WebError.getType(json.getString(ERROR_CODE));
                            webError.updateInfo(json);
                        }
                        callback = new TCWebCallback(webError);
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            // Reached mostly when the text is not a JSON object. The callback is still empty here,
            // because each branch assigns it last and updateInfo catches its own errors.
            AppLogger.w(TAG, "failed parse web response");
        }
        return callback;
    }
}
