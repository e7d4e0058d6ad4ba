/*
 * Base for network requests: it holds status code constants, the list of server errors that
 * subclasses fill in, and inner exception types whose messages come from ErrorHelper's default
 * text. It also provides static helpers that pull strings out of JSON bodies. The helpers differ
 * in how they report a missing field or a parse failure: some return null, one returns "", and
 * some throw JSONException.
 */
package ru.elmenia.protocol;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.elmenia.extended.CustomListViewDataSource;
import ru.elmenia.extended.ErrorResponse;
import ru.elmenia.medframework.ErrorHelper;
import ru.elmenia.medframework.RequestHelper;

public class CustomNetworkRequest extends CustomListViewDataSource {

    //similar to HTTP 200, OK
    public static final int REQUEST_HTTP_SUCCESS = 200;

    /**
     * Список ошибок, которые возвращает сервер
     */
    protected ArrayList<ErrorResponse> errorsList = new ArrayList<>();

    //similar to HTTP 400, Bad Request
    public static final int REQUEST_HTTP_BAD_REQUEST = 400;

    //similar to HTTP 401, Unauthorized
    public static final int REQUEST_HTTP_UNAUTHORIZED = 401;

    //similar to HTTP 409, Conflict
    public static final int REQUEST_HTTP_CONFLICT = 409;

    //similar to HTTP 410, Gone
    public static final int REQUEST_HTTP_GONE = 410;

    /**
     * These exceptions are inner, not static, so they need an enclosing request whose message
     * methods supply their text.
     */
    public class NoConnectionException extends Exception {
    }

    public String getExceptionMessage() {
        return ErrorHelper.getErrorHelper().getDefaultException();
    }

    public class ServiceUnavailableException extends Exception {
        public ServiceUnavailableException(Integer aResponseCode) {
            // The message is the default exception text, a colon and the code, for example
            // "<default>: 404".
            super(getExceptionMessage() + ": " + aResponseCode.toString());
        }

        public ServiceUnavailableException() {
            super(getExceptionMessage());
        }
    }

    /**
     * ServiceFailureException takes its message from here, which currently equals
     * getExceptionMessage.
     */
    public String getFailureMessage() {
        return getExceptionMessage();
    }

    public class ServiceFailureException extends Exception {
        public ServiceFailureException() {
            super(getFailureMessage());
        }
    }

    public class ServiceParserException extends Exception {
        public ServiceParserException(String aMessage) {
            super(aMessage);
        }
    }

    protected String convertStreamToString(InputStream is) {
        // "\\A" as delimiter makes the scanner return the whole stream as one token
        java.util.Scanner s = new java.util.Scanner(is, "UTF-8").useDelimiter("\\A");
        // An empty stream has no token, so the result is "".
        return s.hasNext() ? s.next() : "";
    }

    protected RequestHelper getRequestHelper() {
        return RequestHelper.getRequestHelper();
    }

    public static String getError(String json){
        return getString(json,"error");
    }

    /**
     * Checks the top-level "error" string first, then data.message. Null or blank input, and a
     * body with neither field, return null.
     */
    public String getErrorTextEx(String json){
        if(json == null || json.isBlank()){
            return null;
        }
        String err = getError(json);
        if (err != null){
            return err;
        }
        try {
            // Invalid JSON or a non-object "data" throws here, and catching it leaves err null.
            err = getMessageFromDataJsonEx(json, List.of("message"));

        } catch (JSONException e) {
        }

        if (err != null){
            return err;
        }
        return null;
    }

    public static String getString(String json, String value){
        if(json==null){
            return null;
        }

        try {
            // A missing key or unparsable JSON raises JSONException, which this method turns into
            // null.
            return (new JSONObject(json)).getString(value);

        } catch (JSONException e) {
            return null;
        }

    }

    // Функция возвращает сообщение из поля data JSON['data']['values']
    public static String getMessageFromDataJson(String json, String values){
            // Wraps the single key in a list and returns null on any JSONException.
            ArrayList<String> valArr = new ArrayList<>();
        valArr.add(values);
        try {
            return getMessageFromDataJson(json, valArr);
        } catch (JSONException e) {
        }
        return null;
    }


    public static String getMessageFromDataJson(String json, List<String> values) throws JSONException {
        String explanation = getMessageFromDataJsonEx(json, values);
        // A missing match becomes "", but parse errors still propagate to the caller.
        return explanation == null ? "" : explanation;
    }

    /**
     * Returns null both for a parse failure and for a missing match.
     */
    public static String getMessageFromDataJsonSafe(String json, List<String> values){
        String explanation = null;
        try {
             explanation = getMessageFromDataJsonEx(json, values);
        } catch (JSONException e) {
        }
        return explanation;
    }

    /**
     * Finds the top-level "data" key, which getJSONObject requires to be an object. Each inner key
     * equal to one of the values overwrites the result, so with values ["message","text"] and both
     * keys present, the one reached later in the key iteration order wins.
     */
    public static String getMessageFromDataJsonEx(String json, List<String> values) throws JSONException {
        String explanation = null;
        JSONObject data = new JSONObject(json);
        Iterator<String> keys = data.keys();
        while( keys.hasNext() ){
            String key = keys.next();
            if(key.equals("data")) {
                JSONObject dataFromJson = data.getJSONObject(key);
                Iterator<String> insideDataKeys = dataFromJson.keys();
                while (insideDataKeys.hasNext()) {
                    String insideKey = insideDataKeys.next();
                    for(String val : values){
                        if (insideKey.equals(val)) {
                            explanation = dataFromJson.getString(insideKey);
                        }
                    }
                }
            }
        }
        return explanation;
    }

    public List<ErrorResponse> getErrorsList() {
        return errorsList;
    }

}
