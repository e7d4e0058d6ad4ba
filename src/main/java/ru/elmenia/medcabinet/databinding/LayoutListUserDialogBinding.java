/*
 * Wraps the layout_list_user_dialog layout: a ConstraintLayout with a close text view, a recycler
 * view for the list and title and subtitle text views. inflate builds the tree and hands the root
 * to bind. bind checks the four children by id in a fixed order, stopping at the first one
 * missing, and otherwise passes all of them with the root to the private constructor. The binding
 * only holds final references, so code that fills the list or sets the titles uses these fields
 * instead of searching the tree.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class LayoutListUserDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView close;

    @NonNull
    public final RecyclerView listUserRecycler;

    @NonNull
    public final TextView listUserSubtitle;

    @NonNull
    public final TextView listUserTitle;

    /**
     * Reached only from bind, after all four children were found.
     */
    private LayoutListUserDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
            @NonNull RecyclerView listUserRecycler, @NonNull TextView listUserSubtitle,
            @NonNull TextView listUserTitle) {
        this.rootView = rootView;
        this.close = close;
        this.listUserRecycler = listUserRecycler;
        this.listUserSubtitle = listUserSubtitle;
        this.listUserTitle = listUserTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutListUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutListUserDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the ConstraintLayout itself, which bind needs; the parent
        // only shapes its layout params.
        View root = inflater.inflate(R.layout.layout_list_user_dialog, parent, false);
        // When attachToParent is true, parent must be non-null or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutListUserDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Order is close, listUserRecycler, listUserSubtitle, listUserTitle. If close and
            // listUserRecycler exist but listUserSubtitle does not, id ends as
            // R.id.listUserSubtitle and listUserTitle is never checked.
            id = R.id.close;
            TextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.listUserRecycler;
            RecyclerView listUserRecycler = ViewBindings.findChildViewById(rootView, id);
            if (listUserRecycler == null) {
                break missingId;
            }

            id = R.id.listUserSubtitle;
            TextView listUserSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (listUserSubtitle == null) {
                break missingId;
            }

            id = R.id.listUserTitle;
            TextView listUserTitle = ViewBindings.findChildViewById(rootView, id);
            if (listUserTitle == null) {
                break missingId;
            }

            // ClassCastException follows if the root is not a ConstraintLayout.
            return new LayoutListUserDialogBinding((ConstraintLayout) rootView, close,
                    listUserRecycler, listUserSubtitle, listUserTitle);
        }
        // The break left id on the first missing child, and its resource name goes into the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
