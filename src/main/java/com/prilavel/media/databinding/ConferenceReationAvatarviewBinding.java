/*
 * Binds the conference reaction avatar layout: a RelativeLayout root with an AvatarView found by
 * id avatar and an ImageView found by id reaction. Either inflate overload creates the tree and
 * delegates to bind, which looks up avatar first and reaction second and builds the binding only
 * when both exist.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;
import com.vc.gui.views.AvatarView;

public final class ConferenceReationAvatarviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AvatarView avatar;

    @NonNull
    public final ImageView reaction;

    private ConferenceReationAvatarviewBinding(@NonNull RelativeLayout rootView,
                                               @NonNull AvatarView avatar, @NonNull ImageView reaction) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.reaction = reaction;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConferenceReationAvatarviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConferenceReationAvatarviewBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; when attachToParent is true it must be non-null,
        // because addView below is called on it.
        View root = inflater.inflate(R.layout.conference_reation_avatarview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConferenceReationAvatarviewBinding bind(@NonNull View rootView) {
        int id;
        // A missing avatar breaks out before reaction is searched, so the message names avatar
        // even if both are absent.
        missingId: {
            id = R.id.avatar;
            AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.reaction;
            ImageView reaction = ViewBindings.findChildViewById(rootView, id);
            if (reaction == null) {
                break missingId;
            }

            // Both views were found; the root is cast to RelativeLayout and throws
            // ClassCastException if it is another type.
            return new ConferenceReationAvatarviewBinding((RelativeLayout) rootView, avatar,
                    reaction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
