/*
 * Sends a payment request as a form-encoded POST to the server's /api/payment path and keeps the
 * response body as text. The caller fills the public fields, calls executeRequest, and then reads
 * getResponseData. When an OAuth object is present, its access token goes in a Bearer header. A
 * gzip-encoded body is unpacked. A status other than 200 makes the error body parse into
 * errorsList as JSON, and ServiceUnavailableException is then thrown.
 */
package ru.elmenia.protocol;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;

import ru.elmenia.extended.ErrorResponse;
import ru.elmenia.medframework.SchedController;

public class PaymentLoadRequest
        extends CustomNetworkRequest
{
    public static final int LOAD_HTTP_SUCCESS = 200;

    public String pCode = "";

    public String filial = "";

    public String orderId = "";

    public String payProfileId = "";

    public Double payAmount = Double.valueOf(0.0D);

    public String payMethod = "";

    public String baseUrl = "";

    public String successUrl = "";

    public String errorUrl = "";

    private String requestUrl;

    private String responseData;

    private final SchedController controller;

    public PaymentLoadRequest(SchedController schedController) {
        // Stays empty until a request finishes with status 200.
        this.responseData = "";

        this.controller = schedController;
    }

    private void writeRequest(OutputStream out) throws IOException {
        Charset AllEncoding = Charset.forName("UTF-8");

        // Only the success and error URLs are URL-encoded; the other values are inserted as they
        // are, and payAmount uses Double.toString, e.g. 1500.0 appears as "1500.0".
        String requestText = "pcode=" + this.pCode + "&orderid=" + this.orderId + "&filial=" + this.filial +

                "&payprofileid=" + this.payProfileId + "&payamount=" + this.payAmount.toString() + "&paymethod=" + this.payMethod;

        // Each return URL is added only when it is non-empty.
        if (!this.successUrl.isEmpty()) {
            requestText = requestText + "&successurl=" + URLEncoder.encode(this.successUrl, "UTF-8");
        }

        if (!this.errorUrl.isEmpty()) {
            requestText = requestText + "&errorurl=" + URLEncoder.encode(this.errorUrl, "UTF-8");
        }

        out.write(requestText.getBytes(AllEncoding));
    }

    public void executeRequest(String serverName) throws IOException, CustomNetworkRequest.ServiceUnavailableException {
        // Stored before connecting, so getRequestUrl returns it even when the request fails.
        this.requestUrl = "https://" + serverName + "/api/payment";

        HttpURLConnection connection = (HttpURLConnection) (new URL(this.requestUrl)).openConnection();

        try {
            connection.setRequestMethod("POST");

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Accept-Encoding", "gzip");

            OAuthRequest oAuth = getController().getOAuth();
            if (oAuth != null)
            {
                connection.setRequestProperty("Authorization", "Bearer " + oAuth.getAuthInfo().accessToken);
            }

            connection.setConnectTimeout(getRequestHelper().getConnectTimeout());
            connection.setReadTimeout(getRequestHelper().getLoadTimeout());

            // The body must be written before getResponseCode, which is the call that sends the
            // request.
            writeRequest(connection.getOutputStream());

            int responseCode = connection.getResponseCode();

            if (responseCode != 200) {
                // A failed request has its body on the error stream instead of the input stream.
                String responseStr = convertStreamToString(connection.getErrorStream());

                this.errorsList = ErrorResponse.readErrorsFromJson(responseStr);

                throw new CustomNetworkRequest.ServiceUnavailableException(Integer.valueOf(responseCode));
            }

            // The content-encoding check ignores case; any other encoding is read through a plain
            // buffered stream.
            InputStream responseInputStream = "gzip".equalsIgnoreCase(connection.getContentEncoding()) ? new GZIPInputStream(connection.getInputStream(), 8192) : new BufferedInputStream(connection.getInputStream());

            try (ByteArrayOutputStream outStream = new ByteArrayOutputStream()) {

                byte[] byteArr = new byte[10240];
                try {
                    int sz;
                    // Copies in 10 KB chunks until read returns 0 or less, then decodes the
                    // collected bytes as UTF-8.
                    while ((sz = responseInputStream.read(byteArr)) > 0) {
                        outStream.write(byteArr, 0, sz);
                    }
                } finally {
                    responseInputStream.close();
                }

                this.responseData = new String(outStream.toByteArray(), "utf-8");
            }
        } finally {
            // Disconnects on success and on every thrown exception alike.
            connection.disconnect();
        }
    }

    public SchedController getController() {
        return controller;
    }

    public String getRequestUrl() {
        return this.requestUrl;
    }

    public String getResponseData() {
        return this.responseData;
    }
}
