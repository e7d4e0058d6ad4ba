/*
 * Runs an OAuth token request and parses the JSON reply into an AuthInfo that holds tokens, the
 * client id, permissions, the online and duty modes, auth types and the captcha and geoip
 * settings. executeRequest opens an HTTPS connection, lets setupRequestType choose the method and
 * headers, and writes the form-encoded auth model only when output is enabled. It then either
 * parses a 200 reply or turns the error into errorText, errorsList and an exception. Subclasses
 * override setupRequestType and apiEndpoint to reuse this flow for other endpoints. A 401 is
 * handed to the controller's refresh-token implementation when a refresh token and that
 * implementation are both present.
 */
package ru.elmenia.protocol;

import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;

import ru.elmenia.extended.ErrorResponse;
import ru.elmenia.medframework.RequestHelper;
import ru.elmenia.medframework.SchedController;

public class OAuthRequest extends CustomNetworkRequest
{
    /**
     * May be null (the userinfo subclass passes null); the scope accessors then read "" and ignore
     * writes, and no request body is sent.
     */
    private final IAuthRequests.BaseAuthModel authModel;
    private final String refreshToken;
    private final SchedController controller;

    public String getScope()
    {
        return authModel != null ? authModel.scope : "";
    }

    public void setScope(String value)
    {
        if (authModel != null)
            authModel.scope = value;
    }

    /**
     * Only the login and refresh-token model types carry a login; any other model, or null, yields
     * "".
     */
    public String getLogin() {
        return authModel instanceof  IAuthRequests.AuthLoginModel ?
                ((IAuthRequests.AuthLoginModel) authModel).login :
                authModel instanceof IAuthRequests.AuthRefreshTokenModel ?
                        ((IAuthRequests.AuthRefreshTokenModel) authModel).login : "";
    }

    public OAuthRequest(IAuthRequests.BaseAuthModel authModel, String refreshToken, SchedController controller)
    {
        super();
        this.authModel = authModel;
        this.refreshToken = refreshToken;
        this.controller = controller;
    }

    /**
     * Filled by executeRequest from the error body; it stays empty on success or when getErrorText
     * finds nothing.
     */
    protected String errorText = "";

    @Override
    public String getFailureMessage() {
        if (!this.errorText.isEmpty()) {
            return this.errorText;
        }
        return "Пользователь не авторизован, неверный логин или пароль";
    }

    @Override
    public String getExceptionMessage() {
        // A blank errorText falls back to the inherited message, so a server-supplied description
        // is preferred whenever one was found.
        return errorText.isBlank() ? super.getExceptionMessage() : errorText;
    }

    private void writeRequest(IAuthRequests.BaseAuthModel baseModel, OutputStream out) throws IOException, NoSuchAlgorithmException {
        Charset charset = Charset.forName("UTF-8");
        // The model builds its own form string; it is encoded as UTF-8 bytes to match the charset
        // name passed to attributes.
        out.write(baseModel.attributes("UTF-8").getBytes(charset));
    }

    protected void readResponse(InputStreamReader reader) throws IOException
    {
        try (JsonReader jsReader = new JsonReader(reader)) {
            jsReader.beginObject();
            readData(jsReader);
            jsReader.endObject();
        }
    }

    protected void readData(JsonReader jsReader) throws IOException
    {
        // Set before parsing so that a reply without refresh_token, or with refresh_token null,
        // keeps the token given to the constructor.
        authInfo.refreshToken = this.refreshToken;
        while (jsReader.hasNext()) {
            String name = jsReader.nextName();
            if (name.equals("addPatientMode")) {
                authInfo.addPatientMode = jsReader.nextInt();
            } else  if (name.equals("showSnilsOnReg")) {
                    authInfo.showSnilsOnReg = jsReader.nextInt();
            } else if (name.equals("acceptTermsText")) {
                    authInfo.acceptTermsText = jsReader.nextString();
            } else if (name.equals("refuseSms")) {
                    authInfo.refuseSms = jsReader.nextInt();
            } else if (name.equals("refuseCall")) {
                    authInfo.refuseCall = jsReader.nextInt();
            } else if (name.equals("confirmPersonalData")) {
                    authInfo.confirmPersonalData = jsReader.nextString();
            } else if (name.equals("access_token")) {
                    authInfo.accessToken = jsReader.nextString();
            } else if (name.equals("refresh_token")) {
                    // nextString throws on a JSON null; the catch logs it and skipValue then
                    // consumes the null so parsing can continue.
                    try {
                        authInfo.refreshToken = jsReader.nextString();
                    } catch (Exception e)
                    {
                        Log.d("JsonReader", "refresh_token is null");
                        jsReader.skipValue();
                    }
            } else if (name.equals("client_id")) {
                    // The id is read as a number and stored as its decimal text, for example 1234
                    // becomes "1234".
                    authInfo.clientId = String.valueOf(jsReader.nextLong());
            } else if (name.equals("permissions") && jsReader.peek() != JsonToken.NULL) {
                
                    // Each guarded branch checks for null first; a null value fails the guard,
                    // reaches the final else and is skipped, so the list keeps its contents.
                    // Entries are appended, never replaced.
                    jsReader.beginArray();
                    while (jsReader.hasNext()) {
                        authInfo.permissionList.add(jsReader.nextString());
                    }
                    jsReader.endArray();
            } else if (name.equals("online") && jsReader.peek() != JsonToken.NULL) {
                
                    // Each array element becomes one AuthOnlineInfo; null or unknown sub-fields
                    // leave its defaults (mode 0, empty strings).
                    jsReader.beginArray();
                    while (jsReader.hasNext()) {
                        jsReader.beginObject();
                        AuthOnlineInfo online = new AuthOnlineInfo();
                        while (jsReader.hasNext()) {
                            String namePem = jsReader.nextName();
                            if (namePem.equals("mode")) {
                                    online.mode = jsReader.nextInt();
                            } else if (namePem.equals("name") && jsReader.peek() != JsonToken.NULL) {
                                    online.name = jsReader.nextString();
                            } else if (namePem.equals("comment") && jsReader.peek() != JsonToken.NULL) {
                                    online.comment = jsReader.nextString();
                            } else if (namePem.equals("media_id") && jsReader.peek() != JsonToken.NULL) {
                                    online.mediaId = jsReader.nextString();
                            } else {
                                    jsReader.skipValue();
                            }
                        }
                        authInfo.onlineList.add(online);
                        jsReader.endObject();
                    }
                    jsReader.endArray();
            } else if (name.equals("onlineDuty") && jsReader.peek() != JsonToken.NULL) {
                // Parsed like the online array, but into AuthOnlineDuty entries keyed by dutyId
                // instead of an integer mode.
                jsReader.beginArray();
                while (jsReader.hasNext()) {
                    jsReader.beginObject();
                    AuthOnlineDuty duty = new AuthOnlineDuty();
                    while (jsReader.hasNext()) {
                        String namePem = jsReader.nextName();
                        if (namePem.equals("dutyId") && jsReader.peek() != JsonToken.NULL) {
                            duty.dutyId = jsReader.nextString();
                        } else if (namePem.equals("name") && jsReader.peek() != JsonToken.NULL) {
                            duty.name = jsReader.nextString();
                        } else if (namePem.equals("comment") && jsReader.peek() != JsonToken.NULL) {
                            duty.comment = jsReader.nextString();
                        } else if (namePem.equals("media_id") && jsReader.peek() != JsonToken.NULL) {
                            duty.mediaId = jsReader.nextString();
                        } else {
                            jsReader.skipValue();
                        }
                    }
                    authInfo.authDutyList.add(duty);
                    jsReader.endObject();
                }
                jsReader.endArray();
            } else if (name.equals("authTypes") && jsReader.peek() != JsonToken.NULL) {
                
                    jsReader.beginArray();
                    while (jsReader.hasNext()) {
                        authInfo.authTypes.add(jsReader.nextString());
                    }
                    jsReader.endArray();
            } else if (name.equals("staturmconftype")) {
                    // The two conftype fields stay null until the reply supplies them; their
                    // values line up with StaturConfTypes and AmburmConfTypes.
                    authInfo.staturmconftype = jsReader.nextInt();
            } else if (name.equals("amburmconftype")) {
                    authInfo.amburmconftype = jsReader.nextInt();
            } else if (name.equals("captcha") && jsReader.peek() != JsonToken.NULL) {
                
                    jsReader.beginObject();
                    while (jsReader.hasNext()) {
                        String namePem = jsReader.nextName();
                        if (namePem.equals("isUseApi")) {
                                    authInfo.captcha.isUseApi = jsReader.nextBoolean();

                        } else if (namePem.equals( "mode")) {

                            // A null mode is consumed explicitly and passed as null, which
                            // fromRawValue maps to DISABLED.
                            String rawMode = null;
                            if (jsReader.peek() == JsonToken.NULL) {
                                jsReader.nextNull();
                            } else {
                                rawMode = jsReader.nextString();
                            }
                            authInfo.captcha.mode = CaptchaMode.fromRawValue(rawMode);

                        } else {
                            jsReader.skipValue();
                        }

                    }

                    jsReader.endObject();
            }
            else if (name.equals("geoip") && jsReader.peek() != JsonToken.NULL) {

                jsReader.beginObject();
                while (jsReader.hasNext()) {
                    String namePem = jsReader.nextName();
                    if (namePem.equals("use")) {

                        authInfo.geoip.use = jsReader.nextBoolean();

                    } else if (namePem.equals( "type")) {

                        // nextInt always yields a non-null value here, so unknown numbers such as
                        // 5 map to UNKNOWN and never reach the null branch.
                        authInfo.geoip.type = GeoipType.fromRawValue(jsReader.nextInt());

                    } else  if (namePem.equals("useGeoFilter")) {

                        authInfo.geoip.useGeoFilter = jsReader.nextBoolean();

                    } else {
                        jsReader.skipValue();
                    }

                }

                jsReader.endObject();
            }
            else {
                // Unknown top-level keys are skipped, so new server fields do not break parsing.
                jsReader.skipValue();
            }
        }
    }

    public void executeRequest(String serviceUrl) throws IOException, CustomNetworkRequest.ServiceUnavailableException, ServiceFailureException, JSONException, NoSuchAlgorithmException {
        URL url = new URL("https://" + serviceUrl + this.apiEndpoint());
        HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
        try {
            // Without a configured SSL context the connection keeps its default socket factory.
            SSLContext context = RequestHelper.getRequestHelper().getSSLContext();
            if (context != null) {
                connection.setSSLSocketFactory(context.getSocketFactory());
            }

            connection.setConnectTimeout(getRequestHelper().getConnectTimeout());
            connection.setReadTimeout(getRequestHelper().getReadTimeout());
            connection.setUseCaches(false);
            connection.setDoInput(true);
            // Must run before the output check: output is enabled only if this method turns it on,
            // and the base version does.
            this.setupRequestType(connection);
            if (connection.getDoOutput() && authModel != null) {
                writeRequest(authModel,  connection.getOutputStream());
            }

            // Non-200 handling: a status other than 401 throws ServiceUnavailableException. A 401
            // without a refresh token or without a refresh implementation throws
            // ServiceFailureException. Otherwise the controller's refreshToken runs and
            // executeRequest returns normally without parsing any reply.
            if (connection.getResponseCode() != 200) {
                String errorString = convertStreamToString(connection.getErrorStream());
                if (connection.getResponseCode() != 401) {
                    this.errorText = getErrorText(errorString);
                    errorsList = ErrorResponse.readErrorsFromJson(errorString);
                    throw new ServiceUnavailableException();
                }

                // refreshToken is never null, since AuthInfo initialises it to "" and both
                // constructors assign into it, so isEmpty is only checking for an empty string.
                if (this.getAuthInfo().refreshToken.isEmpty() || this.controller.getRefreshTokenImpl() == null) {
                    this.errorText = getErrorText(errorString);
                    errorsList = ErrorResponse.readErrorsFromJson(errorString);
                    throw new ServiceFailureException();
                }

                this.controller.getRefreshTokenImpl().refreshToken();
            } else {
                try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    readResponse(reader);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The default token request is a form-encoded POST; subclasses replace this to change the
     * method and headers and to decide whether a body is written.
     */
    protected void setupRequestType(HttpsURLConnection connection) throws ProtocolException {
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setDoOutput(true);
    }

    /**
     * Tries the inherited getError result first, then a "message" value through
     * getMessageFromDataJson, and finally returns "". An empty result makes the failure and
     * exception messages fall back to their defaults.
     */
    private String getErrorText(String errorString) {
        String errorDesc = this.getError(errorString);
        if (errorDesc != null) {
            return errorDesc;
        }

        errorDesc = this.getMessageFromDataJson(errorString, "message");
        if (errorDesc != null) {
            return errorDesc;
        }

        return "";
    }

    protected String apiEndpoint() throws UnsupportedEncodingException
    {
        return "/oauth2/token";
    }

    /**
     * A single instance per request: readData fills it in place and getAuthInfo returns this same
     * object.
     */
    private final AuthInfo authInfo = new AuthInfo();

    /**
     * An inner class, so it can only be created through an OAuthRequest; it holds the defaults
     * that apply when a reply leaves a field out.
     */
    public class AuthInfo
    {
        //Токен доступа
        public String accessToken = "";
        //Токен для перевыпуска
        public String refreshToken = "";
        //Код клиента
        public String clientId = "";
        //Тип отображения СНИЛС при регистрации
        public Integer showSnilsOnReg = 0;
        //Текст согласия на обработку персональных данных и условий пользования
        public String acceptTermsText = "";
        //Режим отображения формы добавления пациента в регистратуре
        public Integer addPatientMode = 0;
        //Отказаться от приема звонков, по умолчанию -1
        public Integer refuseCall = -1;
        //Отказаться от приема СМС, по умолчанию -1
        public Integer refuseSms = -1;
        //Тип согласия на обработку персональных данных
        public String confirmPersonalData  = "disabled";
        //Список разрешений пользователя
        public AuthPermissionList permissionList = new AuthPermissionList();
        //Список режимов самозаписи в online
        public AuthOnlineList onlineList = new AuthOnlineList();
        //Список дежурных режимов online
        public AuthDutyList authDutyList = new AuthDutyList();
        //Значения из StaturConfTypes
        public Integer staturmconftype;
        //Значения из AmburmConfTypes
        public Integer amburmconftype;
        //типы авторизации, для esia строка "esia"
        public AuthTypes authTypes = new AuthTypes();
        //настройки capcha {captcha: { isUseApi: bool, mode: enum(string): disabled - отключена, allEnabled - включена для всех}}
        public Captcha captcha = new Captcha();
        //настройки геоипа
        public Geoip geoip = new Geoip();

        /**
         * Returns the first entry with a matching mode, or null when none matches; for example
         * findOnlineMode(ONLINE_DUTY_MODE) looks for mode 2.
         */
        public AuthOnlineInfo findOnlineMode(int mode)
        {
            for (AuthOnlineInfo onlineInfo : this.onlineList) {
                if (onlineInfo.mode == mode) {
                    return onlineInfo;
                }
            }
            return null;
        }

        /**
         * A case-sensitive exact match against the parsed permission strings.
         */
        public Boolean existsPermission(String permissionCode)
        {
            for (String permission : this.permissionList) {
                if (permissionCode.equals(permission)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * True only if some auth type equals "esia" exactly; putting the literal first keeps a
         * null entry from throwing.
         */
        public Boolean isEsiaAuthEnabled() {
            for(String authType : this.authTypes) {
                if ("esia".equals(authType)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Reassigns the same values as the field initialisers, so a new AuthInfo always starts
         * with refuseCall and refuseSms at -1 and confirmPersonalData "disabled".
         */
        public AuthInfo()
        {
            showSnilsOnReg = 0;
            acceptTermsText = "";
            addPatientMode = 0;
            refuseCall = -1;
            refuseSms = -1;
            confirmPersonalData  = "disabled";
        }

    }

    public class AuthPermissionList extends ArrayList<String>  { }

    public class AuthType
    {
        public String type = "";
    }

    public class AuthTypes extends ArrayList<String> { }

    public class AuthOnlineInfo
    {
        //режим самозаписи
        public int mode = 0;
        //название
        public String name = "";
        //комментарий
        public String comment = "";
        //идентификатор медиа
        public String mediaId = "";
    }

    public class AuthOnlineList extends ArrayList<AuthOnlineInfo> { }

    public class AuthOnlineDuty {
        public String dutyId = "";
        public String name = "";
        public String comment = "";
        public String mediaId = "";
    }

    public class AuthDutyList extends ArrayList<AuthOnlineDuty> { }

    public AuthInfo getAuthInfo()
    {
        return authInfo;
    }

    /**
     * When the reply has no captcha object, the API flag stays false and the mode stays DISABLED.
     */
    public static class Captcha {
        public boolean isUseApi;
        public CaptchaMode mode;

        public Captcha() {
            isUseApi = false;
            mode = CaptchaMode.DISABLED;
        }
    }

    /**
     * When the reply has no geoip object, everything stays off and the type stays DISABLED.
     */
    public static class Geoip {
        public boolean use;
        public GeoipType type;
        public boolean useGeoFilter;

        public Geoip() {
            use = false;
            type = GeoipType.DISABLED;
            useGeoFilter = false;
        }
    }

    public enum CaptchaMode {
        UNKNOWN(""),
        DISABLED("disabled"),
        ALL_ENABLED("allEnabled");

        CaptchaMode(String value) {
            this.value = value;
        }

        public final String value;

        /**
         * Matching ignores case and runs over all values: "allEnabled" or "ALLENABLED" gives
         * ALL_ENABLED, and an unrecognised string gives UNKNOWN.
         */
        public static CaptchaMode fromRawValue(String rawValue) {
            // Null, empty or whitespace-only input returns DISABLED, so UNKNOWN's empty value is
            // never matched by the loop.
            if (rawValue == null || rawValue.isBlank()) {
                return DISABLED;
            }

            for (var mode : CaptchaMode.values()) {
                if (mode.value.equalsIgnoreCase(rawValue)) {
                    return mode;
                }
            }

            return UNKNOWN;
        }
    }
    public enum GeoipType {
        UNKNOWN(-1),
        DISABLED(0),
        ONLY_REGION_ENABLED(1),
        ALL_ENABLED(2);

        GeoipType(Integer value) {
            this.value = value;
        }

        public final Integer value;

        /**
         * Null means DISABLED; otherwise the number is compared with each value, so 1 gives
         * ONLY_REGION_ENABLED and -1 or any unlisted number gives UNKNOWN.
         */
        public static GeoipType fromRawValue(Integer rawValue) {
            if (rawValue == null) {
                return DISABLED;
            }

            for (var i : GeoipType.values()) {
                if (i.value.equals(rawValue)) {
                    return i;
                }
            }

            return UNKNOWN;
        }
    }

    public enum SHOW_SHILD_ON_REG {
        NO_SHOW(0),
        NOT_NECESSARY(1),
        NECESSARY(2);

        public final int value;

        SHOW_SHILD_ON_REG(int val) { this.value = val;}
    }

    public enum StaturConfTypes {
        ACCESS_DENY(0),
        NURSE(1),
        DOCTOR(2);

        public final int value;

        StaturConfTypes(int val) {
            this.value = val;
        }

    }

    public enum AmburmConfTypes {
        ACCESS_DENY(0);

        public final int value;

        AmburmConfTypes(int val) {
            this.value = val;
        }
    }

    /*
     * Режим онлайн по расписанию
     */
    public static final int ONLINE_SCHEDULED_MODE = 1;

    /*
     * Режим онлайн для дежурного врача
     */
    public static final int ONLINE_DUTY_MODE = 2;
}
