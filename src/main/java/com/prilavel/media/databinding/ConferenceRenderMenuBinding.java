/*
 * Binds the conference render menu layout: a LinearLayout root, also published as
 * conferenceRenderRoot, holding a ListView found by id list. Both inflate overloads end in bind,
 * which returns the binding when the list is present and otherwise throws a NullPointerException
 * naming list.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class ConferenceRenderMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same view as getRoot(); bind fills it from the root, not by lookup.
     */
    @NonNull
    public final LinearLayout conferenceRenderRoot;

    @NonNull
    public final ListView list;

    private ConferenceRenderMenuBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout conferenceRenderRoot, @NonNull ListView list) {
        this.rootView = rootView;
        this.conferenceRenderRoot = conferenceRenderRoot;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConferenceRenderMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConferenceRenderMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; a true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.conference_render_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConferenceRenderMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before id is assigned, which the compiler accepts because id is read
            // only after a break, and the only break follows the list id assignment; a root that
            // is not a LinearLayout throws ClassCastException here.
            LinearLayout conferenceRenderRoot = (LinearLayout) rootView;

            id = R.id.list;
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            return new ConferenceRenderMenuBinding((LinearLayout) rootView, conferenceRenderRoot,
                    list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
