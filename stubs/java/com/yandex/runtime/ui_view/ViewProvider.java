/*
 * Stand-in for Yandex MapKit's ViewProvider (MapKit is not served by the registry here). Only the
 * members this app calls: carries the Android view a placemark is drawn with.
 */
package com.yandex.runtime.ui_view;

import android.view.View;

public class ViewProvider {

    private final View view;

    public ViewProvider(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
