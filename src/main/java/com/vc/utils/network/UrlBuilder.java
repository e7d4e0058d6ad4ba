/*
 * Builds and takes apart URL strings: it adds or replaces single query parameters, appends path
 * segments and rebuilds a URL from a base plus name/value pairs. The rebuilders parse the base
 * with java.net.URI into scheme, host, port, path, query and fragment. They re-encode the given
 * pairs as UTF-8 form text, optionally keep the base's own query in front, and reassemble the
 * string before parsing it into an android.net.Uri. Parse failures are absorbed: rebuilding yields
 * null, while the readers yield empty lists or strings.
 */
package com.vc.utils.network;

import android.net.Uri;
import android.text.TextUtils;

import com.prilavel.media.R;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TextDumpHelper;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UrlBuilder {

    public final static String EMPTY_STRING = "";
    private static final String TAG = UrlBuilder.class.getSimpleName();

    /**
     * URL_TAG is the map key that carries the base URL in the map-only getParametrizedUrl
     * overload.
     */
    private static final String VERSION_TAG = "version", LANG_TAG = "lang", URL_TAG = "url";

    private static final String NAME_VALUE_SEPARATOR = "=";
    private static final String PARAMETER_SEPARATOR = "&";

    public static String makeNotNull(String str) {
        String result = str == null ? EMPTY_STRING : str;
        AppLogger.d(TAG, "makeNotNull: " + result);
        return result;
    }

    public static String addLangParameter(String url) {

        // Uses the device's default locale at call time, which gives a lowercase code such as "en"
        // or "de".
        String appLang = Locale.getDefault().getLanguage();

        return addParameter(url, LANG_TAG, appLang);
    }

    public static String addVersionParameter(String url) {
        String ver_name = VCEngine.appInfo().getAppCtx().getString(R.string.version_name);

        // An empty version resource leaves the URL unchanged instead of adding "version=".
        if (ver_name != null && !ver_name.equals(EMPTY_STRING)) {
            return addParameter(url, VERSION_TAG, ver_name);
        }
        return url;
    }

    public static String addParameter(String url, String parameterName, String parameterValue) {
        if (url != null && url.length() > 0) {

            List<UrlPair> urlPairList = getUrlQueryList(url);

            while (removeParameter(parameterName, urlPairList));

            // The loop above removes each existing pair with this name, one per pass, so the new
            // pair appears once and last.
            urlPairList.add(UrlPair.createUrlPair(parameterName, parameterValue));

            // existing is false because urlPairList already holds the old query; passing true
            // would repeat every old pair.
            url = getParametrizedUrl(url, urlPairList, false);
        }

        return url;
    }

    /**
     * If the string does not parse, null is passed on to the dump helper.
     */
    public static String dump(String url) {
        URI uri = null;

        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
        }

        return TextDumpHelper.dump(uri);
    }

    /**
     * Uri.Builder.appendPath encodes the segment and adds the separating slash; a null or empty
     * URL is returned unchanged.
     */
    public static String addPathSegment(String url, String segment) {
        if (!TextUtils.isEmpty(url)) {
            return Uri.parse(url)
                    .buildUpon()
                    .appendPath(segment)
                    .build()
                    .toString();
        } else {
            return url;
        }
    }

    /**
     * Removes only the first match and returns at once, so the for-each iterator is never advanced
     * after the list changes, which avoids a ConcurrentModificationException; callers loop to
     * remove every match.
     */
    private static boolean removeParameter(String parameterName, List<UrlPair> urlPairList) {
        for (UrlPair pair : urlPairList) {
            if (pair.getName().equals(parameterName)) {
                urlPairList.remove(pair);
                return true;
            }
        }

        return false;
    }

    /**
     * A null map gives null; with existing true the base URL's query is kept in front of the new
     * pairs, otherwise it is dropped.
     */
    public static String getParametrizedUrl(String basicUrl, Map<String, String> parameters, boolean existing) {
        if (parameters == null) {
            return null;
        }

        List<UrlPair> urlPairs = hashMapToHttpParams(parameters);

        return getParametrizedUrl(basicUrl, urlPairs, existing);
    }

    public static Uri getParametrizedUri(String basicUrl, Map<String, String> parameters, boolean existing) {
        if (parameters == null) {
            return null;
        }

        List<UrlPair> urlPairs = hashMapToHttpParams(parameters);


        return getParametrizedUri(basicUrl, urlPairs, existing);
    }

    public static Uri getParametrizedUri(String basicUrl, List<UrlPair> urlPairs, boolean existing) {
        return createParamUri(basicUrl, urlPairs, existing);
    }

    public static String getParametrizedUrl(String basicUrl, List<UrlPair> urlPairs, boolean existing) {
        Uri uri = createParamUri(basicUrl, urlPairs, existing);

        if (uri == null) {
            return null;
        }

        return uri.toString();
    }

    /**
     * Changes the caller's map: the "url" entry is taken out as the base, and the remaining
     * entries become the query.
     */
    public static String getParametrizedUrl(Map<String, String> parameters, boolean existing) {
        //hashMap delete key 'url' if exists
        String basicUrl = parameters.get(URL_TAG);
        parameters.remove(URL_TAG);

        return getParametrizedUrl(basicUrl, parameters, existing);
    }

    /**
     * Pair order follows the map's iteration order, so the parameter order in the URL depends on
     * the map type passed in.
     */
    private static List<UrlPair> hashMapToHttpParams(Map<String, String> map) {
        List<UrlPair> urlPairs = new ArrayList<>(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            urlPairs.add(UrlPair.createUrlPair(entry.getKey(), entry.getValue()));
        }
        return urlPairs;
    }

    private static Uri createParamUri(String initialUrl, List<? extends UrlPair> parameters, boolean existing) {
        Uri uri;

        try {
            URI _uri = new URI(initialUrl);
            String query = _uri.getQuery();
            String _query = format(parameters, "UTF-8");

            if (existing && query != null && query.length() != 0) {
                _query = query + PARAMETER_SEPARATOR + _query;
            }

            uri = createURI(_uri.getScheme(), _uri.getHost(), _uri.getPort(),
                    _uri.getPath(), _query, _uri.getFragment());

            AppLogger.d(TAG, "createParamUri: Authority " + uri.getAuthority());

            AppLogger.i(TAG, "Creation Uri: " + uri);
        } catch (URISyntaxException uriSyntaxException) {
            AppLogger.i(TAG, "Creation Uri: Bad Uri");
            uri = null;
        }

        return uri;
    }

    private static Uri createURI(String scheme, String host, int port, String path, String query, String fragment)
            throws URISyntaxException {
        StringBuilder sb = new StringBuilder();

        if (host != null) {
            if (scheme != null) {
                sb.append(scheme);
                sb.append("://");
            }
            sb.append(host);
            if (port > 0) {
                sb.append(':');
                sb.append(port);
            }
        }

        if (path == null || !path.startsWith("/")) {
            sb.append('/');
        }
        if (path != null) {
            sb.append(path);
        }
        if (query != null) {
            sb.append('?');
            sb.append(query);
        }
        if (fragment != null) {
            sb.append('#');
            sb.append(fragment);
        }

        return Uri.parse(sb.toString());
    }

    /**
     * Values are not decoded. "a=1&b" gives {a="1", b=""}, and "a=1=2" keeps only "1" because of
     * the split. A repeated name keeps its last value.
     */
    public static Map<String, String> getQueryMap(String query) {
        String[] params = query.split(PARAMETER_SEPARATOR);
        Map<String, String> map = new HashMap<>();
        for (String param : params) {
            String[] nameValue = param.split(NAME_VALUE_SEPARATOR);
            String name = nameValue.length > 0 ? nameValue[0] : EMPTY_STRING;
            String value = nameValue.length > 1 ? nameValue[1] : EMPTY_STRING;
            map.put(name, value);
        }
        return map;
    }

    /**
     * Copies into a new list, so the caller can change the result freely; an empty or path-less
     * URL gives an empty list.
     */
    public static List<String> getUrlPathSegmentList(String urlString) {
        List<String> returnURLPathSegmentList = new ArrayList<>();

        List<String> fullPathSegmentList = Uri.parse(urlString).getPathSegments();

        if (fullPathSegmentList != null) {
            returnURLPathSegmentList.addAll(fullPathSegmentList);
        }
        return returnURLPathSegmentList;
    }

    /**
     * A parse failure or a missing query both give an empty, growable list, so addParameter can
     * append to it directly.
     */
    public static List<UrlPair> getUrlQueryList(String urlString) {
        List<UrlPair> returnUrlQueryList = new ArrayList<>();
        URI uri;
        List<UrlPair> temp;

        try {
            uri = new URI(urlString);
            temp = getQueryList(uri.getQuery());
            if (temp != null) {
                returnUrlQueryList = temp;
            }
        } catch (URISyntaxException e) {
        }

        return returnUrlQueryList;
    }

    public static String getAnchor(String urlString) {
        if (urlString != null) {
            int indexOfSharp = urlString.indexOf('#');
            if (indexOfSharp != -1) return urlString.substring(indexOfSharp + 1);
        }
        return EMPTY_STRING;
    }

    /**
     * Splits on '&' only; pairs that UrlPair reports as not valid are dropped. Null or empty input
     * returns null, which getUrlQueryList replaces with an empty list.
     */
    private static List<UrlPair> getQueryList(String encodedQuery) {
        if (encodedQuery == null || encodedQuery.length() == 0) {
            return null;
        }

        String[] args = encodedQuery.split(PARAMETER_SEPARATOR);
        List<UrlPair> urlQueryList = new ArrayList<>();

        for (String arg : args) {
            UrlPair pair = UrlPair.convertToUrlPair(arg);

            if (pair.isValid()) {
                urlQueryList.add(pair);
            }
        }

        return urlQueryList;
    }

    /**
     * A separator goes before every pair except the first, and a null value becomes an empty one:
     * [("q", "a b"), ("n", null)] gives "q=a+b&n=", because URLEncoder turns spaces into '+'.
     */
    private static String format(List<? extends UrlPair> parameters, String encoding) {
        final StringBuilder result = new StringBuilder();
        for (final UrlPair parameter : parameters) {
            final String encodedName = encode(parameter.getName(), encoding);
            final String value = parameter.getValue();
            final String encodedValue = value != null ? encode(value, encoding) : "";
            if (result.length() > 0) {
                result.append(PARAMETER_SEPARATOR);
            }
            result.append(encodedName);
            result.append(NAME_VALUE_SEPARATOR);
            result.append(encodedValue);
        }
        return result.toString();
    }

    /**
     * Java requires every platform to support UTF-8, so with the "UTF-8" used here the checked
     * exception is not expected; it is wrapped as an unchecked one.
     */
    private static String encode(String content, String encoding) {
        try {
            return URLEncoder.encode(content, encoding);
        } catch (UnsupportedEncodingException problem) {
            throw new IllegalArgumentException(problem);
        }
    }
}
