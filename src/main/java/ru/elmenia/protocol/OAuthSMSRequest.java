package ru.elmenia.protocol;

import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStreamReader;

import ru.elmenia.medframework.SchedController;
import ru.elmenia.utils.ReadDataUtils;

/**
 * Начало входа по SMS: телефон (и при необходимости ФИО и дата рождения) уходят на
 * /oauth2/authorize/init, сервер присылает код в SMS и токен rToken, с которым вход завершает
 * {@link OAuthSMSCompleteRequest}.
 */
public class OAuthSMSRequest extends OAuthRequest {

    /**
     * Ответ на начало входа по SMS.
     */
    public static class AuthSmsInit {
        public String rToken = "";
    }

    private final AuthSmsInit authSmsInit = new AuthSmsInit();

    public OAuthSMSRequest(@NonNull IAuthRequests.AuthLoginSMSModel model, SchedController schedController) {
        super(model, "", schedController);
    }

    public AuthSmsInit getAuthSmsInit() {
        return authSmsInit;
    }

    /**
     * rToken читается из корня ответа или из его объекта data.
     */
    @Override
    protected void readResponse(@NonNull InputStreamReader reader) throws IOException {
        ReadDataUtils.readData(reader, this::readSmsInit);
    }

    private void readSmsInit(JsonReader jsonReader) throws IOException {
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name.equals("rToken") && jsonReader.peek() == JsonToken.STRING) {
                authSmsInit.rToken = jsonReader.nextString();
            } else if (name.equals("data") && jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                jsonReader.beginObject();
                readSmsInit(jsonReader);
                jsonReader.endObject();
            } else {
                jsonReader.skipValue();
            }
        }
    }

    @NonNull
    @Override
    protected String apiEndpoint() {
        return "/oauth2/authorize/init";
    }
}
