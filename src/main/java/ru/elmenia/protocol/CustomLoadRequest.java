/*
 * Downloads content over HTTPS with a GET request whose path, query and file name come from
 * subclasses. executeRequest builds the URL, sets the optional SSL context and bearer token, and
 * reads the status code. Any code other than 200 or 303 becomes an exception built from the error
 * body. On 200 the body, gunzipped when needed, is streamed either into a UTF-8 string or into a
 * file in a download folder, and the running byte count goes to the listener. Results are kept in
 * fields that the getters read, so the getters are only meaningful after executeRequest has run.
 */
package ru.elmenia.protocol;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

import ru.elmenia.extended.ErrorResponse;
import ru.elmenia.medframework.RequestHelper;
import ru.elmenia.medframework.SchedController;

abstract public class CustomLoadRequest extends CustomNetworkRequest {
    private final SchedController controller;

    private String requestUrl = null;
    /**
     * Stays "" unless a 200 response is read in lrData mode.
     */
    private String responseData = "";
    private int responseCode = 0;
    /**
     * Stays null until a response arrives, and getResponseHeader returns "" while it is null.
     */
    private Map<String,List<String>> responseHeaderFields = null;

    public String getResponseHeader(String aHeader) {
        if (responseHeaderFields == null) {
            return "";
        }

        List<String> headerValues = responseHeaderFields.get(aHeader);
        if (headerValues == null) {
            return "";
        }
        // Returns the list's toString form, so two values "a" and "b" give "[a, b]" rather than
        // one joined value.
        return headerValues.toString();
    }

    /**
     * Режим загрузки контента, в зависимости от полученных данных,
     * следовательно и откликов-результатов
     */
    public enum LoadRequestMode {
        lrData,
        lrFile
    }

    /**
     * Текущий режим загрузки контента
     */
    private final LoadRequestMode mode;

    /**
     * 303 is treated as a non-error outcome, but no body is read for it.
     */
    public static final int LOAD_HTTP_REDIRECT = 303;
    public static final int LOAD_HTTP_SUCCESS = 200;

    public interface OnLoadProgressListener {
        public void onProgress(Integer aProgress);
    }

    /**
     * The mode is fixed here and decides whether a 200 body ends up in responseData or in
     * responseFile.
     */
    public CustomLoadRequest(SchedController aController, LoadRequestMode aMode) {
        this.controller = aController;
        this.mode = aMode;
    }

    private String stripReservedChars(String aFileName) {
        // Each of \ / : * ? " < > | becomes a space, then runs of spaces collapse and the ends are
        // trimmed; "a/b: c" becomes "a b  c" and then "a b c".
        String firstResult = aFileName.replaceAll("[\\\\/:*?\"<>|]", " ");
        return firstResult.replaceAll(" +", " ").trim();
    }

    public void executeRequest(String aServerUrl, File aExternalFilesPath,
                               OnLoadProgressListener aLoadResultHandler)
            throws IOException, ServiceParserException, ServiceUnavailableException {
        requestUrl = "https://" + aServerUrl + getUrlExtraPath();
        HttpsURLConnection requestConnection;
        requestConnection = (HttpsURLConnection) (new URL(requestUrl + "?" + getUrlParams())).openConnection();

        try {

            // The socket factory is replaced only when the helper supplies a context; otherwise
            // the connection's default is kept.
            final SSLContext sslContext = RequestHelper.getRequestHelper().getSSLContext();
            if (sslContext != null) {
                requestConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            }

            // Redirects are not followed, so a 303 reaches the switch below as is.
            requestConnection.setInstanceFollowRedirects(false);
            requestConnection.setRequestMethod("GET");
            requestConnection.setDoInput(true);

            requestConnection.setUseCaches(false);

            // The Authorization header is added only when the controller has an OAuth object.
            final OAuthRequest OAuth = getController().getOAuth();
            if (OAuth != null) {
                requestConnection.setRequestProperty("Authorization",
                        "Bearer " + OAuth.getAuthInfo().accessToken);
            }

            // Both timeouts must be set before getResponseCode, which is the call that actually
            // sends the request.
            requestConnection.setConnectTimeout(getRequestHelper().getConnectTimeout());
            requestConnection.setReadTimeout(getRequestHelper().getLoadTimeout());
            responseCode = requestConnection.getResponseCode();

            // Headers are stored for every status, including errors, so getResponseHeader also
            // works after a thrown exception.
            responseHeaderFields = requestConnection.getHeaderFields();

            switch (responseCode) {
                case LOAD_HTTP_SUCCESS:
                case LOAD_HTTP_REDIRECT:
                    break;
                default:
                    String errorString = null;
                    try {
                        // If the error body parses as JSON with a string "data" field, that text
                        // becomes a ServiceParserException. A JSONException skips the errorsList
                        // update and leads to ServiceUnavailableException carrying the status
                        // code.
                        String errorResponse = convertStreamToString(requestConnection.getErrorStream());
                        errorString = (new JSONObject(errorResponse)).getString("data");
                        // заполняем список ошибок
                        errorsList = ErrorResponse.readErrorsFromJson(errorResponse);
                    } catch (JSONException ignore) {
                    }
                    if (errorString != null) {
                        throw new ServiceParserException(errorString);
                    } else {
                        throw new ServiceUnavailableException(responseCode);
                    }
            }

            if (responseCode == LOAD_HTTP_SUCCESS) {

                InputStream iStreamResponse;
                // Only a gzip Content-Encoding is unpacked; any other encoding is read as raw
                // bytes.
                if ("gzip".equalsIgnoreCase(requestConnection.getContentEncoding())) {
                    iStreamResponse = new GZIPInputStream(requestConnection.getInputStream(), 8192);
                } else {
                    iStreamResponse = new BufferedInputStream(requestConnection.getInputStream());
                }

                switch (mode) {
                    case lrData:
                        try (ByteArrayOutputStream oStreamResponse = new ByteArrayOutputStream()) {
                            byte[] buffer = new byte[10240];
                            int bytesRead;
                            int totalWasRead = 0;
                            try {
                                // The loop stops when read returns 0 or -1. The listener gets the
                                // running total, so chunks of 10240 and 500 bytes report 10240 and
                                // then 10740.
                                while ((bytesRead = iStreamResponse.read(buffer)) > 0) {
                                    oStreamResponse.write(buffer, 0, bytesRead);
                                    totalWasRead += bytesRead;
                                    aLoadResultHandler.onProgress(totalWasRead);
                                }
                            } catch (Throwable e) {
                                // The input is closed before rethrowing, while try-with-resources
                                // closes the output stream.
                                iStreamResponse.close();
                                throw e;
                            }
                            iStreamResponse.close();

                            // The bytes are decoded as UTF-8 only after the whole body has been
                            // collected.
                            responseData = oStreamResponse.toString("utf-8");

                        }
                        break;
                    case lrFile:
                        String downloadPath = aExternalFilesPath + File.separator
                                + "Infoclinica" + File.separator + "Download";
                        File parentFolder = new File(downloadPath);
                        // папка должна быть пустая, можно удалять только файлы
                        if (parentFolder.exists()) {
                            for (String tmpFileName : parentFolder.list()) {
                                File tmpFile = new File(parentFolder, tmpFileName);
                                if (tmpFile.isFile()) {
                                    tmpFile.delete();
                                }
                            }
                        }
                        // файл сначала загружается под временным именем с расширением .download,
                        // затем переименовывается в итоговое
                        String downloadedFileName = stripReservedChars(getLoadFileName());
                        File currentFile = new File(downloadPath, downloadedFileName + ".download");
                        // mkdirs also creates a directory at the .download path itself. The
                        // exists/delete step below removes it, or a stale file, so createNewFile
                        // can start an empty file.
                        currentFile.mkdirs();
                        if (currentFile.exists()) {
                            currentFile.delete();
                        }
                        currentFile.createNewFile();
                        try (FileOutputStream oStreamResponse = new FileOutputStream(currentFile)) {
                            byte[] buffer = new byte[10240];
                            int bytesRead;
                            int totalWasRead = 0;
                            try {
                                while ((bytesRead = iStreamResponse.read(buffer)) > 0) {
                                    oStreamResponse.write(buffer, 0, bytesRead);
                                    totalWasRead += bytesRead;
                                    aLoadResultHandler.onProgress(totalWasRead);
                                }
                                // The data is written under the temporary name first, so the final
                                // name only appears once the stream has been fully copied.
                                oStreamResponse.flush();
                            } catch (Throwable e) {
                                iStreamResponse.close();
                                throw e;
                            }
                            iStreamResponse.close();

                            // Any existing file with the final name is removed before the rename,
                            // and responseFile is then pointed at the final path.
                            File resultFile = new File(downloadPath, downloadedFileName);
                            if (resultFile.exists()) {
                                resultFile.delete();
                            }
                            currentFile.renameTo(resultFile);
                            responseFile = resultFile;
                        } catch (IOException ex) {
                            // An IOException while writing or closing deletes the partial
                            // .download file before it is rethrown.
                            currentFile.delete();
                            throw ex;
                        }
                        break;
                    default:
                        break;
                }
            }

        } finally {
            // The connection is disconnected on every exit, whether normal or by exception.
            requestConnection.disconnect();
        }
    }

    /**
     * Вернуть имя файла, предназначенное для загрузки результатов с контента для загрузки
     *
     * @return имя файла
     */
    abstract public String getLoadFileName();

    public SchedController getController() {
        return controller;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseData() {
        return responseData;
    }

    /**
     * Ответ сервера, если ответ - файл
     */
    public File responseFile = null;

    public File getResponseFile() {
        return responseFile;
    }

    /**
     * Дополнительная часть URL, уточняющая пулл для загрузки контента
     *
     * @return дополнительная часть URL
     */
    abstract public String getUrlExtraPath();

    /**
     * Дополнительные параметры отправляемые на сервер
     * @return строка параметров
     */
    abstract public String getUrlParams();
}
