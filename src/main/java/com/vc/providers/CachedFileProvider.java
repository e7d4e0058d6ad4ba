/*
 * Serves files from the app cache directory through a read-only content provider whose URIs carry
 * a single path segment naming the file. attachInfo builds the matcher from the authority declared
 * for the provider. getType and openFile both reject URIs that the matcher does not accept.
 * Insert, update, delete and query are no-ops returning null or 0.
 */
package com.vc.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class CachedFileProvider extends ContentProvider {

    private static final int CODE_IMAGE = 1;
    private UriMatcher uriMatcher;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        String authority = info.authority;
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "*", CODE_IMAGE);
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        if (uriMatcher.match(uri) != CODE_IMAGE) {
            return null;
        }

        String uriString = uri.toString();
        // The MIME type comes only from the file extension in the URI string. An unknown extension
        // yields null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uriString);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (uriMatcher.match(uri) != CODE_IMAGE) {
            throw new FileNotFoundException("Unsupported uri: " + uri.toString());
        }

        String key = uri.getLastPathSegment();
        File imgFile =  new File(getContext().getCacheDir(), key);

        // Only files inside the cache directory may be served
        try {
            String cachePath = getContext().getCacheDir().getCanonicalPath();
            // Comparing canonical paths resolves ".." and links, so a key that leads outside the
            // cache is rejected. Adding the separator stops a sibling directory whose name merely
            // starts with the cache path from passing.
            if (!imgFile.getCanonicalPath().startsWith(cachePath + File.separator)) {
                throw new FileNotFoundException("Unsupported uri: " + uri.toString());
            }
        } catch (IOException e) {
            throw new FileNotFoundException("Unsupported uri: " + uri.toString());
        }

        // The mode argument is not used; the file is always opened read-only.
        return ParcelFileDescriptor.open(imgFile, ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
