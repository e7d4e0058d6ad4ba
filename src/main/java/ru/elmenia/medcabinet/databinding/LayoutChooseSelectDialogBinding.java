/*
 * Wraps the layout_choose_select_dialog layout: a FrameLayout root holding an AppCompatSpinner and
 * a message TextView. Either inflate overload creates the tree and passes its root to bind, which
 * resolves both children by id and constructs the binding. The fields are final and set once, so a
 * binding always points at the views that bind found; a missing child makes bind throw rather than
 * return.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class LayoutChooseSelectDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatSpinner spinner;

    @NonNull
    public final TextView tvMessage;

    /**
     * Private so that only bind, after its null checks, can create a binding.
     */
    private LayoutChooseSelectDialogBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatSpinner spinner, @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChooseSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without container layout params; the caller must add getRoot to a
        // parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChooseSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root, which is what bind
        // expects.
        View root = inflater.inflate(R.layout.layout_choose_select_dialog, parent, false);
        // A null parent with attachToParent true would make addView fail, so the two must be
        // passed together.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChooseSelectDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // spinner is checked first. If spinner exists but tvMessage does not, id ends as
            // R.id.tvMessage and that name is reported.
            id = R.id.spinner;
            AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new LayoutChooseSelectDialogBinding((FrameLayout) rootView, spinner, tvMessage);
        }
        // The id here is always the one that failed, because only the break statements reach this
        // line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
