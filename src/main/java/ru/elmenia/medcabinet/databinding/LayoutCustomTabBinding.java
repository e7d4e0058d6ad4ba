/*
 * Wraps the layout_custom_tab layout, whose root is a MaterialCardView containing one TextView.
 * bind needs only one lookup: cardCurrentEntries is the root itself, cast and stored next to
 * rootView, and only textCurrentEntries is searched for by id. inflate builds the tree and always
 * goes through bind, so the missing-view check applies whichever entry point is used.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

public final class LayoutCustomTabBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Refers to the same object as rootView, because bind assigns it from the cast root.
     */
    @NonNull
    public final MaterialCardView cardCurrentEntries;

    @NonNull
    public final TextView textCurrentEntries;

    /**
     * Receives the root twice, once as the root and once as cardCurrentEntries.
     */
    private LayoutCustomTabBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView cardCurrentEntries, @NonNull TextView textCurrentEntries) {
        this.rootView = rootView;
        this.cardCurrentEntries = cardCurrentEntries;
        this.textCurrentEntries = textCurrentEntries;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind gets the card, not the parent; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_custom_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCustomTabBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // No lookup is done for the card: the root is used directly, and a root of another
            // type throws ClassCastException here.
            MaterialCardView cardCurrentEntries = (MaterialCardView) rootView;

            // textCurrentEntries is the only lookup, so it is the only id that can appear in the
            // error.
            id = R.id.textCurrentEntries;
            TextView textCurrentEntries = ViewBindings.findChildViewById(rootView, id);
            if (textCurrentEntries == null) {
                break missingId;
            }

            return new LayoutCustomTabBinding((MaterialCardView) rootView, cardCurrentEntries, textCurrentEntries);
        }
        // Resolves R.id.textCurrentEntries to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
