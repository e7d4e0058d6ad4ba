/*
 * Binds the activity_documents_list layout to typed fields so callers can reach its views without
 * repeated lookups. Either inflate overload inflates the layout and passes the root to bind, and
 * bind can also be called directly on a root that is already inflated. bind resolves each required
 * view in a fixed order. It then either builds the immutable binding or throws an exception that
 * names the first absent id. The toolbar slot holds a nested binding built from the included view,
 * not a plain view.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ActivityDocumentsListBinding implements ViewBinding {
    /**
     * Private layout root, reachable only through getRoot; it is the same object that bind
     * received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView addFileBtn;

    @NonNull
    public final CardView cardView2;

    @NonNull
    public final TextView descriptionFileTypes;

    /**
     * Holds a nested binding rather than a View; bind builds it from the child found under
     * R.id.documents_list_toolbar.
     */
    @NonNull
    public final LayoutToolbarBinding documentsListToolbar;

    @NonNull
    public final TextView editDescription;

    @NonNull
    public final RecyclerView listFiles;

    @NonNull
    public final TextView placeholderFiles;

    @NonNull
    public final FrameLayout progress;

    @NonNull
    public final ProgressBar progressBar4;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView40;

    /**
     * Only bind calls this constructor, and only after every lookup returned non-null, so none of
     * the final fields is ever null.
     */
    private ActivityDocumentsListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addFileBtn,
            @NonNull CardView cardView2, @NonNull TextView descriptionFileTypes,
            @NonNull LayoutToolbarBinding documentsListToolbar, @NonNull TextView editDescription,
            @NonNull RecyclerView listFiles, @NonNull TextView placeholderFiles, @NonNull FrameLayout progress,
            @NonNull ProgressBar progressBar4, @NonNull TextView textDescription, @NonNull TextView textView10,
            @NonNull TextView textView40) {
        this.rootView = rootView;
        this.addFileBtn = addFileBtn;
        this.cardView2 = cardView2;
        this.descriptionFileTypes = descriptionFileTypes;
        this.documentsListToolbar = documentsListToolbar;
        this.editDescription = editDescription;
        this.listFiles = listFiles;
        this.placeholderFiles = placeholderFiles;
        this.progress = progress;
        this.progressBar4 = progressBar4;
        this.textDescription = textDescription;
        this.textView10 = textView10;
        this.textView40 = textView40;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDocumentsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means layout parameters declared on the layout's root element are
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDocumentsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root and not the parent; bind needs
        // that root. parent, when given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_documents_list, parent, false);
        // If attachToParent is true, parent must be non-null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches the children of rootView, not rootView itself. id is
     * set before each lookup, so the first null leaves the labelled block with id naming that
     * view. For example, if the first five views are found but listFiles is not, id equals
     * R.id.listFiles and the message names it. Views after the failing one are never looked up.
     */
    @NonNull
    public static ActivityDocumentsListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.addFileBtn;
            TextView addFileBtn = ViewBindings.findChildViewById(rootView, id);
            if (addFileBtn == null) {
                break missingId;
            }

            id = R.id.cardView2;
            CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
            if (cardView2 == null) {
                break missingId;
            }

            id = R.id.descriptionFileTypes;
            TextView descriptionFileTypes = ViewBindings.findChildViewById(rootView, id);
            if (descriptionFileTypes == null) {
                break missingId;
            }

            id = R.id.documents_list_toolbar;
            View documentsListToolbar = ViewBindings.findChildViewById(rootView, id);
            if (documentsListToolbar == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind never receives null; any
            // exception it throws propagates out of this bind unchanged.
            LayoutToolbarBinding binding_documentsListToolbar = LayoutToolbarBinding.bind(documentsListToolbar);

            id = R.id.editDescription;
            TextView editDescription = ViewBindings.findChildViewById(rootView, id);
            if (editDescription == null) {
                break missingId;
            }

            id = R.id.listFiles;
            RecyclerView listFiles = ViewBindings.findChildViewById(rootView, id);
            if (listFiles == null) {
                break missingId;
            }

            id = R.id.placeholderFiles;
            TextView placeholderFiles = ViewBindings.findChildViewById(rootView, id);
            if (placeholderFiles == null) {
                break missingId;
            }

            id = R.id.progress;
            FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progressBar4;
            ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar4 == null) {
                break missingId;
            }

            id = R.id.textDescription;
            TextView textDescription = ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView40;
            TextView textView40 = ViewBindings.findChildViewById(rootView, id);
            if (textView40 == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // fails here with ClassCastException, not the missing-view exception.
            return new ActivityDocumentsListBinding((ConstraintLayout) rootView, addFileBtn, cardView2,
                    descriptionFileTypes, binding_documentsListToolbar, editDescription, listFiles, placeholderFiles,
                    progress, progressBar4, textDescription, textView10, textView40);
        }
        // Converts the numeric id into its full resource name for the message; an id with no
        // resource entry makes this call throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
