/*
 * Binds the fragment_display_media layout, rooted in a ConstraintLayout: inflate builds the tree
 * and hands its root to bind, which finds closeBtn, contentImage, the WebView and title beneath
 * it. All four must exist; the first missing one stops the lookups and is named in a
 * NullPointerException, so a returned binding holds no null view.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class FragmentDisplayMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final AppCompatImageView contentImage;

  @NonNull
  public final WebView mediaWebView;

  @NonNull
  public final TextView title;

  private FragmentDisplayMediaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeBtn,
      @NonNull AppCompatImageView contentImage, @NonNull WebView mediaWebView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.contentImage = contentImage;
    this.mediaWebView = mediaWebView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisplayMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisplayMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_display_media, parent, false);
    // The inflater does not attach, so this addView is the only attach step, and it reads parent
    // only when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisplayMediaBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.closeBtn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.contentImage;
      AppCompatImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      // The field is mediaWebView but the id looked up is media_web_view, so the layout must
      // declare the WebView under that id.
      id = R.id.media_web_view;
      WebView mediaWebView = ViewBindings.findChildViewById(rootView, id);
      if (mediaWebView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root element.
      return new FragmentDisplayMediaBinding((ConstraintLayout) rootView, closeBtn, contentImage,
          mediaWebView, title);
    }
    // getResourceName turns the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
