/*
 * Wraps the layout_cause_dialog layout, a LinearLayout with an EditText for a typed cause and a
 * TextView for a message. inflate creates the views and hands the root to bind, which finds both
 * children by id and builds the binding. If either child is missing, bind throws instead of
 * returning a partly filled object.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class LayoutCauseDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etCause;

    @NonNull
    public final TextView tvMessage;

    /**
     * Reached only from bind once both children are known to exist.
     */
    private LayoutCauseDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etCause,
            @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.etCause = etCause;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCauseDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCauseDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the layout root, not the parent.
        View root = inflater.inflate(R.layout.layout_cause_dialog, parent, false);
        // attachToParent true needs a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCauseDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // etCause is looked up before tvMessage, so when both are missing the error names
            // etCause.
            id = R.id.etCause;
            EditText etCause = ViewBindings.findChildViewById(rootView, id);
            if (etCause == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new LayoutCauseDialogBinding((LinearLayout) rootView, etCause, tvMessage);
        }
        // Converts the id left by the break into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
