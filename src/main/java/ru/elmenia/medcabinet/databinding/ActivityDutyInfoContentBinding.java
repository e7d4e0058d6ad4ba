/*
 * Binds the activity_duty_info_content layout, whose views are mostly parts of two card views, to
 * typed final fields. The inflate overloads inflate the layout and delegate to bind. bind looks up
 * six children in a fixed order and constructs the binding only when all six are present.
 * Otherwise it throws with the resource name of the first missing one.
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

import com.google.android.material.card.MaterialCardView;

import ru.elmenia.medcabinet.R;

/**
 * Instances are immutable once built; every public field is final and set once by the private
 * constructor.
 */
public final class ActivityDutyInfoContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView addCalendarContainer;

    @NonNull
    public final AppCompatImageView addToCalendarImage;

    @NonNull
    public final TextView addToCalendarText;

    /**
     * Typed as plain View, so callers get no widget-specific API for it without a cast.
     */
    @NonNull
    public final View cardAddToCalendarBackground;

    @NonNull
    public final MaterialCardView cardMyRecords;

    @NonNull
    public final TextView cardMyRecordsText;

    /**
     * Reached only from bind after every lookup succeeded, so no field is null.
     */
    private ActivityDutyInfoContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView addCalendarContainer, @NonNull AppCompatImageView addToCalendarImage,
            @NonNull TextView addToCalendarText, @NonNull View cardAddToCalendarBackground,
            @NonNull MaterialCardView cardMyRecords, @NonNull TextView cardMyRecordsText) {
        this.rootView = rootView;
        this.addCalendarContainer = addCalendarContainer;
        this.addToCalendarImage = addToCalendarImage;
        this.addToCalendarText = addToCalendarText;
        this.cardAddToCalendarBackground = cardAddToCalendarBackground;
        this.cardMyRecords = cardMyRecords;
        this.cardMyRecordsText = cardMyRecordsText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDutyInfoContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDutyInfoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind expects;
        // attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_duty_info_content, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups search only below rootView, so the root itself is never matched by id. Each id is
     * assigned before its lookup, which lets the labelled block exit carrying the failing id. For
     * example, if addCalendarContainer and addToCalendarImage are found but addToCalendarText is
     * not, the exception names addToCalendarText and the remaining three are skipped.
     */
    @NonNull
    public static ActivityDutyInfoContentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.addCalendarContainer;
            MaterialCardView addCalendarContainer = ViewBindings.findChildViewById(rootView, id);
            if (addCalendarContainer == null) {
                break missingId;
            }

            id = R.id.addToCalendarImage;
            AppCompatImageView addToCalendarImage = ViewBindings.findChildViewById(rootView, id);
            if (addToCalendarImage == null) {
                break missingId;
            }

            id = R.id.addToCalendarText;
            TextView addToCalendarText = ViewBindings.findChildViewById(rootView, id);
            if (addToCalendarText == null) {
                break missingId;
            }

            id = R.id.cardAddToCalendarBackground;
            View cardAddToCalendarBackground = ViewBindings.findChildViewById(rootView, id);
            if (cardAddToCalendarBackground == null) {
                break missingId;
            }

            id = R.id.cardMyRecords;
            MaterialCardView cardMyRecords = ViewBindings.findChildViewById(rootView, id);
            if (cardMyRecords == null) {
                break missingId;
            }

            id = R.id.cardMyRecordsText;
            TextView cardMyRecordsText = ViewBindings.findChildViewById(rootView, id);
            if (cardMyRecordsText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new ActivityDutyInfoContentBinding((ConstraintLayout) rootView, addCalendarContainer,
                    addToCalendarImage, addToCalendarText, cardAddToCalendarBackground, cardMyRecords,
                    cardMyRecordsText);
        }
        // Reached only by a break, when id holds the first view found missing; the resource name
        // makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
