/*
 * Binds the spinner_drop_down_item layout, a LinearLayout root with one required TextView,
 * abSpinnerTextView. inflate creates the tree, and bind finds the text view and wraps it together
 * with the root. bind throws when the text view is absent.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class SpinnerDropDownItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView abSpinnerTextView;

    private SpinnerDropDownItemBinding(@NonNull LinearLayout rootView,
                                       @NonNull TextView abSpinnerTextView) {
        this.rootView = rootView;
        this.abSpinnerTextView = abSpinnerTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpinnerDropDownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the parent must be non-null, since it is attached only
        // through parent.addView; when false, a given parent only informs the layout params.
        View root = inflater.inflate(R.layout.spinner_drop_down_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerDropDownItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.abSpinnerTextView;
            TextView abSpinnerTextView = ViewBindings.findChildViewById(rootView, id);
            if (abSpinnerTextView == null) {
                break missingId;
            }

            // Reaching this line means the text view was found; the root cast throws
            // ClassCastException if the layout's top element is not a LinearLayout.
            return new SpinnerDropDownItemBinding((LinearLayout) rootView, abSpinnerTextView);
        }
        // Reached only through the break, when id still holds R.id.abSpinnerTextView, so the
        // message always names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
