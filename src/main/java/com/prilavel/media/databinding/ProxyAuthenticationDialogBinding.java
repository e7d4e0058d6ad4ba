/*
 * Binds the views of the proxy authentication dialog layout to typed fields. inflate builds the
 * layout and hands its root to bind, which looks up each required child by id. bind either returns
 * a binding holding all of them or throws, naming the first id it could not find. The root itself
 * is cast to LinearLayout and stored twice: once as the private root returned by getRoot and once
 * as the public dialogLayoutRoot, so both refer to the same view.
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

import com.google.android.material.textfield.TextInputEditText;
import com.prilavel.media.R;

public final class ProxyAuthenticationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogLayoutRoot;

  @NonNull
  public final TextInputEditText etPrilavelId;

  @NonNull
  public final TextInputEditText etUserName;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvMsg;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field of a constructed
   * binding is null.
   */
  private ProxyAuthenticationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogLayoutRoot, @NonNull TextInputEditText etPrilavelId,
      @NonNull TextInputEditText etUserName, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.dialogLayoutRoot = dialogLayoutRoot;
    this.etPrilavelId = etPrilavelId;
    this.etUserName = etUserName;
    this.tvErrorMsg = tvErrorMsg;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProxyAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProxyAuthenticationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that it only supplies layout parameters;
    // attaching happens separately below, and a true attachToParent needs a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.proxy_authentication_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProxyAuthenticationDialogBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view error.
      LinearLayout dialogLayoutRoot = (LinearLayout) rootView;

      id = R.id.et_prilavel_id;
      TextInputEditText etPrilavelId = ViewBindings.findChildViewById(rootView, id);
      if (etPrilavelId == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      TextInputEditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.tv_errorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new ProxyAuthenticationDialogBinding((LinearLayout) rootView, dialogLayoutRoot,
          etPrilavelId, etUserName, tvErrorMsg, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
