/*
 * Binds the conference footer layout: a ConstraintLayout root holding five ConferenceButton views
 * with ids cam, hangup, mic, settings_btn and speaker. inflate builds the view tree and passes its
 * root to bind, which resolves each button by id and builds the binding only when every one is
 * present. The root is also exposed as conferenceFooterRoot, which bind takes from the root itself
 * rather than by lookup.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.ConferenceButton;

public final class ConferenceFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConferenceButton cam;

    /**
     * Same object as getRoot(); filled by a cast of the root, not an id lookup.
     */
    @NonNull
    public final ConstraintLayout conferenceFooterRoot;

    @NonNull
    public final ConferenceButton hangup;

    @NonNull
    public final ConferenceButton mic;

    @NonNull
    public final ConferenceButton settingsBtn;

    @NonNull
    public final ConferenceButton speaker;

    private ConferenceFooterBinding(@NonNull ConstraintLayout rootView, @NonNull ConferenceButton cam,
                                    @NonNull ConstraintLayout conferenceFooterRoot,
                                    @NonNull ConferenceButton hangup, @NonNull ConferenceButton mic,
                                    @NonNull ConferenceButton settingsBtn,
                                    @NonNull ConferenceButton speaker) {
        this.rootView = rootView;
        this.cam = cam;
        this.conferenceFooterRoot = conferenceFooterRoot;
        this.hangup = hangup;
        this.mic = mic;
        this.settingsBtn = settingsBtn;
        this.speaker = speaker;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConferenceFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConferenceFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; if attachToParent is true it must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.conference_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConferenceFooterBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to the id it searched for, so the
        // exception below names the first missing button in the order cam, hangup, mic,
        // settings_btn, speaker.
        missingId: {
            id = R.id.cam;
            ConferenceButton cam = ViewBindings.findChildViewById(rootView, id);
            if (cam == null) {
                break missingId;
            }

            // Not a lookup, so id keeps the cam id here; a root that is not a ConstraintLayout
            // throws ClassCastException instead of the missing-view error.
            ConstraintLayout conferenceFooterRoot = (ConstraintLayout) rootView;

            id = R.id.hangup;
            ConferenceButton hangup = ViewBindings.findChildViewById(rootView, id);
            if (hangup == null) {
                break missingId;
            }

            id = R.id.mic;
            ConferenceButton mic = ViewBindings.findChildViewById(rootView, id);
            if (mic == null) {
                break missingId;
            }

            id = R.id.settings_btn;
            ConferenceButton settingsBtn = ViewBindings.findChildViewById(rootView, id);
            if (settingsBtn == null) {
                break missingId;
            }

            id = R.id.speaker;
            ConferenceButton speaker = ViewBindings.findChildViewById(rootView, id);
            if (speaker == null) {
                break missingId;
            }

            return new ConferenceFooterBinding((ConstraintLayout) rootView, cam,
                    conferenceFooterRoot, hangup, mic, settingsBtn, speaker);
        }
        // For example, if mic and speaker are both absent, the break at the mic check leaves id as
        // R.id.mic and only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
