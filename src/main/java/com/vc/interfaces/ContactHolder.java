package com.vc.interfaces;

import androidx.annotation.NonNull;

/** A list row holder that knows the contact it shows and its view type. */
public interface ContactHolder {
    int getViewType();

    @NonNull
    String getContactId();
}
