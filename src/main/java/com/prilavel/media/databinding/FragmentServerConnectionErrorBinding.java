/*
 * Binds the fragment_server_connection_error layout, a LinearLayout root with two required
 * TextViews, textView1 and tv_error_desc. Both inflate overloads end in bind, which looks the two
 * up. It throws if either is absent and otherwise returns the root and both views in final fields.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class FragmentServerConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView tvErrorDesc;

  /**
   * Private, so bind is the only caller, and it passes only views it has already found non-null.
   */
  private FragmentServerConnectionErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView1, @NonNull TextView tvErrorDesc) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.tvErrorDesc = tvErrorDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params without adding the view. The
    // addView below adds it only on request and needs a non-null parent when it does.
    View root = inflater.inflate(R.layout.fragment_server_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServerConnectionErrorBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // textView1 is checked first, so if both views are missing the message names textView1. The
    // final cast needs the root to be a LinearLayout.
    missingId: {
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tv_error_desc;
      TextView tvErrorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDesc == null) {
        break missingId;
      }

      return new FragmentServerConnectionErrorBinding((LinearLayout) rootView, textView1,
          tvErrorDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
