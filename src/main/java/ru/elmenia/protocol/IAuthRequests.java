/*
 * Defines grant-type and scope constants and the models that build the parameter string for token
 * requests. BaseAuthModel.attributes puts grant_type, scope, client_id and a hashed client_secret
 * into a RequestPathUtils container. It then adds any attributes from getAttributes and joins them
 * with toPath. The SMS models contribute through getAttributes. The login, refresh-token and ESIA
 * models override attributes and append their own "&name=value" pairs after the base string.
 */
package ru.elmenia.protocol;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.elmenia.utils.HashUtils;
import ru.elmenia.utils.RequestPathUtils;

public interface IAuthRequests {
	public static final String GRANT_TYPE_PASSWORD = "password";
	public static final String GRANT_TYPE_TOKEN = "refresh_token";
	public static final String GRANT_TYPE_CODE = "authorization_code";

	public static final String SCOPE_CLIENT = "client";
	public static final String SCOPE_EMPLOYEE = "employee";
	public static final String SCOPE_PUBLIC = "public";


	static class BaseAuthModel {
		private final SimpleDateFormat AuthDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		final String grantType;
		String scope;
		final String clientId;
		final String clientSecret;
		/**
		 * Fed into the client_secret hash; every model except AuthLoginModel passes an empty
		 * string here.
		 */
		final String deviceCode;

		BaseAuthModel(String grantType, String scope, String clientId, String clientSecret, String deviceCode) {
			this.grantType = grantType;
			this.scope = scope;
			this.clientId = clientId;
			this.clientSecret = clientSecret;
			this.deviceCode = deviceCode;
		}

		/**
		 * Hook for subclasses; the base returns an empty list, so only overriding models add
		 * attributes before toPath runs.
		 */
		List<RequestPathUtils.Attribute> getAttributes(String charset) throws UnsupportedEncodingException {
			return new ArrayList<>(0);
		}

		/**
		 * Base attributes always come first, followed by subclass attributes; models that override
		 * this method append after the joined string.
		 */
		String attributes(String charset) throws UnsupportedEncodingException, NoSuchAlgorithmException {
			RequestPathUtils.AttributeContainer container = new RequestPathUtils.AttributeContainer();
			container.add(new RequestPathUtils.Attribute("grant_type", grantType));
			container.add(new RequestPathUtils.Attribute("scope", scope));
			container.add(new RequestPathUtils.Attribute("client_id", clientId));
			// The value sent as client_secret is the HashUtils result computed from clientId,
			// clientSecret and deviceCode, not the clientSecret field itself.
			container.add(new RequestPathUtils.Attribute("client_secret", HashUtils.clientSecret(clientId, clientSecret, deviceCode)));
			container.addAll(getAttributes(charset));
			return container.toPath();
		}
	}

	final static class AuthLoginModel extends BaseAuthModel {
		String login;
		String password;

		public AuthLoginModel(String scope, String clientId, String clientSecret, String deviceCode, String login, String password) {
			super(GRANT_TYPE_PASSWORD, scope, clientId, clientSecret, deviceCode);
			this.login = login;
			this.password = password;
		}

		@Override
		public String attributes(String charset) throws UnsupportedEncodingException, NoSuchAlgorithmException {
			// Login and password are URL-encoded in the given charset, so with UTF-8 the password
			// "a b&c" is sent as "a+b%26c".
			return super.attributes(charset) +
					"&username=" + URLEncoder.encode(login, charset) +
					"&password=" + URLEncoder.encode(password, charset);
		}
	}

	final static class AuthRefreshTokenModel extends BaseAuthModel {
		final String login;
		private final String token;

		/**
		 * login is stored on the model, but attributes does not send it.
		 */
		public AuthRefreshTokenModel(String login, String scope, String clientId, String clientSecret, String token) {
			super(GRANT_TYPE_TOKEN, scope, clientId, clientSecret, "");
			this.login = login;
			this.token = token;
		}

		@Override
		public String attributes(String charset) throws UnsupportedEncodingException, NoSuchAlgorithmException {
			return super.attributes(charset) + "&refresh_token=" + token;
		}
	}

	final static class AuthESIAModel extends BaseAuthModel {
		String code;

		/**
		 * Unlike the other models, the grant type comes from the caller here.
		 */
		public AuthESIAModel(String grantType, String scope, String clientId, String clientSecret, String code) {
			super(grantType, scope, clientId, clientSecret, "");
			this.code = code;
		}

		@Override
		public String attributes(String charset) throws UnsupportedEncodingException, NoSuchAlgorithmException {
			return super.attributes(charset) + "&code=" + code;
		}
	}

	final static class AuthLoginSMSModel extends BaseAuthModel {
		final String phone;
		final String lastName;
		final String firstName;
		final String middleName;
		final Date birthDate;
		final String captcha;

		public AuthLoginSMSModel(String grantType, String clientId, String clientSecret, String phone,
								 String lastName, String firstName, String middleName, Date birthDate, String captcha) {
			super(null, null, clientId, clientSecret, "");
			this.phone = phone;
			this.lastName = lastName;
			this.firstName = firstName;
			this.middleName = middleName;
			this.birthDate = birthDate;
			this.captcha = captcha;
		}

		@Override
		List<RequestPathUtils.Attribute> getAttributes(String charset) throws UnsupportedEncodingException {
			ArrayList<RequestPathUtils.Attribute> list = new ArrayList<>();
			if(phone!=null) list.add(new RequestPathUtils.Attribute("phone", URLEncoder.encode(phone)));
			if(lastName!=null) list.add(new RequestPathUtils.Attribute("lastName", URLEncoder.encode(lastName)));
			if(firstName!=null) list.add(new RequestPathUtils.Attribute("firstName", URLEncoder.encode(firstName)));
			if(middleName!=null) list.add(new RequestPathUtils.Attribute("middleName", URLEncoder.encode(middleName)));
			if(birthDate!=null) {
				SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
				list.add(new RequestPathUtils.Attribute("birthDate", URLEncoder.encode(sdf.format(birthDate), charset)));
			}
			if(captcha !=null && !captcha.isBlank())
				list.add(new RequestPathUtils.Attribute("captcha", URLEncoder.encode(captcha, charset)));

			return list;
		}

	}

	final static class AuthCompleteLoginSMSModel extends BaseAuthModel {
		/**
		 * Not part of the attributes; callers read it through getToken.
		 */
		final String rToken;
		final String smsCode;

		public AuthCompleteLoginSMSModel(String clientId, String clientSecret, String rToken, String smsCode) {
			super(null, null, clientId, clientSecret, "");
			this.rToken = rToken;
			this.smsCode = smsCode;
		}

		@Override
		List<RequestPathUtils.Attribute> getAttributes(String charset) throws UnsupportedEncodingException {
			ArrayList<RequestPathUtils.Attribute> list = new ArrayList<>();
			// Only smsCode is sent beyond the base attributes; a null smsCode adds nothing.
			if(smsCode!=null) list.add(new RequestPathUtils.Attribute("smsCode", URLEncoder.encode(smsCode)));
			return list;
		}

		public String getToken() {
			return rToken;
		}
	}
}
