/*
 * Wraps the layout_default_host_nav_container layout, whose only view is a FragmentContainerView
 * root. bind does no id lookups: it rejects a null root, then uses the cast root both as rootView
 * and as hostNavContent. inflate builds the view and goes through bind, so either path returns a
 * binding whose two references are the same container.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.elmenia.medcabinet.R;

public final class LayoutDefaultHostNavContainerBinding implements ViewBinding {
    @NonNull
    private final FragmentContainerView rootView;

    /**
     * The same object as rootView; kept as a named field so callers can use the container by its
     * own name.
     */
    @NonNull
    public final FragmentContainerView hostNavContent;

    private LayoutDefaultHostNavContainerBinding(@NonNull FragmentContainerView rootView,
            @NonNull FragmentContainerView hostNavContent) {
        this.rootView = rootView;
        this.hostNavContent = hostNavContent;
    }

    @Override
    @NonNull
    public FragmentContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDefaultHostNavContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDefaultHostNavContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the FragmentContainerView itself, which the
        // casts in bind need.
        View root = inflater.inflate(R.layout.layout_default_host_nav_container, parent, false);
        // This path needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDefaultHostNavContainerBinding bind(@NonNull View rootView) {
        // With no child lookups, this check is the only validation besides the casts.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Casting throws ClassCastException if the root is any other view type.
        FragmentContainerView hostNavContent = (FragmentContainerView) rootView;

        return new LayoutDefaultHostNavContainerBinding((FragmentContainerView) rootView, hostNavContent);
    }
}
