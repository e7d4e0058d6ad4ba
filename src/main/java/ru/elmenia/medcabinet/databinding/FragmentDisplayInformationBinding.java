/*
 * Binds the fragment_display_information layout, whose root is a ConstraintLayout: the inflate
 * overloads build the tree and pass its root to bind, which looks up closeBtn, contentImage,
 * mediaWebView, scrollView5 and title beneath it. All five must be present; the first absent id,
 * in that order, ends the lookups and is named in the thrown NullPointerException. The result
 * holds the root and the five views in final public fields.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class FragmentDisplayInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final AppCompatImageView contentImage;

  @NonNull
  public final WebView mediaWebView;

  @NonNull
  public final ScrollView scrollView5;

  @NonNull
  public final TextView title;

  private FragmentDisplayInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeBtn, @NonNull AppCompatImageView contentImage,
      @NonNull WebView mediaWebView, @NonNull ScrollView scrollView5, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.contentImage = contentImage;
    this.mediaWebView = mediaWebView;
    this.scrollView5 = scrollView5;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisplayInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisplayInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachToRoot stays false and attaching happens
    // below.
    View root = inflater.inflate(R.layout.fragment_display_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisplayInformationBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // Each step assigns id before its lookup, so after a break id names exactly the view that was
    // missing; with several missing, only the first in field order is reported.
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

      id = R.id.mediaWebView;
      WebView mediaWebView = ViewBindings.findChildViewById(rootView, id);
      if (mediaWebView == null) {
        break missingId;
      }

      id = R.id.scrollView5;
      ScrollView scrollView5 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView5 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new FragmentDisplayInformationBinding((ConstraintLayout) rootView, closeBtn,
          contentImage, mediaWebView, scrollView5, title);
    }
    // getResourceName maps the int id back to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
