/*
 * Binds the dialog_delete_background layout to typed fields. bind checks four children: two button
 * TextViews plus text and title. It keeps the ConstraintLayout root under two names, the private
 * root and the public deleteBgRoot, which are the same object.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class DialogDeleteBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout deleteBgRoot;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private DialogDeleteBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout deleteBgRoot, @NonNull TextView negativeButton,
      @NonNull TextView positiveButton, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.deleteBgRoot = deleteBgRoot;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout root instead of parent, so bind
    // receives the view it expects.
    View root = inflater.inflate(R.layout.dialog_delete_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteBackgroundBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Cast straight from rootView because findChildViewById never returns the root itself. This
      // cast runs before any child lookup, so a root of another type throws ClassCastException
      // first.
      ConstraintLayout deleteBgRoot = (ConstraintLayout) rootView;

      id = R.id.negativeButton;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again for the root field. It is the same reference as deleteBgRoot, so
      // getRoot() and deleteBgRoot give the same view.
      return new DialogDeleteBackgroundBinding((ConstraintLayout) rootView, deleteBgRoot,
          negativeButton, positiveButton, text, title);
    }
    // id holds the last ID assigned before the break, for example R.id.positiveButton when the
    // negative button was found but the positive one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
