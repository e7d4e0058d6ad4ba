/*
 * Fetches the current conference's schedule from the web service and stores it in the Schedule
 * singleton. start launches a dedicated HandlerThread and posts one job to it. That job reads the
 * site URL and access token, takes the conference id from the join URL, sends a GET and parses the
 * JSON body. Because the thread is started inside start, each instance can be started only once; a
 * second Thread.start throws IllegalThreadStateException.
 */
package com.vc.tasks;

import android.os.Handler;
import android.os.HandlerThread;

import com.vc.data.Schedule;
import com.vc.jnilib.FSM;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;
import com.vc.utils.network.Auth;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConferenceTask {

    private final String TAG = "GetConferenceTask";
    private HandlerThread handlerThread = new HandlerThread("GetConferenceTask");
    private Handler handler;

    public GetConferenceTask() {
    }

    public void start() {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String site_url = FSM.GetProperty("site_url");
                // A missing or empty site URL is only logged; the request continues, new URL
                // rejects the URL for lacking a protocol, and the catch below handles the
                // MalformedURLException.
                if (site_url == null || site_url.isEmpty()) {
                    AppLogger.i(TAG, "site_url is empty!");
                }

                HttpURLConnection huc = null;
                try {
                    String signedToken = Auth.getInstance().getAccessToken();
                    // Without an access token in Auth, which GetTokenTask fills, the job returns
                    // before any request is made.
                    if (signedToken == null) return;

                    String amppUrl = VCEngine.getManagers().getAppLogic().getConferenceManager().getJoinUrl();
                    if (amppUrl == null) return;

                    // Takes everything after the last slash: a join URL ending in "/conf/12345"
                    // gives "12345", and a URL with no slash is used whole because lastIndexOf
                    // returns -1.
                    String confId = amppUrl.substring(amppUrl.lastIndexOf("/") + 1);

                    final String connectString = site_url + "/api/v3.5/conferences/" + confId + "?access_token=" + signedToken ;
                    final URL url = new URL(connectString);

                    huc = (HttpURLConnection)url.openConnection();
                    huc.setRequestMethod("GET");

                    int statusCode = huc.getResponseCode();
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        AppLogger.i(TAG, "HTTP response status " + statusCode);

                        BufferedReader in = new BufferedReader(new InputStreamReader(huc.getInputStream()));
                        String inputLine;
                        StringBuffer content = new StringBuffer();
                        // Lines are joined without separators, which is enough for the JSON parser
                        // below.
                        while ((inputLine = in.readLine()) != null) {
                            content.append(inputLine);
                        }

                        in.close();

                        getConfEndTimeFromJson(content.toString());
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

                // Lets the thread finish any pending messages and then exit, since this job is the
                // only work posted to it.
                handlerThread.quitSafely();
            }
        });
    }

    /**
     * Reads conference.schedule and copies its five fields into Schedule in order. A missing key
     * or wrong type throws JSONException after the earlier setters have run, so Schedule may be
     * left partly updated.
     */
    private void getConfEndTimeFromJson(String stringObject) {
        try {
            JSONObject jsn = new JSONObject(stringObject);
            JSONObject conference = jsn.getJSONObject("conference");
            JSONObject schedule = conference.getJSONObject("schedule");

            Schedule.getInstance().setType(schedule.getInt("type"));
            Schedule.getInstance().setStartTime(schedule.getLong("start_time"));
            Schedule.getInstance().setTimeOffset(schedule.getLong("time_offset"));
            Schedule.getInstance().setSpecialTimeOffset(schedule.getLong("special_time_offset"));
            Schedule.getInstance().setDuration(schedule.getLong("duration"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
