/*
 * Completes account recovery through /oauth2/recovery/complete. The recovery token goes in the
 * query string, and the code and new password go in a form-encoded body. The access token from the
 * JSON reply is kept for getAccessToken.
 */
package ru.elmenia.protocol;

import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

public class RecoveryCompleteRequest extends CustomRecoveryRequest {

	// Токен восстановления пользователя
	public String recoverToken = "";

	// Код подтверждения операции с email или SMS (код проверки пользователя)
	public String recoverCode = "";

	// Новый пароль для учетной записи
	public String password = "";

	// Идентификатор доступа в рамках сессии
	private String accessToken = "";

	@Override
	protected String getUrlParams() {
		return "?rToken=" + URLEncoder.encode(recoverToken);
	}

	@Override
	protected void writeRequest(OutputStream parent, String charset) throws IOException, NoSuchAlgorithmException {
		Charset charsetObject = Charset.forName(charset);
		// Code and password are URL-encoded in the given charset, so a code of "12 34" is sent as
		// "recoveryCode=12+34"; appId and the client secret are appended without encoding.
		String fields = "recoveryCode=" + URLEncoder.encode(this.recoverCode, charset) +
				"&password=" + URLEncoder.encode(this.password, charset) +
				"&client_id=" + appId + "&client_secret=" + getClientSecret();
		// Код, пароль и секрет клиента в лог не выводятся
		Log.d("RECOVERY_COMPLETE", "client_id=" + appId);
		parent.write(fields.getBytes(charsetObject));
	}

	@Override
	protected void readResponse(InputStreamReader inputStream) throws IOException {
		// Closing the JsonReader at the end of the block also closes the stream reader passed in.
		try (JsonReader reader = new JsonReader(inputStream)) {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("success")) {
					mIsSuccess = reader.nextBoolean();
					Log.v("RECOVERY_COMPLETE", "SUCCESS=" + mIsSuccess);
				} else if (name.equals("data")) {
					reader.beginObject();
					while (reader.hasNext()) {
						String name2 = reader.nextName();
						if (name2.equals("access_token")) {
							this.accessToken = reader.nextString();
						} else {
							reader.skipValue();
						}
					}
					reader.endObject();
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		}
	}

	@Override
	protected String getUri() {
		return "/oauth2/recovery/complete";
	}

	// Возвращает токен доступа к данным
	public String getAccessToken() {
		return this.accessToken;
	}

}
