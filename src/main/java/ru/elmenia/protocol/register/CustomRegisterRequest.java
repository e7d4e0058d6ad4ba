/*
 * Base for registration requests that post form bodies over HTTP and read JSON replies. Subclasses
 * implement executeRequest, which opens the connection, calls writeRequest for the body and
 * readResponse on success. Along the way they set mIsSuccess and errorText, which callers read
 * through GetIsSuccess and GetErrorText. Status details of a failed call are kept in a
 * RequestStatusInfo created on first use.
 */
package ru.elmenia.protocol.register;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.protocol.CustomNetworkRequest;

public abstract class CustomRegisterRequest extends CustomNetworkRequest {

	/**
	 * SimpleDateFormat keeps mutable state. Each instance holds its own formatters, so separate
	 * requests never share one.
	 */
	public final SimpleDateFormat RequestDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	public final SimpleDateFormat RequestDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static final String REQUEST_FAILURE = "0";  
    public static final String REQUEST_SUCCESS = "1";
    
    private RequestStatusInfo statusInfo = null;
    
    /**
     * Created lazily on first access, so callers never receive null.
     */
    public RequestStatusInfo getStatusInfo() {
        if (statusInfo == null) {
            statusInfo = new RequestStatusInfo();
        }
        return statusInfo;
    }

	public class RequestStatusInfo extends CustomCheckDataItem {
	
    	public int statusCode = 0;
    	public String statusText = "";
    	public String spResult = "";
    	public String spComment = "";

    	/**
    	 * True only when spResult equals "1". The default empty spResult gives false.
    	 */
    	public Boolean isSuccess() {
    	    return spResult.equals(REQUEST_SUCCESS);
    	}

    	/**
    	 * spResult must hold an integer: an empty or non-numeric value makes parseInt throw
    	 * NumberFormatException. Negative codes count as internal errors, for example "-2" gives
    	 * true.
    	 */
    	public Boolean isInternalError() {
    	    return Integer.parseInt(spResult) < 0;
    	}

    }

	/**
	 * Passes the keys message and password.password to the shared lookup. Malformed JSON gives an
	 * empty string instead of an exception.
	 */
	protected String getErrorMessageFromJson (String data) {
        try {
            List<String> nameKey = new ArrayList<>();
            nameKey.add("message");
            nameKey.add("password.password");
            return getMessageFromDataJson(data, nameKey);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Returns the boolean stored under success, or null when the top-level object has no such key.
     * Input that is not a JSON object throws JSONException.
     */
    public static Boolean getSuccessFromJson(String data) throws JSONException {
        JSONObject jsonData = new JSONObject(data);
        Iterator<?> keys = jsonData.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (key.equals("success") ) {
                return jsonData.getBoolean("success");}
            }
        return null;
    }
    
    abstract public void executeRequest(String urlHost) throws IOException, ServiceUnavailableException, ServiceFailureException, 
    ParseException, JSONException, NoSuchAlgorithmException;
    
    abstract protected void writeRequest(OutputStream writer, String cname) throws IOException, NoSuchAlgorithmException;
    
    abstract protected void readResponse(InputStreamReader reader) throws JSONException, IOException;

    public boolean GetIsSuccess() {
        return mIsSuccess;
    }

    public String GetErrorText() {
        return errorText;
    }

    protected String errorText = "";
    protected boolean mIsSuccess = false;

}
