/*
 * Builds a geo URI that runs a map search for this URL-encoded string.
 */
package ru.elmenia.utils

import android.net.Uri

fun String.toGeoUri(): Uri {
    return Uri.parse("geo:0,0?q=${Uri.encode(this)}")
}
