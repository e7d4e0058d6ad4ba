/*
 * Binds the dialog_browser layout, a RelativeLayout root holding a ProgressBar and a WebView, so
 * callers get both views as typed fields from one inflate or bind call.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavel.media.R;

public final class DialogBrowserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbDialogBrowser;

  @NonNull
  public final WebView wvDialogBrowser;

  private DialogBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbDialogBrowser, @NonNull WebView wvDialogBrowser) {
    this.rootView = rootView;
    this.pbDialogBrowser = pbDialogBrowser;
    this.wvDialogBrowser = wvDialogBrowser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing view throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static DialogBrowserBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The ProgressBar is checked first, so if both views are missing the exception names
    // pb_dialog_browser.
    missingId: {
      id = R.id.pb_dialog_browser;
      ProgressBar pbDialogBrowser = ViewBindings.findChildViewById(rootView, id);
      if (pbDialogBrowser == null) {
        break missingId;
      }

      id = R.id.wv_dialog_browser;
      WebView wvDialogBrowser = ViewBindings.findChildViewById(rootView, id);
      if (wvDialogBrowser == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after both lookups, so a missing view is reported before a
      // wrong root type would be.
      return new DialogBrowserBinding((RelativeLayout) rootView, pbDialogBrowser, wvDialogBrowser);
    }
    // getResourceName gives the package-qualified name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
