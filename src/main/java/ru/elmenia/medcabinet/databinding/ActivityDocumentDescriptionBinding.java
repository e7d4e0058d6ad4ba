/*
 * Holds the views of the document-description layout as typed fields: an included toolbar, a text
 * field, a save control and progress views. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up each required view by id, wraps the toolbar in its own binding and
 * throws at the first view missing, so every field of a returned instance is set.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ActivityDocumentDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding for the included toolbar sub-layout rather than a raw view; the toolbar's own views
   * are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding documentDescriptionToolbar;

  @NonNull
  public final EditText editTextDescription;

  @NonNull
  public final ConstraintLayout frameLayout2;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final TextView saveBtn;

  private ActivityDocumentDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding documentDescriptionToolbar,
      @NonNull EditText editTextDescription, @NonNull ConstraintLayout frameLayout2,
      @NonNull FrameLayout progress, @NonNull ProgressBar progressBar4,
      @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.documentDescriptionToolbar = documentDescriptionToolbar;
    this.editTextDescription = editTextDescription;
    this.frameLayout2 = frameLayout2;
    this.progress = progress;
    this.progressBar4 = progressBar4;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: no parent layout params are applied and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a given parent still supplies layout params, and
    // attaching happens below.
    View root = inflater.inflate(R.layout.activity_document_description, parent, false);
    // Needs a non-null parent when this is true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still holding the missing view's id. For
    // example, if the toolbar is found but editTextDescription is absent, the exception names
    // R.id.editTextDescription.
    missingId: {
      id = R.id.document_description_toolbar;
      View documentDescriptionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (documentDescriptionToolbar == null) {
        break missingId;
      }
      // Built only after the null check, so the toolbar binding always wraps a real view.
      LayoutToolbarBinding binding_documentDescriptionToolbar = LayoutToolbarBinding.bind(documentDescriptionToolbar);

      id = R.id.editTextDescription;
      EditText editTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (editTextDescription == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      ConstraintLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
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

      id = R.id.saveBtn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, and the arguments must follow
      // the constructor's parameter order.
      return new ActivityDocumentDescriptionBinding((ConstraintLayout) rootView,
          binding_documentDescriptionToolbar, editTextDescription, frameLayout2, progress,
          progressBar4, saveBtn);
    }
    // Resolves the numeric id to its package:type/entry name so the exception message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
