/*
 * Wraps the layout_esia_dialog layout: a LinearLayout with an agreement checkbox, an agreement
 * text view and a message text view. inflate produces the tree and delegates to bind, which
 * resolves all three children by id before building the binding. Because the constructor is
 * private and bind throws on the first missing view, every binding holds three non-null child
 * references alongside the root.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import ru.elmenia.medcabinet.R;

public final class LayoutEsiaDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCheckBox checkAgreement;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvMessage;

    /**
     * Only called from bind, with arguments it has already null-checked.
     */
    private LayoutEsiaDialogBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCheckBox checkAgreement, @NonNull TextView tvAgreement,
            @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.checkAgreement = checkAgreement;
        this.tvAgreement = tvAgreement;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEsiaDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is created without container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEsiaDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is this layout's root; attaching, when
        // asked, happens next.
        View root = inflater.inflate(R.layout.layout_esia_dialog, parent, false);
        // Calling with true and a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEsiaDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Lookup order is checkAgreement, tvAgreement, tvMessage. If checkAgreement and
            // tvMessage are both missing, the break happens at checkAgreement and only that id is
            // reported.
            id = R.id.checkAgreement;
            MaterialCheckBox checkAgreement = ViewBindings.findChildViewById(rootView, id);
            if (checkAgreement == null) {
                break missingId;
            }

            id = R.id.tvAgreement;
            TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new LayoutEsiaDialogBinding((LinearLayout) rootView, checkAgreement, tvAgreement,
                    tvMessage);
        }
        // Only a break reaches here, so id is the missing view's id and is turned into a readable
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
