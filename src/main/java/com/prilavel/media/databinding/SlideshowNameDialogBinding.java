/*
 * Binds the slideshow_name_dialog layout, a RelativeLayout root with five required descendants:
 * two RelativeLayouts held as cancelButton and startButton, an EditText, and two TextViews. Either
 * inflate overload creates the tree and passes its root to bind. bind resolves each descendant by
 * id and stores them all in final fields, and stops with an exception if any is absent. Callers
 * get the descendants as public fields and the root from getRoot.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class SlideshowNameDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout cancelButton;

    @NonNull
    public final EditText slideshowNameEdt;

    @NonNull
    public final RelativeLayout startButton;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private SlideshowNameDialogBinding(@NonNull RelativeLayout rootView,
                                       @NonNull RelativeLayout cancelButton, @NonNull EditText slideshowNameEdt,
                                       @NonNull RelativeLayout startButton, @NonNull TextView subtitle,
                                       @NonNull TextView title) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.slideshowNameEdt = slideshowNameEdt;
        this.startButton = startButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlideshowNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideshowNameDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root layout params suited to
        // that parent. Attaching afterward keeps it under this method's control, and needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.slideshow_name_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlideshowNameDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // Lookups run in a fixed order and id is reassigned before each one. When several
            // views are missing, the message names the earliest in this order; with both
            // slideshow_name_edt and title absent, the exception reports slideshow_name_edt.
            id = R.id.cancel_button;
            RelativeLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.slideshow_name_edt;
            EditText slideshowNameEdt = ViewBindings.findChildViewById(rootView, id);
            if (slideshowNameEdt == null) {
                break missingId;
            }

            id = R.id.start_button;
            RelativeLayout startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new SlideshowNameDialogBinding((RelativeLayout) rootView, cancelButton,
                    slideshowNameEdt, startButton, subtitle, title);
        }
        // getResourceName turns the numeric id into its full package:type/name form, so the
        // message shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
