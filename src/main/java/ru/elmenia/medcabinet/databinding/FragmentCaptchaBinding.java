/*
 * Binds the fragment_captcha layout: a FrameLayout root holding an error close button, an
 * invalid-key error panel, a progress panel and an AppWebView. inflate builds the layout and hands
 * its root to bind. bind returns a binding only when all four children are found. Otherwise it
 * throws a NullPointerException naming the first missing id in lookup order.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.elmenia.common.views.webview.AppWebView;
import ru.elmenia.medcabinet.R;

public final class FragmentCaptchaBinding implements ViewBinding {
  /**
   * Typed as FrameLayout and exposed through getRoot, so callers get the concrete root type
   * without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnErrorClose;

  @NonNull
  public final LinearLayoutCompat llInvalidKeyError;

  @NonNull
  public final LinearLayoutCompat llProgress;

  @NonNull
  public final AppWebView webView;

  /**
   * Private, so every instance comes from bind with all four views already checked.
   */
  private FragmentCaptchaBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnErrorClose, @NonNull LinearLayoutCompat llInvalidKeyError,
      @NonNull LinearLayoutCompat llProgress, @NonNull AppWebView webView) {
    this.rootView = rootView;
    this.btnErrorClose = btnErrorClose;
    this.llInvalidKeyError = llInvalidKeyError;
    this.llProgress = llProgress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_captcha, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it; with
    // false, parent only supplies layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptchaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.btnErrorClose;
      MaterialButton btnErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorClose == null) {
        break missingId;
      }

      id = R.id.llInvalidKeyError;
      LinearLayoutCompat llInvalidKeyError = ViewBindings.findChildViewById(rootView, id);
      if (llInvalidKeyError == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayoutCompat llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      // The web view is checked last, so a missing web view is reported only if the three views
      // before it are present.
      id = R.id.webView;
      AppWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentCaptchaBinding((FrameLayout) rootView, btnErrorClose, llInvalidKeyError,
          llProgress, webView);
    }
    // Example: if llProgress is absent, id still holds R.id.llProgress, and the message names that
    // resource in package:id/llProgress form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
