/*
 * Gives typed access to the activity_login_esia layout: an included toolbar, a WebView and a
 * ProgressBar. bind resolves them in that order, then either builds the binding or throws with the
 * resource name of the first id it could not find.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ActivityLoginEsiaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included toolbar layout, not the View it was found as.
   */
  @NonNull
  public final LayoutToolbarBinding esiaToolbar;

  @NonNull
  public final WebView esiaWebView;

  @NonNull
  public final ProgressBar loaderProgressBar;

  private ActivityLoginEsiaBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding esiaToolbar, @NonNull WebView esiaWebView,
      @NonNull ProgressBar loaderProgressBar) {
    this.rootView = rootView;
    this.esiaToolbar = esiaToolbar;
    this.esiaWebView = esiaWebView;
    this.loaderProgressBar = loaderProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginEsiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginEsiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater. With attachToParent true the root is added by addView
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_login_esia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginEsiaBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.esiaToolbar;
      View esiaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (esiaToolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the WebView is looked up, so a view missing inside the toolbar
      // throws from LayoutToolbarBinding.bind first.
      LayoutToolbarBinding binding_esiaToolbar = LayoutToolbarBinding.bind(esiaToolbar);

      id = R.id.esiaWebView;
      WebView esiaWebView = ViewBindings.findChildViewById(rootView, id);
      if (esiaWebView == null) {
        break missingId;
      }

      id = R.id.loaderProgressBar;
      ProgressBar loaderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loaderProgressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new ActivityLoginEsiaBinding((ConstraintLayout) rootView, binding_esiaToolbar,
          esiaWebView, loaderProgressBar);
    }
    // id still names the failed lookup. For example, a missing loaderProgressBar gives a message
    // with its resource name only after the toolbar and WebView were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
