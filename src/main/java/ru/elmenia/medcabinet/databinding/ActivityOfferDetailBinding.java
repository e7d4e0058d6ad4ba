/*
 * Binds the offer detail layout: a toolbar, an image, name and pay text views, a WebView, a
 * loading FrameLayout and two progress bars. inflate builds R.layout.activity_offer_detail and
 * calls bind. bind looks up all eight children in declaration order, and the first absent one
 * aborts with a NullPointerException carrying its resource name. Unlike the toolbar in
 * ActivityOnlineServicesBinding, toolbar here is an AppToolbar view found directly, not an
 * included binding.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class ActivityOfferDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final AppCompatImageView offerImage;

  @NonNull
  public final TextView offerName;

  @NonNull
  public final TextView offerPayButton;

  @NonNull
  public final ProgressBar offerProgressBar;

  /**
   * The WebView is fetched like any other child; bind only stores the reference and sets nothing
   * on it.
   */
  @NonNull
  public final WebView offerWebView;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final AppToolbar toolbar;

  private ActivityOfferDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout loading, @NonNull AppCompatImageView offerImage,
      @NonNull TextView offerName, @NonNull TextView offerPayButton,
      @NonNull ProgressBar offerProgressBar, @NonNull WebView offerWebView,
      @NonNull ProgressBar progressBar3, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.loading = loading;
    this.offerImage = offerImage;
    this.offerName = offerName;
    this.offerPayButton = offerPayButton;
    this.offerProgressBar = offerProgressBar;
    this.offerWebView = offerWebView;
    this.progressBar3 = progressBar3;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and bind always receives
    // the layout root; addView attaches it afterwards and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_offer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.loading;
      // Setting id before each lookup is what lets the code after the block name the failed view;
      // a lookup added without its own id assignment would report the previous view's id.
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.offerImage;
      AppCompatImageView offerImage = ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

      id = R.id.offerName;
      TextView offerName = ViewBindings.findChildViewById(rootView, id);
      if (offerName == null) {
        break missingId;
      }

      id = R.id.offerPayButton;
      TextView offerPayButton = ViewBindings.findChildViewById(rootView, id);
      if (offerPayButton == null) {
        break missingId;
      }

      id = R.id.offerProgressBar;
      ProgressBar offerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (offerProgressBar == null) {
        break missingId;
      }

      id = R.id.offerWebView;
      WebView offerWebView = ViewBindings.findChildViewById(rootView, id);
      if (offerWebView == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // AppToolbar is looked up as a view in its own right, so a view with this id of another
      // class fails with ClassCastException at this assignment.
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast throws ClassCastException if
      // the top view is not a ConstraintLayout.
      return new ActivityOfferDetailBinding((ConstraintLayout) rootView, loading, offerImage,
          offerName, offerPayButton, offerProgressBar, offerWebView, progressBar3, toolbar);
    }
    // id holds the failed lookup, e.g. "ru.elmenia.medcabinet:id/toolbar" if only the toolbar
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
