/*
 * Wraps the layout_filter_specialisation_item layout, a MaterialCardView root holding one
 * MaterialCheckBox. inflate creates the card and passes it to bind, which looks up the checkbox by
 * id and stores it with the root. The checkbox is the only required child, so bind's error can
 * only name R.id.checkbox.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import ru.elmenia.medcabinet.R;

public final class LayoutFilterSpecialisationItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Non-null on every instance, since bind throws before construction if the lookup fails.
     */
    @NonNull
    public final MaterialCheckBox checkbox;

    private LayoutFilterSpecialisationItemBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCheckBox checkbox) {
        this.rootView = rootView;
        this.checkbox = checkbox;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFilterSpecialisationItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached; a caller that needs the card inside a container must add getRoot
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFilterSpecialisationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here; attachToRoot false keeps the card as the
        // returned view.
        View root = inflater.inflate(R.layout.layout_filter_specialisation_item, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFilterSpecialisationItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.checkbox;
            MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            // ClassCastException follows if the root is not a MaterialCardView.
            return new LayoutFilterSpecialisationItemBinding((MaterialCardView) rootView, checkbox);
        }
        // Builds the message from R.id.checkbox, the only id this method can fail on.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
