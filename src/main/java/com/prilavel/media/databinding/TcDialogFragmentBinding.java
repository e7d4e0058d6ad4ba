/*
 * Binds tc_dialog_fragment, a ConstraintLayout root with four required TextViews: negativeButton,
 * positiveButton, text and title. inflate creates the tree, and bind resolves the four views by id
 * in that order and stores them with the root in final fields. If any is absent, bind stops with
 * an exception naming the first missing id and returns no partly built binding.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class TcDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView negativeButton;

    @NonNull
    public final TextView positiveButton;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    private TcDialogFragmentBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull TextView negativeButton, @NonNull TextView positiveButton,
                                    @NonNull TextView text, @NonNull TextView title) {
        this.rootView = rootView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the parent must be non-null, as only parent.addView attaches
        // the view. With a null parent the inflater has no parent to build layout params from.
        View root = inflater.inflate(R.layout.tc_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcDialogFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId:
        {
            // The order matters only for the error message: with negativeButton and title both
            // absent, the exception reports negativeButton.
            id = R.id.negativeButton;
            TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.positiveButton;
            TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All four lookups succeeded by this point; the root cast throws ClassCastException if
            // the top element is not a ConstraintLayout.
            return new TcDialogFragmentBinding((ConstraintLayout) rootView, negativeButton,
                    positiveButton, text, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
