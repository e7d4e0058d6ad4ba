/*
 * Binds the conference audio view layout: a RelativeLayout root with a ListView found by id
 * audio_list. Callers either inflate the layout through one of the inflate overloads or pass an
 * existing tree to bind; both routes return a binding holding the root and the list.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ConferenceAudioViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView audioList;

    private ConferenceAudioViewBinding(@NonNull RelativeLayout rootView,
            @NonNull ListView audioList) {
        this.rootView = rootView;
        this.audioList = audioList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConferenceAudioViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConferenceAudioViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent without adding it; adding is done only below, and requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.conference_audio_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConferenceAudioViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.audio_list;
            ListView audioList = ViewBindings.findChildViewById(rootView, id);
            if (audioList == null) {
                break missingId;
            }

            // Reached only when audio_list was found; a root that is not a RelativeLayout throws
            // ClassCastException.
            return new ConferenceAudioViewBinding((RelativeLayout) rootView, audioList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
