/*
 * Builds a one-line diagnostic string from an intent's data Uri. The Uri's own text comes first,
 * followed by 17 " name = value" pairs for its parts, with encoded and decoded forms side by side.
 */
package com.vc.events;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

public class Data {
	
	/**
	 * A null intent yields an empty string. An intent with no data yields just "null", because
	 * StringBuilder appends a null object as that text and the parts are skipped.
	 */
	public static String dumpData(Intent intent) {
		StringBuilder builder= new StringBuilder();
		
		if(intent != null) {
			Uri uri=intent.getData();
			
			builder.append(uri);
			
			if(uri != null){
				String authority=uri.getAuthority();
				String encodedAuthority=uri.getEncodedAuthority();
				String encodedFragment=uri.getEncodedFragment();
				String encodedPath=uri.getEncodedPath();
				String encodedQuery=uri.getEncodedQuery();
				String encodedSchemeSpecificPart=uri.getEncodedSchemeSpecificPart();
				String encodedUserInfo=uri.getEncodedUserInfo();
				String fragment=uri.getFragment();
				String host=uri.getHost();
				String lastPathSegment=uri.getLastPathSegment();
				String path=uri.getPath();
				List<String> pathSegments=uri.getPathSegments();
				// Android's Uri returns -1 here when no port is given, so "port = -1" means the
				// port is absent.
				int port=uri.getPort();
				String query=uri.getQuery();
				String scheme=uri.getScheme();
				String schemeSpecificPart=uri.getSchemeSpecificPart();
				String userInfo=uri.getUserInfo();

				builder.append(" authority = ").append(authority);
				builder.append(" encodedAuthority = ").append(encodedAuthority);
				builder.append(" encodedFragment = ").append(encodedFragment);
				builder.append(" encodedPath = ").append(encodedPath);
				builder.append(" encodedQuery = ").append(encodedQuery);
				builder.append(" encodedSchemeSpecificPart = ").append(encodedSchemeSpecificPart);
				builder.append(" encodedUserInfo = ").append(encodedUserInfo);
				builder.append(" fragment = ").append(fragment);
				builder.append(" host = ").append(host);
				builder.append(" lastPathSegment = ").append(lastPathSegment);
				builder.append(" path = ").append(path);
				// The segment list prints in List form, for example "[a, b]" for the path "/a/b".
				builder.append(" pathSegments = ").append(pathSegments);
				builder.append(" port = ").append(port);
				builder.append(" query = ").append(query);
				builder.append(" scheme = ").append(scheme);
				builder.append(" schemeSpecificPart = ").append(schemeSpecificPart);
				builder.append(" userInfo = ").append(userInfo);
			}
		}
		
		return builder.toString();
	}
}
