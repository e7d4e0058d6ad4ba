/*
 * Turns collections, arrays and java.net.URI objects into log text, and prints "null" for a null
 * argument in every case. Collections go through toArray into the Object[] overload, which, like
 * the int[] overload, relies on Arrays.toString. The URI dump writes the URI itself and then
 * labelled components, taking the path segments from an android.net.Uri parsed from the same
 * string.
 */
package com.vc.utils.log;

import android.net.Uri;

import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TextDumpHelper {

    static public String dump(Collection<?> collection){
        return collection==null?"null":dump(collection.toArray());
    }

    static public String dump(Object[] elements){
        return elements==null?"null":Arrays.toString(elements);
    }

    static public String dump(int[] data){
        return data==null?"null":Arrays.toString(data);
    }

    /**
     * Dumps all the printable URI attributes
     * @param uri
     * @return text with the URI attributes or "null"
     */
    static public String dump(URI uri){

        if (uri == null){
            return "null";
        }

        StringBuilder uriInfo = new StringBuilder();

        // The full URI string comes first, and the labelled fields follow it, each preceded by a
        // space.
        uriInfo.append(uri);

        String authority = null, fragment = null, host = null, path = null, query = null,
                rawAuthority = null, rawFragment = null, rawPath = null, rawQuery = null, rawSchemeSpecificPart = null,
                rawUserInfo = null, scheme = null, schemeSpecificPart = null, userInfo = null;
        int port = -1;
        String lastPathSegment = null;
        List<String> pathSegments = null;

        // Decoded components come from the plain getters, while the "encoded" labels below are
        // filled from the raw getters; absent components print as null.
        authority = uri.getAuthority();
        fragment = uri.getFragment();
        host = uri.getHost();
        path = uri.getPath();
        // getPort gives -1 when the URI has no port, and the log then shows that value.
        port = uri.getPort();
        query = uri.getQuery();
        rawAuthority = uri.getRawAuthority();
        rawFragment = uri.getRawFragment();
        rawPath = uri.getRawPath();
        rawQuery = uri.getRawQuery();
        rawSchemeSpecificPart = uri.getRawSchemeSpecificPart();
        rawUserInfo = uri.getRawUserInfo();
        scheme = uri.getScheme();
        schemeSpecificPart = uri.getSchemeSpecificPart();
        userInfo = uri.getUserInfo();

        // Path segments are taken from the android Uri parsed from the same string
        try {
            // A parse failure is only printed through printStackTraceI; lastPathSegment and
            // pathSegments then stay null, while the other fields are still appended.
            Uri androidUri = Uri.parse(uri.toString());
            lastPathSegment = androidUri.getLastPathSegment();
            pathSegments = androidUri.getPathSegments();
        } catch (Exception ex){
            AppLogger.printStackTraceI(ex);
        }

        uriInfo.append(" authority = ").append(authority);
        uriInfo.append(" encodedAuthority = ").append(rawAuthority);
        uriInfo.append(" encodedFragment = ").append(rawFragment);
        uriInfo.append(" encodedPath = ").append(rawPath);
        uriInfo.append(" encodedQuery = ").append(rawQuery);
        uriInfo.append(" encodedSchemeSpecificPart = ").append(rawSchemeSpecificPart);
        uriInfo.append(" encodedUserInfo = ").append(rawUserInfo);
        uriInfo.append(" fragment = ").append(fragment);
        uriInfo.append(" host = ").append(host);
        uriInfo.append(" lastPathSegment = ").append(lastPathSegment);
        uriInfo.append(" path = ").append(path);
        // The segment list prints through List.toString, for example [a, b] for the path /a/b.
        uriInfo.append(" pathSegments = ").append(pathSegments);
        uriInfo.append(" port = ").append(port);
        uriInfo.append(" query = ").append(query);
        uriInfo.append(" scheme = ").append(scheme);
        uriInfo.append(" schemeSpecificPart = ").append(schemeSpecificPart);
        uriInfo.append(" userInfo = ").append(userInfo);


        // Return the uri dump info to caller
        return uriInfo.toString();
    }
}
