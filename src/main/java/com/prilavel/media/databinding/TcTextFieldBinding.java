/*
 * Inflates or wraps the tc_text_field layout and exposes its autocomplete text view and its root
 * TextInputLayout as final fields. Both inflate overloads end in bind, which looks up the one
 * required child and throws if it is absent. getRoot and textInputLayout return the same root
 * object.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.prilavel.media.R;
import com.vc.gui.views.TCAutoCompleteTextView;

public final class TcTextFieldBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TCAutoCompleteTextView textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  private TcTextFieldBinding(@NonNull TextInputLayout rootView,
      @NonNull TCAutoCompleteTextView textInputEditText,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so bind sees a detached tree. The root is added to parent only
   * when attachToParent is true, and parent must then be non-null because addView is called on it.
   */
  @NonNull
  public static TcTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tc_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcTextFieldBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.textInputEditText;
      TCAutoCompleteTextView textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      // No lookup is done here: the root itself serves as textInputLayout, so a root of another
      // type fails this cast with ClassCastException.
      TextInputLayout textInputLayout = (TextInputLayout) rootView;

      return new TcTextFieldBinding((TextInputLayout) rootView, textInputEditText, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
