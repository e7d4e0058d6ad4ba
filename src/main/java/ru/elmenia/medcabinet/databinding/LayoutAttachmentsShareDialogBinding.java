/*
 * Wraps the layout_attachments_share_dialog layout in one object with typed references to its
 * views. inflate builds the view tree and passes its root to bind. bind looks up the positive
 * button, the close and title text views and the attachments recycler view by id, then hands them
 * with the root to the private constructor. The result only holds these final references, so
 * callers use its public fields and getRoot instead of searching the tree again. bind fails at
 * once when a required child is absent.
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

import com.google.android.material.button.MaterialButton;

import ru.elmenia.medcabinet.R;

public final class LayoutAttachmentsShareDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnPositive;

    @NonNull
    public final TextView ivClose;

    @NonNull
    public final RecyclerView rvAttachments;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private LayoutAttachmentsShareDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnPositive, @NonNull TextView ivClose,
            @NonNull RecyclerView rvAttachments, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnPositive = btnPositive;
        this.ivClose = ivClose;
        this.rvAttachments = rvAttachments;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAttachmentsShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached for
        // the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAttachmentsShareDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent only supplies layout params and inflate
        // returns the layout's own root rather than the parent; attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.layout_attachments_share_dialog, parent, false);
        // Passing true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAttachmentsShareDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Children are checked in field order. With btnPositive present and ivClose missing,
            // id is left as R.id.ivClose and the error names that view.
            id = R.id.btnPositive;
            MaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            id = R.id.ivClose;
            TextView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rvAttachments;
            RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
            if (rvAttachments == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout.
            return new LayoutAttachmentsShareDialogBinding((ConstraintLayout) rootView, btnPositive,
                    ivClose, rvAttachments, tvTitle);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
