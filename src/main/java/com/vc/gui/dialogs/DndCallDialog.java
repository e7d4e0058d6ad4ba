/*
 * Warns that the chosen contact has do-not-disturb status and offers either to open a chat with
 * them or to place the call anyway. The constructor carries the peer id, the call type and a flag
 * that is passed on to the call action. onSaveInstanceState and onCreateView round-trip these
 * values through the saved state, so a fragment recreated with the no-arg constructor still has
 * them. Either button ends by dismissing the dialog and finishing the hosting activity.
 */
package com.vc.gui.dialogs;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.prilavel.media.R;
import com.vc.data.chat.ChatIntentData;
import com.vc.events.CustomIntent;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.logic.actions.ContactActions;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.model.ActivitySwitcher;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;

public class DndCallDialog extends DialogFragment implements View.OnClickListener, ThemeChangeListener {

    /**
     * Keys for the saved-state bundle; the values are read back at the top of onCreateView.
     */
    private static final String KEY_PEER_ID = "peedId";
    private static final String KEY_IS_AUDIO_CALL = "isAudioCall";
    private static final String KEY_AFTER_PERMISSION = "afterPermission";
    private String peedId;
    private Boolean isAudioCall;
    private Boolean afterPermission;
    private MaterialButton btnCall;
    private MaterialButton btnChat;
    private TextView message;
    private ViewGroup rootView;

    /**
     * Used on first creation; the system recreates the fragment through the empty constructor
     * below, and the fields then come from the saved bundle.
     */
    public DndCallDialog(String peedId, Boolean isAudioCall, Boolean afterPermission) {
        this.peedId = peedId;
        this.isAudioCall = isAudioCall;
        this.afterPermission = afterPermission;
    }

    public DndCallDialog() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PEER_ID, peedId);
        outState.putBoolean(KEY_IS_AUDIO_CALL, isAudioCall);
        outState.putBoolean(KEY_AFTER_PERMISSION, afterPermission);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            peedId = savedInstanceState.getString(KEY_PEER_ID);
            isAudioCall = savedInstanceState.getBoolean(KEY_IS_AUDIO_CALL);
            afterPermission = savedInstanceState.getBoolean(KEY_AFTER_PERMISSION);
        }
        final View rootView = inflater.inflate(R.layout.dnd_call_dialog_layout, null, false);
        this.rootView = rootView.findViewById(R.id.container);
        this.message = rootView.findViewById(R.id.message);
        // The warning text embeds the contact's display name, looked up from the peer id.
        final String buddyName = LibUtils.getInstance().getDisplayName(peedId);
        final String messageText = requireContext().getString(R.string.profile_status_dnd_warning, buddyName);
        message.setText(messageText);


        // Makes the window background transparent so only the tinted root layout shows, and drops
        // the title bar; skipped when the fragment has no dialog window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        this.btnCall = rootView.findViewById(R.id.btnCall);
        this.btnChat = rootView.findViewById(R.id.btnChat);

        btnCall.setOnClickListener(this);
        btnChat.setOnClickListener(this);

        rootView.setBackgroundTintList(ColorStateList.valueOf(getBackgroundColor()));
        setTheme();
        return rootView;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == btnChat.getId()) {
            final Intent intent = new Intent(requireActivity(),
                    VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
            // Opens the main activity with chat data for this peer's chat; REORDER_TO_FRONT brings
            // an existing instance forward rather than starting a new one.
            final ChatIntentData data = new ChatIntentData(ChatManagerHelper.getChatIdByPeerId(peedId), true, peedId);
            intent.putExtra(CustomIntent.EXTRA_CHAT_INTENT, data);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (v.getId() == btnCall.getId()) {
            // Goes through the call confirmation path with the stored call type and flag.
            ContactActions.makeCallConfirm(requireContext(), peedId, isAudioCall, afterPermission);

        }
        // Runs after either button, so the hosting activity closes whichever choice was made.
        dismiss();
        requireActivity().finish();
    }

    @Override
    public void setTheme() {
        // Applies the interface's default theming first, then sets the button, message and title
        // colors from the theme.
        ThemeChangeListener.super.setTheme();
        btnChat.setBackgroundTintList(ColorStateList.valueOf(getPrimaryColor()));
        btnCall.setTextColor(getPrimaryColor());
        message.setTextColor(getPrimaryTextColor());
        ((TextView) rootView.findViewById(R.id.title)).setTextColor(getPrimaryTextColor());
    }
}
