/*
 * Binds the background-chooser popup layout, whose LinearLayout root holds a GridLayout, a
 * TextView and a MaterialCardView. inflate turns the layout resource into views and hands the root
 * to bind, which looks up each child by id in a fixed order and builds the binding only when all
 * three are found.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.prilavel.media.R;

public final class ChooseBackgroundPopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GridLayout grid;

    @NonNull
    public final TextView label;

    @NonNull
    public final MaterialCardView popupRoot;

    /**
     * Same object as getRoot(): bind fills it by casting the root view rather than by an id
     * lookup, so it can never be reported missing.
     */
    @NonNull
    public final LinearLayout root;

    private ChooseBackgroundPopupBinding(@NonNull LinearLayout rootView, @NonNull GridLayout grid,
                                         @NonNull TextView label, @NonNull MaterialCardView popupRoot,
                                         @NonNull LinearLayout root) {
        this.rootView = rootView;
        this.grid = grid;
        this.label = label;
        this.popupRoot = popupRoot;
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChooseBackgroundPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseBackgroundPopupBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params; attaching happens below and
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.choose_background_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseBackgroundPopupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run grid, label, popupRoot; the first one missing stops the chain, so the
            // exception names only that id even if later ones are missing too.
            id = R.id.grid;
            GridLayout grid = ViewBindings.findChildViewById(rootView, id);
            if (grid == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.popupRoot;
            MaterialCardView popupRoot = ViewBindings.findChildViewById(rootView, id);
            if (popupRoot == null) {
                break missingId;
            }

            // Taken from the root itself, so id is not changed here and no lookup can fail for it;
            // a root that is not a LinearLayout throws ClassCastException.
            LinearLayout root = (LinearLayout) rootView;

            return new ChooseBackgroundPopupBinding((LinearLayout) rootView, grid, label, popupRoot,
                    root);
        }
        // Reached only through a break, after id was set to the failing lookup's id;
        // getResourceName turns it into a package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
