/*
 * A bar that inflates a status line, an optional icon and a text button, and offers setters for
 * each of them. The caller supplies the button's click listener. getJniManager looks up the native
 * manager through VCEngine on each call.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilavel.media.R;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.VCEngine;

public class ConferenceSnackBar extends FrameLayout {
    ImageView icon;
    TextView status;
    TextView txtButton;

    public ConferenceSnackBar(Context context) {
        super(context);
        init();
    }

    public ConferenceSnackBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init () {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.conference_snack_bar, this);
        status = root.findViewById(R.id.status_text);
        txtButton = root.findViewById(R.id.txt_button);
        icon = root.findViewById(R.id.snackbar_image);
    }

    protected JniMethodConvention getJniManager() {
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }

    /**
     * Only the text button is clickable; a new listener replaces the previous one.
     */
    public void setOnClick(View.OnClickListener listener) {
        txtButton.setOnClickListener(listener);
    }

    /**
     * Hides the icon with GONE, so the text takes up its space.
     */
    public void setTextWithoutIcon(String text, String button) {
        icon.setVisibility(View.GONE);
        status.setText(text);
        txtButton.setText(button);
    }

    /**
     * The icon parameter is a drawable resource id. The icon is made visible again after any
     * earlier setTextWithoutIcon call.
     */
    public void setTextAndIcon(String text, String button, int icon) {
        this.icon.setVisibility(View.VISIBLE);
        this.icon.setImageResource(icon);
        this.status.setText(text);
        txtButton.setText(button);
    }
}
