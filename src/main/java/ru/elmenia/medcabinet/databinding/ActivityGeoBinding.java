/*
 * Binds the activity_geo layout to typed fields for seven child views and the root. mainLayout
 * holds the root itself. inflate inflates the layout and passes the root to bind. bind resolves
 * the children in a fixed order, and if any is absent it throws an exception that names it.
 * Because the root is stored under two names, getRoot() and mainLayout return the same object.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class ActivityGeoBinding implements ViewBinding {
    /**
     * Returned by getRoot; identical to mainLayout, since bind passes the same cast rootView for
     * both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView foundedRegion;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialButton list;

    /**
     * Not a child view: bind fills it by casting rootView, so it is the layout root itself.
     */
    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final MaterialButton request;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Called only by bind once all seven lookups succeeded, so every field is non-null.
     */
    private ActivityGeoBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView foundedRegion,
            @NonNull AppCompatImageView icon, @NonNull MaterialButton list, @NonNull ConstraintLayout mainLayout,
            @NonNull MaterialButton request, @NonNull TextView subtitle, @NonNull TextView title,
            @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.foundedRegion = foundedRegion;
        this.icon = icon;
        this.list = list;
        this.mainLayout = mainLayout;
        this.request = request;
        this.subtitle = subtitle;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGeoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGeoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view equal to the layout root, which bind
        // requires.
        View root = inflater.inflate(R.layout.activity_geo, parent, false);
        // A true attachToParent with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findChildViewById searches only below rootView, so the root cannot be found by id and is
     * taken by casting instead. Each id is set before its lookup; for example, if foundedRegion,
     * icon and list are found but request is not, the exception names request.
     */
    @NonNull
    public static ActivityGeoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.foundedRegion;
            MaterialTextView foundedRegion = ViewBindings.findChildViewById(rootView, id);
            if (foundedRegion == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.list;
            MaterialButton list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // No lookup and no id update: the root is cast directly. A root that is not a
            // ConstraintLayout throws ClassCastException here, before request, subtitle, title and
            // toolbar are looked up.
            ConstraintLayout mainLayout = (ConstraintLayout) rootView;

            id = R.id.request;
            MaterialButton request = ViewBindings.findChildViewById(rootView, id);
            if (request == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as mainLayout, so both fields
            // reference one object.
            return new ActivityGeoBinding((ConstraintLayout) rootView, foundedRegion, icon, list, mainLayout, request,
                    subtitle, title, toolbar);
        }
        // Reached only by a break, with id naming the first view that was missing from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
