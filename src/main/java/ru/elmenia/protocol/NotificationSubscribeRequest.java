package ru.elmenia.protocol;

import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.Objects;

import org.json.JSONException;

import ru.elmenia.extended.ErrorResponse;

public class NotificationSubscribeRequest extends CustomNetworkRequest
{
    /**
     * Goes only into the Authorization header, never into the body; leaving it empty sends no
     * header.
     */
    public String accessToken = "";
    //Код клиента
    public String clientId = "";
    //Токен устройства для уведомлений
    public String token = "";
    //Идентификатор уведомления
    public String notificationId = "";

    /**
     * Always sent, unlike the optional notificationId and senderId.
     */
    public String platform = "android";
    //ИД отправителя
    public String senderId = "";

    private void writeRequest(OutputStream out) throws IOException {
        try (JsonWriter jsWriter = new JsonWriter(new OutputStreamWriter(out, "UTF-8")))
        {
            jsWriter.beginObject();
            // clientId must be decimal text that fits in a long: "42" is written as the JSON
            // number 42, while empty or non-numeric text throws NumberFormatException while the
            // body is being written.
            jsWriter.name("client_id").value(Long.parseLong(this.clientId));
            jsWriter.name("token").value(this.token);
            // An empty notificationId or senderId leaves its key out of the JSON entirely rather
            // than sending "".
            if (!Objects.equals(this.notificationId, "")) {
                jsWriter.name("notification_id").value(this.notificationId);
            }
            jsWriter.name("platform").value(this.platform);
            if (!Objects.equals(this.senderId, "")) {
                jsWriter.name("sender_id").value(this.senderId);
            }
            jsWriter.endObject();
        }
    }

    private void readResponse(InputStreamReader reader) throws IOException {
        try (JsonReader jsReader = new JsonReader(reader))
        {
            jsReader.beginObject();
            while (jsReader.hasNext()) {
                jsReader.nextName();
                jsReader.skipValue();
            }
            jsReader.endObject();
        }
    }

    public void executeRequest(String serviceUrl) throws IOException, ServiceUnavailableException, ServiceFailureException, ParseException, JSONException
    {
        URL url = new URL("https://" + serviceUrl + "/api/notification/subscribe");
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json");
            if (!Objects.equals(this.accessToken, "")) {
                connection.setRequestProperty("Authorization", "Bearer " + this.accessToken);
            }
            connection.setConnectTimeout(getRequestHelper().getConnectTimeout());
            connection.setReadTimeout(getRequestHelper().getReadTimeout());
            writeRequest(connection.getOutputStream());

            if (connection.getResponseCode() != 200) {
                // The error body is parsed into the inherited errorsList before the throw, so a
                // caller that catches the exception can still inspect the server's errors.
                errorsList = ErrorResponse.readErrorsFromJson(convertStreamToString(connection.getErrorStream()));
                throw new ServiceUnavailableException();
            }
            else {
                try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8"))
                {
                    readResponse(reader);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
    /**
     * Returns the same fixed text whatever the actual failure was.
     */
    @Override
    public String getFailureMessage() {
        return "Пользователь не авторизован, неверный логин или пароль";
    }
}
