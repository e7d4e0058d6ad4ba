/*
 * Completes a registration by posting the SMS code, e-mail code and chosen password to
 * /oauth2/registration/complete, with registerToken in the query string. On HTTP 200 the JSON
 * reply is parsed through readJson, readDataJson and readTokenData into the access token, refresh
 * token, client id and permission list. Any other status fills the status info, errorText and
 * errorsList, then throws ServiceUnavailableException.
 */
package ru.elmenia.protocol.register;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;

import ru.elmenia.extended.ErrorResponse;
import ru.elmenia.utils.HashUtils;

public class RegisterCompleteRequest extends CustomRegisterRequest {

	public RegisterCompleteRequest() {
	}
	
	public String registerToken = "";
	public String smsCode = "";
	public String emailCode = "";
	public String password = "";
	public String appId = "";
	public String secretKey = "";

	private String accessToken = "";
	private String clientId  = "";
	private String refreshToken = "";
	/**
	 * Final and only ever appended to, so parsing a second reply with the same instance
	 * accumulates permissions from both.
	 */
	private final AuthPermissionList permissionList = new AuthPermissionList();
	public class AuthPermissionList extends ArrayList<String> {}

    private final SimpleDateFormat RequestDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	public String getAccessToken() {
        return accessToken;
    }

    public String getClientId() {
        return clientId;
    }

    public AuthPermissionList getPermissiomList() {
        return permissionList;
    }

    public String getRefreshToken() { return refreshToken; }

	@Override
	public String getFailureMessage() {
		// Puts a fixed Russian-language prefix in front of errorText.
		return "Ошибка при подтверждении регистрации: " + this.errorText;
	}

	@Override
	protected void writeRequest(OutputStream writer, String cname) throws UnsupportedEncodingException, IOException, NoSuchAlgorithmException {
		Charset cs = Charset.forName(cname);
    	// The client secret is derived by HashUtils from appId and secretKey, with an empty third
    	// argument.
    	String clientSecret = HashUtils.clientSecret(appId,secretKey, "");
    	// smsCode, emailCode and appId are inserted unencoded, so they must already be URL-safe.
    	// Only the password is encoded, and it is sent twice, as both password.password and
    	// password.confirm.
    	String query = "smsCode=" + smsCode +
    			"&emailCode=" + emailCode +
    			"&password.password=" + URLEncoder.encode(password, cname) +
    			"&password.confirm=" + URLEncoder.encode(password, cname) + "&client_id=" + appId + "&client_secret=" + clientSecret;
    	writer.write(query.getBytes(cs));
	}

	@Override
	protected void readResponse(InputStreamReader reader) throws JSONException, IOException {
		// The reply must be a single JSON object. Try-with-resources closes the JsonReader, which
		// also closes the underlying stream reader.
		try (android.util.JsonReader JSRReader = new JsonReader(reader);) {
		    JSRReader.beginObject();
            readJson(JSRReader);
			JSRReader.endObject();
		}

	}

    /**
     * Walks the top-level keys. success sets mIsSuccess, data descends into its object, errors is
     * parsed into errorsList, and every other key is skipped so unknown fields do not break
     * parsing.
     */
    private void readJson(JsonReader reader) throws IOException {
        while(reader.hasNext())
        {
            String name = reader.nextName();
            if(name.equals("success"))
            {
                mIsSuccess = reader.nextBoolean();
				Log.v("REGISTER_COMPLETE", "SUCCESS=" + mIsSuccess);
            }
            else
            {
                if (name.equals("data")) {
                    reader.beginObject();
                    readDataJson(reader);
                    reader.endObject();
                }
				else
				{
					if (name.equals("errors")) {
						errorsList = ErrorResponse.getErrorsList(reader);
					} else {
						reader.skipValue();
					}
				}
            }
        }
    }

	/**
	 * Inside data only token_data is read; all other keys are skipped.
	 */
	private void readDataJson(JsonReader reader) throws IOException {
		while(reader.hasNext())
		{
			String name = reader.nextName();
			if(name.equals("token_data"))
			{
				reader.beginObject();
				readTokenData(reader);
				reader.endObject();
			}
			else
			{
				reader.skipValue();
			}
		}
	}

	private void readTokenData(JsonReader reader) throws IOException {
		while(reader.hasNext())
		{
			String name = reader.nextName();
			if(name.equals("access_token"))
			{
				accessToken = reader.nextString();
			}
			else if(name.equals("refresh_token"))
			{
				// A null refresh_token makes nextString throw without consuming the token. The
				// catch then calls skipValue to consume the null, leaving refreshToken at its
				// earlier value.
				try {
					refreshToken = reader.nextString();
				}
				catch (Exception e) {
					Log.d("JsonReader", "refresh_token is null");
					reader.skipValue();
				}
			}
			else if(name.equals("client_id"))
			{
				// client_id is read as a number and stored as its decimal string, so 42 becomes
				// "42".
				clientId = String.valueOf(reader.nextLong());
			}
			else
			{
				// A null permissions value falls through to skipValue, leaving the list unchanged.
				if (name.equals("permissions") && (reader.peek() != JsonToken.NULL)) {
					reader.beginArray();
					while (reader.hasNext()) {
						permissionList.add(reader.nextString());
					}
					reader.endArray();
				}
				else
				{
					reader.skipValue();
				}
			}
		}
	}

	@Override
	public void executeRequest(String urlHost) throws IOException, ServiceUnavailableException, ServiceFailureException, ParseException, JSONException, NoSuchAlgorithmException {
		// The register token is appended to the URL without encoding.
		String reqSt = "https://" + urlHost + ("/oauth2/registration/complete?rToken=") + registerToken;
        URL url = new URL(reqSt);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        try {
            conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
        	conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        	conn.setConnectTimeout(getRequestHelper().getConnectTimeout());
        	conn.setReadTimeout(getRequestHelper().getReadTimeout());

        	// The body must be written before getResponseCode is called, because reading the code
        	// sends the request and ends output.
        	writeRequest(conn.getOutputStream(), "UTF-8");

            if (conn.getResponseCode() !=  HttpURLConnection.HTTP_OK) {
            	getStatusInfo().statusCode = conn.getResponseCode();
            	String errorMessage = convertStreamToString(conn.getErrorStream());

				// The fallback message lookup only uses the keys of the codes that were actually
				// supplied, so an error filed under an unused code field is not picked up.
				ArrayList<String> nameKey = new ArrayList<>();
				if (!smsCode.isEmpty())
				nameKey.add("smsCode");
				if (!emailCode.isEmpty())
					nameKey.add("emailCode");

				getStatusInfo().statusText = errorMessage;
				// getErrorTextEx is tried first, and only a null result falls back to the
				// key-based lookup.
				errorText = getErrorTextEx(errorMessage);
				if (errorText == null) {
					errorText = getMessageFromDataJson(errorMessage, nameKey);
				}
				errorsList = ErrorResponse.readErrorsFromJson(errorMessage);
            	
            	// Thrown for every non-200 status, after the error details have been stored for
            	// the caller.
            	throw new ServiceUnavailableException();
            }

			InputStream responseStream = conn.getInputStream();
			try (InputStreamReader reader = new InputStreamReader(responseStream, "UTF-8");) {
				readResponse(reader);
			}
        } finally {
            conn.disconnect();
        }
	}
}
