/*
 * Looks up one duty by dutyId with a single HTTPS GET, then either fills one reused
 * DutySearchResponce object or throws. executeRequest builds the URL and asks for gzip. When the
 * controller has OAuth data it also adds a bearer token. On HTTP 200 it unpacks the body and
 * passes it to readResponse, which streams the JSON 'data' object into dutySearchResponce. On any
 * other status it stores the code and error text in RequestStatusInfo, then throws
 * ServiceFailureException for 401 or ServiceUnavailableException otherwise. Set dutyId before
 * calling executeRequest, and read the results through the getters afterwards.
 */
package ru.elmenia.protocol;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import ru.elmenia.custom.CustomCheckDataItem;
import ru.elmenia.extended.ErrorResponse;
import ru.elmenia.medframework.SchedController;

/**
 Поиск дежурных специалистов
 */
@SuppressWarnings("unused")
public class DutySearchRequest extends CustomNetworkRequest {

    /**
     Контроллер запроса
     */
    private final SchedController controller;

    /**
     * executeRequest uses this controller to get the OAuth data for the Authorization header.
     */
    public SchedController getController() {
        return controller;
    }

    /**
     Конструктор
     @param controller контроллер
     */
    public DutySearchRequest( final SchedController controller ) {
        // The controller is stored as given; executeRequest calls getOAuth on it, so it must not
        // be null when a request runs.
        this.controller = controller;
    }

    /**
     Удачный результат запроса
     */
    public static final String REQUEST_SUCCESS = "1";

    /**
     Идентификатор дежурства для поиска
     */
    public String dutyId = "";

    /**
     Объект ответа запроса поиска дежурства
     */
    public class DutySearchResponce {
        /**
         * Each field keeps its current value when its key is missing from the reply. The same
         * instance is reused on every call, so a repeated executeRequest overwrites only the keys
         * that the new reply contains.
         */
        public int filial = 0;
        public int dCode = 0;
        public Date date = null;
        public String st = "";
        public String en = "";
        public int schedIdent = 0;
        public int onlineType = 0;
        public String dName = "";
        public String depName = "";
        public String depNum = "";
        public int price =0;
    }

    /**
     Результат обработки запроса
     */
    public class RequestStatusInfo extends CustomCheckDataItem {
        /**
         Код статуса ответа на запрос
         */
        public String statusCode = "";
        /**
         Комментарий к коду
         */
        public String statusText = "";

        /**
         * isSuccess and isInternalError both read this value; nothing in this class assigns it.
         */
        public String spResult = ""; // Результаты запроса (1) - успешно, иначе - ошибка

        public String spComment = ""; // Комментарий в случае ошибки

        /**
         Запрос выполнен нормально?
         @return да / нет
         */
        public Boolean isSuccess() {
            // The result is true only for the exact string "1"; for example "01" or " 1" give
            // false.
            return spResult.equals( REQUEST_SUCCESS );
        }

        /**
         Ошибка присходит на стороне сервиса?
         @return да / нет
         */
        public Boolean isInternalError() {
            // spResult must be an integer string, or parseInt throws NumberFormatException. For
            // example "-3" gives true, while "1" and "0" give false.
            return Integer.parseInt( spResult ) < 0;
        }
    }

    /**
     Описание объекта ответа сервиса
     */
    private final DutySearchResponce dutySearchResponce = new DutySearchResponce();

    /**
     Возвращает описание объекта ответа сервиса
     @return описание объекта ответа сервиса
     */
    public DutySearchResponce getDutySearchResponce() {
        return dutySearchResponce;
    }

    /**
     Результат загрузки
     */
    private RequestStatusInfo statusInfo = null;

    /**
     Возвращает результат загрузки
     @return результат загрузки
     */
    public RequestStatusInfo getStatusInfo() {
        // The object is created on first use, so callers and the error branch of executeRequest
        // always get a non-null instance and share it.
        if ( statusInfo == null ) {
            statusInfo = new RequestStatusInfo();
        }
        return statusInfo;
    }

    /**
     * Формат поля 'date'
     */
    private final SimpleDateFormat DateFormat = new SimpleDateFormat( "yyyyMMdd" );

    /**
     * Reads the reply as a stream and copies only the known keys under the top-level "data" object
     * into dutySearchResponce. Every other value is skipped, because JsonReader needs each value
     * consumed before it can move to the next name.
     */
    private void readResponse( InputStreamReader isReader ) throws IOException {
        // Closing the JsonReader also closes isReader; the caller closes it again in its own
        // try-with-resources.
        try ( JsonReader jr = new JsonReader( isReader ) ) {
            // The reply must start with a JSON object; if it does not, beginObject throws.
            jr.beginObject();
            while ( jr.hasNext() ) {
                String name = jr.nextName();
                if ( name.equals( "data" ) ) {
                    jr.beginObject();
                    while ( jr.hasNext() ) {
                        name = jr.nextName();
                        // For st, en, dname, depname and depnum the peek check sends a JSON null
                        // to the final skipValue branch. The null is consumed and the field keeps
                        // its old value, which is an empty string by default.
                        if ( name.equals( "filial" ) ) {
                            dutySearchResponce.filial = jr.nextInt();
                        } else if ( name.equals( "dcode" ) ) {
                            dutySearchResponce.dCode = jr.nextInt();
                        } else if ( name.equals( "date" ) ) {
                            try {
                                // A string that does not match yyyyMMdd is only printed as a stack
                                // trace, so date keeps its earlier value (null at first) and
                                // parsing goes on.
                                dutySearchResponce.date = DateFormat.parse( jr.nextString() );
                            } catch ( ParseException e ) {
                                e.printStackTrace();
                            }
                        } else if ( name.equals( "st" ) && jr.peek() != JsonToken.NULL ) {
                            dutySearchResponce.st = jr.nextString();
                        } else if ( name.equals( "en" ) && jr.peek() != JsonToken.NULL ) {
                            dutySearchResponce.en = jr.nextString();
                        } else if ( name.equals( "schedident" ) ) {
                            dutySearchResponce.schedIdent = jr.nextInt();
                        } else if ( name.equals( "onlinetype" ) ) {
                            dutySearchResponce.onlineType = jr.nextInt();
                        } else if ( name.equals( "dname" ) && jr.peek() != JsonToken.NULL ) {
                            dutySearchResponce.dName = jr.nextString();
                        } else if ( name.equals( "depname" ) && jr.peek() != JsonToken.NULL ) {
                            dutySearchResponce.depName = jr.nextString();
                        } else if ( name.equals( "depnum" ) && jr.peek() != JsonToken.NULL ) {
                            dutySearchResponce.depNum = jr.nextString();
                        } else if ( name.equals( "priceInfo" ) ) {
                            // Only "price" is taken from the nested priceInfo object; its other
                            // members are skipped so the matching endObject can succeed.
                            jr.beginObject();
                            while ( jr.hasNext() ) {
                                name = jr.nextName();
                                if ( name.equals( "price" ) ) {
                                    dutySearchResponce.price = jr.nextInt();
                                } else
                                    jr.skipValue();
                            }
                            jr.endObject();
                        } else
                            jr.skipValue();
                    }
                } else {
                    // Top-level members other than "data" are skipped whole, including nested
                    // objects or arrays.
                    jr.skipValue();
                }
            }
        }
    }

    /**
     Выполняет запрос
     @param server имя хоста
     @throws IOException пробрасывает исключения
     */
    public void executeRequest( final String server ) throws IOException, CustomNetworkRequest.ServiceUnavailableException, CustomNetworkRequest.ServiceFailureException, JSONException, NoSuchAlgorithmException {

        // dutyId is put into the query string exactly as stored, so it must be set before this
        // call.
        URL url = new URL( "https://" + server + "/api/duty/search?dutyId=" + dutyId);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        try {
            urlConnection.setRequestMethod( "GET" );
            urlConnection.setDoInput( true );
            urlConnection.setUseCaches(false);
            // The gzip header is set by hand, so the body is decompressed below after checking
            // Content-Encoding.
            urlConnection.setRequestProperty( "Accept-Encoding", "gzip" );
            // The Authorization header is sent only when the controller has OAuth data.
            OAuthRequest auth = getController().getOAuth();
            if ( auth != null ) {
                urlConnection.setRequestProperty( "Authorization", "Bearer " + auth.getAuthInfo().accessToken );
            }
            // Both timeouts come from the inherited request helper and are in milliseconds, as
            // HttpURLConnection expects.
            urlConnection.setConnectTimeout( getRequestHelper().getConnectTimeout() );
            urlConnection.setReadTimeout( getRequestHelper().getLoadTimeout() );

            // Only 200 counts as success. Any other status, including other 2xx codes such as 204,
            // goes to the error branch.
            if ( urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK ) {
                FilterInputStream is;
                // The stream is wrapped in GZIPInputStream with an 8192-byte buffer only when the
                // server marks the body as gzip, compared without regard to case; otherwise it is
                // just buffered.
                if ( "gzip".equalsIgnoreCase( urlConnection.getContentEncoding() ) ) {
                    is = new GZIPInputStream( urlConnection.getInputStream(), 8192 );
                } else {
                    is = new BufferedInputStream( urlConnection.getInputStream() );
                }
                // The body is decoded as UTF-8 before JSON parsing.
                try ( InputStreamReader isReader = new InputStreamReader( is, "UTF-8" ) ) {
                    readResponse( isReader );
                }
            } else {
                // The status code is stored before the body is read, so it is kept even when
                // parsing the error body throws.
                getStatusInfo().statusCode = String.valueOf( urlConnection.getResponseCode() );
                FilterInputStream is;
                if ( "gzip".equalsIgnoreCase( urlConnection.getContentEncoding() ) ) {
                    is = new GZIPInputStream( urlConnection.getErrorStream(), 8192 );
                } else {
                    is = new BufferedInputStream( urlConnection.getErrorStream() );
                }
                // Тело ошибки читается один раз и разбирается дважды
                String errorString = convertStreamToString(is);
                // If the error body is not a JSON object, an IOException or JSONException is thrown
                // here. Except for a 401, it propagates instead of the service exceptions below.
                try {
                    errorsList = ErrorResponse.readErrorsFromJson(errorString);
                    getStatusInfo().statusText = getErrorMessageFromJson(errorString);
                } catch ( IOException | JSONException e ) {
                    if ( urlConnection.getResponseCode() != HttpURLConnection.HTTP_UNAUTHORIZED ) {
                        throw e;
                    }
                }

                // This branch never returns normally. A 401 becomes ServiceFailureException, and
                // every other non-200 status becomes ServiceUnavailableException.
                if ( urlConnection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED ) {
                    throw new CustomNetworkRequest.ServiceFailureException();
                }
                throw new CustomNetworkRequest.ServiceUnavailableException();
            }

        } finally {
            // The connection is released on every path, including when an exception is thrown.
            urlConnection.disconnect();
        }
    }

    /**
     * Takes the error text from data.message or data["password.password"]. If both are present,
     * whichever comes later in key order overwrites the other. For example
     * {"data":{"message":"Bad"}} gives "Bad". With neither key the result is an empty string, and
     * getJSONObject throws JSONException when data is not an object.
     */
    protected String getErrorMessageFromJson( String errorString ) throws JSONException{
        JSONObject object = new JSONObject( errorString );
        String retValue = "";
        for( Iterator<String> it = object.keys(); it.hasNext();){
            String key = it.next();
            if ( key.equals( "data" )) {
                JSONObject jSubObject = object.getJSONObject( key );
                for( Iterator<String> subIt = jSubObject.keys(); subIt.hasNext();){
                    String subKey = subIt.next();
                    if ( subKey.equals( "message" )) {
                        retValue = jSubObject.getString( subKey );
                    } else if ( subKey.equals("password.password") )
                        retValue = jSubObject.getString( subKey );
                }
            }
        }
        return retValue;
    }

}
