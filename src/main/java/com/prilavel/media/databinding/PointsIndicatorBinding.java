/*
 * Binds the points indicator layout: a HorizontalScrollView root whose LinearLayout descendant is
 * exposed as llPointIndicators. inflate builds the tree and delegates to bind. bind throws
 * NullPointerException with the resource name if the LinearLayout is absent.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class PointsIndicatorBinding implements ViewBinding {
@NonNull
private final HorizontalScrollView rootView;

/**
 * Found by searching below the root, so it is a descendant of the scroll view, not the root
 * itself.
 */
@NonNull
public final LinearLayout llPointIndicators;

private PointsIndicatorBinding(@NonNull HorizontalScrollView rootView,
                                @NonNull LinearLayout llPointIndicators) {
    this.rootView = rootView;
    this.llPointIndicators = llPointIndicators;
}

@Override
@NonNull
public HorizontalScrollView getRoot() {
    return rootView;
}

@NonNull
public static PointsIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static PointsIndicatorBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the scroll view root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.points_indicator, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static PointsIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
        id = R.id.ll_point_indicators;
        LinearLayout llPointIndicators = ViewBindings.findChildViewById(rootView, id);
        if (llPointIndicators == null) {
            break missingId;
        }

        // Throws ClassCastException if the root is not a HorizontalScrollView.
        return new PointsIndicatorBinding((HorizontalScrollView) rootView, llPointIndicators);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
