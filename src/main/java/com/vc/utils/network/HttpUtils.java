/*
 * Static helpers that run HTTP requests through HttpURLConnection, with a fixed 30-second connect
 * and read timeout and optional header arrays matched by index. The POST path copies a caller's
 * stream into the request body. It returns the status code, the status message and, for success
 * codes, the response text. The GET path only sends the request and disconnects without reading
 * the reply. URL strings are parsed first, and parse and I/O failures are logged or shown rather
 * than thrown.
 */
package com.vc.utils.network;

import android.util.Log;
import android.util.Pair;

import com.vc.data.struct.DatedData;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;
import com.vc.utils.stream.StreamReader;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

public class HttpUtils {

    private static final String TAG = HttpUtils.class.getSimpleName();
    /**
     * Used for both the connect and the read timeout, so a stalled server ends the call with a
     * SocketTimeoutException after 30 000 ms; that is an IOException and is caught by the callers
     * below.
     */
    private static final int THIRTY_SECONDS_MS = 30 * 1000;

    private static String executeStringHttpRequest(String uri, String[] headerNames, String[] headerValues) {
        URL url = null;
        try {
            url = new URL(uri);
        } catch (MalformedURLException e) {
            AppLogger.printStackTraceI(e);
        }
        // A malformed URI leaves url null, so no request is made and null is returned.
        return url == null ? null : getStringFromHttpGetRequest(url, headerNames, headerValues);
    }

    public static String executeStringHttpRequest(String uri) {
        // A null URI returns null before any parsing is attempted.
        if(uri == null)
            return null;
        return executeStringHttpRequest(uri, null, null);
    }

    public static DatedData executeDatedDataHttpRequest(String tag, long dateMs, long contentLength) {
        Log.i("PrilaVelSDK", "No implementation searchByConferenceId");
        return null;
    }

    private static String getStringFromHttpGetRequest(URL uri, String[] headerNames, String[] headerValues) {
        Log.i("PrilaVelSDK", "No implementation searchByConferenceId");
        return null;
    }

    /**
     * Names and values are paired by index, so headerValues must be at least as long as
     * headerNames; extra values are ignored, and if either array is null no header is set.
     * setRequestProperty replaces an earlier value of the same name, so a repeated name keeps its
     * last value.
     */
    private static void setHeaders(String[] headerNames, String[] headerValues, HttpURLConnection connection) {
        if(headerNames!=null && headerValues!=null) {
            for(int i=0; i<headerNames.length; ++i) {
                connection.setRequestProperty(headerNames[i], headerValues[i]);
            }
        }
    }

    /**
     * Same index pairing as the HttpURLConnection overload; Java picks this one only when the
     * argument's static type is HttpsURLConnection.
     */
    private static void setHeaders(String[] headerNames, String[] headerValues, HttpsURLConnection connection) {
        if(headerNames!=null && headerValues!=null) {
            for(int i=0; i<headerNames.length; ++i) {
                connection.setRequestProperty(headerNames[i], headerValues[i]);
            }
        }
    }

    private static void httpGetRequest(URL uri, String[] headerNames, String[] headerValues) {
        TraceHelper.print("uri = " + uri);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) uri.openConnection();
            connection.setConnectTimeout(THIRTY_SECONDS_MS);
            connection.setReadTimeout(THIRTY_SECONDS_MS);
            setHeaders(headerNames, headerValues, connection);
            // getResponseCode forces the request to be sent and waits for the status line; the
            // code it returns is not used.
            connection.getResponseCode();
        } catch (IOException e) {
            AppLogger.e(TAG, "httpGetRequest: ", e);
        } finally {
            if (connection != null) {
                // Runs on success and on failure, so the connection is released either way.
                connection.disconnect();
            }
        }
    }

    /**
     * Returns ((status code, status message), body), or null when an exception is caught or the
     * body cannot be read.
     */
    public static Pair<Pair<Integer, String>, String> executeHttpPostRequest(final String url, String[] headerNames, String[] headerValues, InputStream inputStream) {

        HttpURLConnection urlConn = null;
        DataOutputStream printout = null;
        InputStream responseStream = null;

        try {

            /*server certificates are checked with the platform's default trust managers*/
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            // This replaces the default factory for every HttpsURLConnection opened afterwards in
            // the process, not only for this request.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            URL urlToRequest = new URL(url);

            urlConn = (HttpURLConnection) urlToRequest.openConnection();
            urlConn.setConnectTimeout(THIRTY_SECONDS_MS);
            urlConn.setReadTimeout(THIRTY_SECONDS_MS);
            setHeaders(headerNames, headerValues, urlConn);
            // Both settings must come before getOutputStream, which opens the connection; after
            // that the request method can no longer be changed.
            urlConn.setDoOutput(true);
            urlConn.setRequestMethod("POST");

            printout = new DataOutputStream(urlConn.getOutputStream());
            StreamReader.copyStream(inputStream, printout);

            printout.flush();
            // Closing the body stream before getResponseCode finishes the upload, so the server
            // can answer.
            printout.close();

            int responseCode = urlConn.getResponseCode();
            String responseMessage = urlConn.getResponseMessage();
            String response = "";

            // Only codes 1 to 299 read the body: 200 gives ((200, "OK"), text), while 404 gives
            // ((404, message), "") because getInputStream would throw for an error status.
            if ((responseCode > 0) && (responseCode < 300)) {
                responseStream = urlConn.getInputStream();
                response = StreamReader.stringFromStream(responseStream);
                // A null read result makes the whole call return null, even though a success
                // status arrived.
                if (response == null) return null;
            }

            return new Pair<>(new Pair<>(responseCode, responseMessage), response);

        } catch (SSLException e) {
            // TLS failures are shown to the user as a toast, other I/O failures only go to the
            // log, and all of them fall through to return null.
            AlertGenerator.showToast(e.getMessage());
        } catch (IOException e) {
            AppLogger.e(TAG, "executeHttpPostRequest: ", e);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            AppLogger.printStackTraceI(e);
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }

            // Reached even when a stream was never opened, in which case null is passed in.
            StreamReader.closeStream(printout);
            StreamReader.closeStream(responseStream);
        }

        return null;
    }

    public static void executeHttpRequest(String uri) {
        URL url = null;
        try {
            url = new URL(uri);
        } catch (MalformedURLException e) {
            AppLogger.printStackTraceI(e);
        }
        // A malformed URI is only logged, and no request is sent.
        if(url!=null)
            httpGetRequest(url, null, null);
    }
}
