package com.vc.listeners;

import android.view.View;

/** Click listeners shared by the rows of a conference participants list. */
public interface ContactElementClickListener {
    View.OnClickListener getAvatarClickListener();

    View.OnClickListener getDeleteNotificationClickListener();
}
