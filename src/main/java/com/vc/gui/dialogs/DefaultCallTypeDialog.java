/*
 * Shows a dialog that asks the user to pick a default audio or video call type, styled to match
 * the saved app theme and the hosting activity's colors. alertDefaultCallType first picks a light
 * or dark builder, then inflates the layout, colors the views and wires both buttons to the
 * caller's listener. Only then does it create and show the dialog; each button reports its choice
 * and dismisses.
 */
package com.vc.gui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prilavel.media.R;
import com.vc.data.preference.PreferencesManager;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.model.VCEngine;

public class DefaultCallTypeDialog {

    private View view;
    private TextView tvTitle;
    private TextView tvText;
    private AlertDialog alert;
    private TextView btnAskEachTime;
    private TextView btnSelect;
    /**
     * Read by initUi to choose the title, so it must be assigned before initUi runs.
     */
    private boolean isAudio;

    public interface OnClickListener{
        void onAskEachTimeClick();
        void onSelectClick();
    }

    public void alertDefaultCallType(Activity activity, boolean isAudio, DefaultCallTypeDialog.OnClickListener onClickListener) {
        AlertDialog.Builder builder = initAlertDialog(activity);
        this.isAudio = isAudio;

        initUi();
        setTheme(activity);

        // The lambdas read alert only when clicked, which happens after create and show below have
        // assigned it.
        btnSelect.setOnClickListener((l) -> {
            onClickListener.onSelectClick();
            alert.dismiss();
        });

        btnAskEachTime.setOnClickListener((l) -> {
            onClickListener.onAskEachTimeClick();
            alert.dismiss();
        });

        builder.setView(view);

        alert = builder.create();
        alert.show();
    }

    private void initUi() {
        // Inflates with the application context and a null parent; the view is attached to the
        // dialog later by setView.
        LayoutInflater inflater = (LayoutInflater) VCEngine.appInfo().getAppCtx().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dialog_default_call_type, null);

        tvTitle = view.findViewById(R.id.title);
        tvTitle.setText(isAudio ? VCEngine.appInfo().getAppCtx().getResources().getString(R.string.select_audio_call)
                : VCEngine.appInfo().getAppCtx().getResources().getString(R.string.select_video_call));

        tvText = view.findViewById(R.id.text);

        btnAskEachTime = view.findViewById(R.id.btnAskEachTime);
        btnSelect = view.findViewById(R.id.btnSelect);
    }

    private void setTheme(Activity activity) {
        // The activity is cast to ThemeChangeListener, so an activity that does not implement it
        // fails here with ClassCastException.
        tvTitle.setTextColor(((ThemeChangeListener)activity).getColorAttr(R.attr.primaryText));
        tvText.setTextColor(((ThemeChangeListener)activity).getColorAttr(R.attr.primaryText));
        btnAskEachTime.setTextColor(((ThemeChangeListener)activity).getColorAttr(R.attr.primary_1));
        btnSelect.setTextColor(((ThemeChangeListener)activity).getColorAttr(R.attr.primary_1));
    }

    private AlertDialog.Builder initAlertDialog(Activity activity) {
        // Only a saved theme equal to THEME_DARK gives the dark rounded style; any other value,
        // including a missing one, gives the light style.
        return !new PreferencesManager(VCEngine.appInfo().getAppCtx()).getSavedTheme(true).equals("THEME_DARK")
                ? new AlertDialog.Builder(activity, R.style.DialogRoundLight)
                : new AlertDialog.Builder(activity, R.style.DialogRoundDark);

    }
}
