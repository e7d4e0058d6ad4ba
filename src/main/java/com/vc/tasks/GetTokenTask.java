/*
 * Obtains an OAuth2 access token from the web service and stores it, with its companion fields, in
 * the Auth singleton, where GetConferenceTask reads it. start launches a dedicated HandlerThread
 * and posts one job to it. That job POSTs the JSON body built by getData to the token endpoint
 * and, on HTTP 200, parses the reply with fillAuthFromJson. The thread is started inside start, so
 * each instance can be started only once.
 */
package com.vc.tasks;

import android.os.Handler;
import android.os.HandlerThread;

import com.vc.data.contacts.MyProfile;
import com.vc.jnilib.FSM;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;
import com.vc.utils.network.Auth;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenTask {

    private final String TAG = "GetTokenTask";
    private final int THIRTY_SECONDS_MS = 30 * 1000;
    private HandlerThread handlerThread = new HandlerThread("GetTokenTask");
    private Handler handler;

    public GetTokenTask() {
    }

    public void start() {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String site_url = FSM.GetProperty("site_url");
                // A missing or empty value is only logged; new URL then rejects the URL for
                // lacking a protocol, and the IOException catch handles it.
                if (site_url == null || site_url.isEmpty()) {
                    AppLogger.i(TAG, "site_url is empty!");
                }

                HttpURLConnection huc = null;
                try {
                    final String connectString = site_url + "/oauth2/v1/token";
                    final URL url = new URL(connectString);
                    huc = (HttpURLConnection)url.openConnection();
                    // Output must be enabled before getOutputStream is called, and the body is
                    // written before getResponseCode, which sends the request and reads the reply.
                    huc.setDoOutput(true);
                    huc.setDoInput(true);
                    huc.setRequestMethod("POST");
                    huc.addRequestProperty("Content-Type", "application/json");
                    // Both the connect timeout and the read timeout are set, so reading the
                    // response does not wait indefinitely.
                    huc.setConnectTimeout(THIRTY_SECONDS_MS);
                    huc.setReadTimeout(THIRTY_SECONDS_MS);

                    try (OutputStream os = huc.getOutputStream()) {
                        // Encoded as UTF-8 to match the JSON content type; try-with-resources
                        // closes the stream before the status is read.
                        byte[] input = getData().getBytes(StandardCharsets.UTF_8);
                        os.write(input, 0, input.length);
                    }

                    int statusCode = huc.getResponseCode();
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        AppLogger.i(TAG, "HTTP response status " + statusCode);

                        BufferedReader in = new BufferedReader(new InputStreamReader(huc.getInputStream()));
                        String inputLine;
                        StringBuffer content = new StringBuffer();
                        // Lines are joined without separators, which is enough for the JSON
                        // parser.
                        while ((inputLine = in.readLine()) != null) {
                            content.append(inputLine);
                        }

                        in.close();

                        fillAuthFromJson(content.toString());
                    } else {
                        AppLogger.i(TAG, "Invalid HTTP response status code " + statusCode + " from web service server.");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (huc != null) {
                        huc.disconnect();
                    }
                }

                // Stops the looper after this single job, so the thread does not stay alive.
                handlerThread.quitSafely();
            }
        });
    }

    /**
     * Builds the grant request from the current login session key and the user's own id. A
     * JSONException from put is wrapped in RuntimeException, which the IOException catch in run
     * does not handle.
     */
    private String getData() throws UnsupportedEncodingException {
        JSONObject jsn = new JSONObject();
        try {
            String login_session_key = VCEngine.getManagers().getAppLogic().getJniManager().GetLoginSessionKey();
            String my_id = MyProfile.getMyId();

            jsn.put("grant_type", "client_secretkey");
            jsn.put("client_id", "YOUR_CLIENT_ID");
            jsn.put("call_id", my_id);
            jsn.put("k", login_session_key);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return jsn.toString();
    }

    /**
     * org.json getString coerces numbers, so a numeric expires_in still arrives as a string. The
     * five fields are set in order, so a missing key throws after earlier fields are stored and
     * leaves Auth partly updated.
     */
    private void fillAuthFromJson(String stringObject) {
        try {
            JSONObject jsn = new JSONObject(stringObject);
            Auth.getInstance().setAccessToken(jsn.getString("access_token"));
            Auth.getInstance().setExpiresIn(jsn.getString("expires_in"));
            Auth.getInstance().setTokenType(jsn.getString("token_type"));
            Auth.getInstance().setScope(jsn.getString("scope"));
            Auth.getInstance().setRefreshToken(jsn.getString("refresh_token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
