/*
 * Binds the registration check dialog layout, a ScrollView root holding a LinearLayout child named
 * content. inflate builds the tree detached, adds it to the parent only when asked, and hands it
 * to bind. bind finds content by ID, casts the root and fails with a NullPointerException naming
 * the ID if content is missing.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class LayoutRegistrationCheckDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The single child exposed by this binding; callers reach the scrolled content through it rather
   * than through the ScrollView root.
   */
  @NonNull
  public final LinearLayout content;

  private LayoutRegistrationCheckDialogBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegistrationCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegistrationCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps inflation from attaching, while the parent still supplies
    // layout parameters; the addView below performs any attachment.
    View root = inflater.inflate(R.layout.layout_registration_check_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegistrationCheckDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // Only one lookup happens, so a break always leaves id at R.id.content.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here.
      return new LayoutRegistrationCheckDialogBinding((ScrollView) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
