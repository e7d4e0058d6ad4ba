/*
 * Sends a form-encoded HTTPS POST to a subclass-chosen path and records whether it succeeded. A
 * subclass writes the body and reads a 200 reply. Any other status is parsed here as JSON into a
 * success flag, an error text and an error list. The caller reads these through getIsSuccess and
 * getErrorText instead of catching an exception.
 */
package ru.elmenia.protocol;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;

import ru.elmenia.extended.ErrorResponse;
import ru.elmenia.protocol.register.CustomRegisterRequest;
import ru.elmenia.utils.HashUtils;

public abstract class CustomRecoveryRequest extends CustomNetworkRequest {

	public String appId = "";
	public String secretKey = "";

	/**
	 * флаг, является ли ответ положительным
	 */
	protected boolean mIsSuccess = false;

	/**
	 * строка, содержащая текст ошибки если ответ является отрицательным
	 */
	protected String errorText = "";

	protected abstract String getUri();

	protected String getUrlParams() {
		return "";
	}

	/**
	 * The client secret is derived from appId and secretKey, so both must be set before a subclass
	 * calls this.
	 */
	protected String getClientSecret() throws UnsupportedEncodingException, NoSuchAlgorithmException {
		return HashUtils.clientSecret(appId, secretKey, "");
	}

	protected abstract void writeRequest(OutputStream os, String charsetName) throws IOException, NoSuchAlgorithmException;

	protected abstract void readResponse(InputStreamReader reader) throws IOException;

	public void executeRequest(String urlStr) throws IOException, ServiceUnavailableException, NoSuchAlgorithmException {
		// The URL is the host, then getUri, then getUrlParams, joined with nothing between them,
		// so getUrlParams must bring its own "?" when it returns anything.
		URL url = new URL("https://" + urlStr + getUri() + getUrlParams());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setConnectTimeout(getRequestHelper().getConnectTimeout());
			connection.setReadTimeout(getRequestHelper().getReadTimeout());
			writeRequest(connection.getOutputStream(), "UTF-8");

			// A non-200 status does not throw: the JSON error body is read and the method returns
			// normally.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				String response = convertStreamToString(connection.getErrorStream());
				try {
					Boolean isSuccess = CustomRegisterRequest.getSuccessFromJson(response);
					if (isSuccess != null) {
						// mIsSuccess changes only when the JSON holds a success value; otherwise
						// it keeps its previous value, which starts as false.
						mIsSuccess = isSuccess;
					}
				} catch (JSONException e) {
					// неудалось напрямую достать значение success из ответа, ничего страшного
				}

				ArrayList<String> itemNames = new ArrayList<String>();
				itemNames.add("message");
				itemNames.add("emailCode");
				// Looks for "message" and then "emailCode" inside the data of the response; if
				// neither is found, the whole "data" value is used, and errorText becomes "" when
				// that is also missing.
				String res = getMessageFromDataJsonSafe(response, itemNames);

				if (res == null) {
					res = getString(response, "data");
				}
				errorText = res == null ? "" : res;

				errorsList = ErrorResponse.readErrorsFromJson(response);

				return;
			}

			// Readers of a 200 response always get UTF-8 text; try-with-resources closes the
			// stream before disconnect runs.
			try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
				readResponse(in);
			}

		} finally {
			connection.disconnect();
		}
	}

	public String getErrorText() {
		return errorText;
	}

	public boolean getIsSuccess() {
		return mIsSuccess;
	}
}
