/*
 * Holds the title and click action for one row of the conference more menu.
 */
package com.prilavel.sdk.presentation.views;

import android.view.View;

public class TCExtraButton {

    private String title;
    private View.OnClickListener action;

    public TCExtraButton(String title, View.OnClickListener action) {
        this.title = title;
        this.action = action;
    }

    public View.OnClickListener getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }
}
