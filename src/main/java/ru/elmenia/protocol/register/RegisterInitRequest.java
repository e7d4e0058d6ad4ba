/*
 * Starts a registration by posting a person's names, birth date, gender, e-mail, phone and
 * call/SMS refusal flags, plus optional snils and captcha, as a form to /oauth2/registration/init.
 * On HTTP 200 the JSON reply sets mIsSuccess and, from its data object, the register token, error
 * text and the email and sms flags. getRegisterToken exposes the token afterwards. Any other
 * status stores the error details and throws ServiceUnavailableException with the HTTP code.
 */
package ru.elmenia.protocol.register;

import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.json.JSONException;

import ru.elmenia.extended.ErrorResponse;
import ru.elmenia.utils.HashUtils;

public class RegisterInitRequest extends CustomRegisterRequest {

	public String lastName = "";
	public String firstName = "";
	public String midName = "";
	public String snils = null;
	public Integer gender = 0;
	/**
	 * Must be set before sending, because writeRequest formats it unconditionally and a null date
	 * makes that call throw.
	 */
	public Date bdate = null;
	public String email = "";
	public String phone = "";
	public boolean refuseCall = false;
	public boolean refuseSms = false;
	public String appId = "";
	public String secretKey = "";
    /**
     * Both start false and are overwritten from the reply's email and sms values.
     */
    public boolean isEmail = false;
    public boolean isSms = false;
	public String captcha = "";

	private String registerToken = "";

	/**
	 * Birth dates are sent as day.month.year, so 5 March 1990 becomes 05.03.1990 before URL
	 * encoding.
	 */
	private final SimpleDateFormat BDateFormat = new SimpleDateFormat("dd.MM.yyyy");
	
    public RegisterInitRequest() {
	}
	
	@Override
	public String getFailureMessage() {
		return this.errorText;
	}

	@Override
	protected void writeRequest(OutputStream writer, String cname) throws IOException, NoSuchAlgorithmException {
		Charset cs = Charset.forName(cname);
    	String clientSecret = HashUtils.clientSecret(appId,secretKey, "");
		// The middleName parameter is left out entirely when midName is null or empty.
		String middleName = "";
		if (midName!=null && !midName.isEmpty())
			middleName = "&middleName=" + URLEncoder.encode(midName, cname);
    	// The name, birth date and contact fields are URL encoded. gender, the two refusal flags
    	// (sent as true or false), appId and the client secret are inserted as they are.
    	String query = "lastName=" + URLEncoder.encode(lastName, cname) +
				"&firstName=" + URLEncoder.encode(firstName, cname) + middleName +
    			"&birthDate=" + URLEncoder.encode(BDateFormat.format(bdate), cname) +
    			"&gender=" + gender + 
    			"&email=" + URLEncoder.encode(email, cname) + 
    			"&phone=" + URLEncoder.encode(phone, cname) +
    			"&refusecall=" + refuseCall + "&refusesms=" + refuseSms +
				"&client_id=" + appId + "&client_secret=" + clientSecret;
    	// snils is added only when non-empty, URL encoded like the name fields.
    	if (snils != null && ! snils.equals("")) 
    		query += "&snils=" + URLEncoder.encode(snils, cname);
		// The captcha is sent only when it contains non-whitespace text.
		if (captcha != null && !captcha.isBlank()) {
			query += "&captcha=" + URLEncoder.encode(captcha, cname);
		}

    	// Encoded with the named charset; executeRequest passes UTF-8.
    	writer.write(query.getBytes(cs));
	}

	@Override
	protected void readResponse(InputStreamReader reader) throws JSONException, IOException {
		try (android.util.JsonReader JSRReader = new android.util.JsonReader(reader);) {
			JSRReader.beginObject();
			while(JSRReader.hasNext())
			{
				String name = JSRReader.nextName();
				if(name.equals("success"))
				{
					mIsSuccess = JSRReader.nextBoolean();
				}
				else
				{
					if (name.equals("data")) {
						JSRReader.beginObject();
						while(JSRReader.hasNext())
						{
							String nameKey = JSRReader.nextName();
							switch (nameKey) {
								case "error":
									errorText = JSRReader.nextString();
									break;
								case "rToken":
									registerToken = JSRReader.nextString();
									break;
								case "email":
									// These flags are read as JSON strings, and only the exact
									// text "true" sets them.
									isEmail = JSRReader.nextString().equals("true");
									break;
								case "sms":
									isSms = JSRReader.nextString().equals("true");
									break;
								default:
									JSRReader.skipValue();
									break;
							}
						}
						JSRReader.endObject();
					}
					else
					{
						// Every other top-level key, including any errors value, is skipped, so a
						// 200 reply never fills errorsList.
						JSRReader.skipValue();
					}
				}
			}
			JSRReader.endObject();
		}
	}

	@Override
	public void executeRequest(String urlHost) throws IOException, ServiceUnavailableException, ServiceFailureException, ParseException, JSONException, NoSuchAlgorithmException {
		String reqSt = "https://" + urlHost + ("/oauth2/registration/init");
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

    		writeRequest(conn.getOutputStream(), "UTF-8");

            if (conn.getResponseCode() !=  HttpURLConnection.HTTP_OK) {
            	getStatusInfo().statusCode = conn.getResponseCode();
            	String errorMessage = convertStreamToString(conn.getErrorStream());

            	getStatusInfo().statusText = errorMessage;
				// The message or password.password text is preferred. If it is empty, the code
				// falls back to the string under data, and a null from that lookup becomes an
				// empty string.
				String registerErrorMessage = getErrorMessageFromJson(getStatusInfo().statusText);
            	if (!registerErrorMessage.isEmpty())
					errorText = registerErrorMessage;
				else
					errorText = Objects.requireNonNullElse(getString(errorMessage, "data"), "");
				Log.e("REGISTER_ERROR", errorMessage);
				errorsList = ErrorResponse.readErrorsFromJson(errorMessage);
            	
            	// Unlike the completion request, the HTTP status code is passed into the
            	// exception.
            	throw new ServiceUnavailableException(conn.getResponseCode());
            }

			InputStream responseStream = conn.getInputStream();
			try (InputStreamReader reader = new InputStreamReader(responseStream, "UTF-8");) {
				readResponse(reader);
			}
        } finally {
            conn.disconnect();
        }
	}

	/**
	 * Stays empty until a successful reply that contains rToken has been read.
	 */
	public String getRegisterToken() {
		return registerToken;
	}
}
