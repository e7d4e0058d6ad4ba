package ru.elmenia.protocol;

import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

/**
 * First step of password recovery. It sends the login and receives a recovery token plus a masked
 * email or phone showing where the code was sent.
 */
public class RecoveryInitRequest extends CustomRecoveryRequest {

	// Логин пользователя
	public String login = "";

	// Токен восстановления пользователя
	private String recoveryToken = "";

	// Флаг способа получения кода восстановления (true - по email, false - по SMS)
	private boolean isEmail = false;

	// Маска email
	private String email = "";

	// Маска телефона
	private String phone = "";

	// Капча, передаваемая вместе с запросом
	public String captcha = "";

	@Override
	protected void writeRequest(OutputStream parent, String charset) throws IOException, NoSuchAlgorithmException {
		Charset charsetObject = Charset.forName(charset);
		String fields = "login=" + URLEncoder.encode(this.login, charset) + "&client_id=" + appId
				+ "&client_secret=" + getClientSecret();
		// The captcha is added only when it is non-null and not blank, so a whitespace-only
		// captcha is never sent.
		if (this.captcha != null && !this.captcha.isBlank()) {
			fields += "&captcha=" + URLEncoder.encode(this.captcha, charset);
		}
		// Секрет клиента в лог не выводится
		Log.v("RECOVERY_INIT", "login=" + URLEncoder.encode(this.login, charset) + "&client_id=" + appId);
		parent.write(fields.getBytes(charsetObject));
	}

	@Override
	protected void readResponse(InputStreamReader inputStream) throws IOException {
		try (JsonReader reader = new JsonReader(inputStream)) {
			reader.beginObject();
			// Keys other than success and data, and unknown keys inside data, are skipped whole.
			// Fields missing from data keep their defaults: empty strings, and isEmail false,
			// which reads as SMS.
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("success")) {
					mIsSuccess = reader.nextBoolean();
				} else if (name.equals("data")) {
					reader.beginObject();
					while (reader.hasNext()) {
						String name2 = reader.nextName();
						switch (name2) {
							case "rToken":
								this.recoveryToken = reader.nextString();
								break;
							case "isEmail":
								this.isEmail = reader.nextBoolean();
								break;
							case "email":
								this.email = reader.nextString();
								break;
							case "phone":
								this.phone = reader.nextString();
								break;
							default:
								reader.skipValue();
								break;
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
		return "/oauth2/recovery/init";
	}

	// Возвращает маску email
	public String getEmail() {
		return this.email;
	}

	// Возвращает true, если код восстановления высылался на email, иначе false (SMS)
	public boolean getIsEmail() {
		return this.isEmail;
	}

	// Возвращает маску телефона
	public String getPhone() {
		return this.phone;
	}

	// Возвращает токен восстановления пользователя
	public String getRecoveryToken() {
		// Empty until a response has been read. This is the value read from rToken, the same key
		// RecoveryCompleteRequest puts in its query string.
		return this.recoveryToken;
	}

}
