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

import org.json.JSONException;

public class NotificationRemoveRequest extends CustomNetworkRequest
{
    public String token = "";

    private void writeRequest(OutputStream out) throws IOException {
        // Try-with-resources closes the writer, which flushes and closes the connection's output
        // stream, so the whole body is sent before executeRequest asks for the response code.
        try (JsonWriter jsWriter = new JsonWriter(new OutputStreamWriter(out, "UTF-8")))
        {
            jsWriter.beginObject();
            jsWriter.name("token").value(this.token);
            jsWriter.endObject();
        }
    }

    /**
     * Every field is skipped, so the only effect is a check that the reply is a single JSON
     * object; anything else throws IOException or IllegalStateException.
     */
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
        URL url = new URL("https://" + serviceUrl + "/api/notification/remove");
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setConnectTimeout(getRequestHelper().getConnectTimeout());
            connection.setReadTimeout(getRequestHelper().getReadTimeout());
            writeRequest(connection.getOutputStream());

            // Any other status, including other 2xx codes, throws without reading the error body.
            if (connection.getResponseCode() != 200) {
                throw new ServiceUnavailableException();
            }
            else {
                try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8"))
                {
                    readResponse(reader);
                }
            }
        } finally {
            // Runs on every path, including the exception paths, so the connection is always
            // released.
            connection.disconnect();
        }
    }
}
