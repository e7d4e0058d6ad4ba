/*
 * Wraps the inflated media detail layout, a CoordinatorLayout root, in an object with one typed
 * field per required child view. The inflate overloads inflate R.layout.activity_detail_media and
 * pass the root to bind. bind resolves twelve ids one after another and builds the instance only
 * when none is missing. The first id that cannot be found ends the lookup and is reported through
 * a NullPointerException carrying its resource name.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.elmenia.medcabinet.R;

/**
 * Instances come only from bind or inflate, because the constructor is private and every field is
 * final.
 */
public final class ActivityDetailMediaBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot() typed as CoordinatorLayout, not as a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RadioButton aboutRB;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView filialListView;

  @NonNull
  public final AppCompatImageView header;

  @NonNull
  public final ProgressBar mediaProgressBar;

  @NonNull
  public final WebView mediaWebView;

  @NonNull
  public final RecyclerView rateListView;

  @NonNull
  public final RadioButton rateRB;

  @NonNull
  public final TextView ratingTextView;

  @NonNull
  public final AppCompatImageView starImageView;

  @NonNull
  public final RadioGroup toggle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are positional, and several share a type: aboutRB and rateRB are both RadioButton,
   * filialListView and rateListView are both RecyclerView. Swapping two of them at the call in
   * bind would compile without error.
   */
  private ActivityDetailMediaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RadioButton aboutRB, @NonNull AppBarLayout appbar,
      @NonNull RecyclerView filialListView, @NonNull AppCompatImageView header,
      @NonNull ProgressBar mediaProgressBar, @NonNull WebView mediaWebView,
      @NonNull RecyclerView rateListView, @NonNull RadioButton rateRB,
      @NonNull TextView ratingTextView, @NonNull AppCompatImageView starImageView,
      @NonNull RadioGroup toggle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.aboutRB = aboutRB;
    this.appbar = appbar;
    this.filialListView = filialListView;
    this.header = header;
    this.mediaProgressBar = mediaProgressBar;
    this.mediaWebView = mediaWebView;
    this.rateListView = rateListView;
    this.rateRB = rateRB;
    this.ratingTextView = ratingTextView;
    this.starImageView = starImageView;
    this.toggle = toggle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root and not the parent;
    // attaching is done separately with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_detail_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailMediaBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error below.
    int id;
    // Each successful lookup falls through to the next; a break skips the constructor call and
    // goes straight to the error at the end.
    missingId: {
      // The lookup order decides the report: if both aboutRB and toolbar are absent, only aboutRB
      // is named.
      id = R.id.aboutRB;
      RadioButton aboutRB = ViewBindings.findChildViewById(rootView, id);
      if (aboutRB == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.filialListView;
      RecyclerView filialListView = ViewBindings.findChildViewById(rootView, id);
      if (filialListView == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The layout id is written with underscores, while the field is camel case; the lookup uses
      // R.id.media_progress_bar.
      id = R.id.media_progress_bar;
      ProgressBar mediaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mediaProgressBar == null) {
        break missingId;
      }

      // Same naming split as the progress bar: R.id.media_web_view fills mediaWebView.
      id = R.id.media_web_view;
      WebView mediaWebView = ViewBindings.findChildViewById(rootView, id);
      if (mediaWebView == null) {
        break missingId;
      }

      id = R.id.rateListView;
      RecyclerView rateListView = ViewBindings.findChildViewById(rootView, id);
      if (rateListView == null) {
        break missingId;
      }

      id = R.id.rateRB;
      RadioButton rateRB = ViewBindings.findChildViewById(rootView, id);
      if (rateRB == null) {
        break missingId;
      }

      id = R.id.ratingTextView;
      TextView ratingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.starImageView;
      AppCompatImageView starImageView = ViewBindings.findChildViewById(rootView, id);
      if (starImageView == null) {
        break missingId;
      }

      id = R.id.toggle;
      RadioGroup toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root of the wrong type gives
      // a ClassCastException and not the missing-view error.
      return new ActivityDetailMediaBinding((CoordinatorLayout) rootView, aboutRB, appbar,
          filialListView, header, mediaProgressBar, mediaWebView, rateListView, rateRB,
          ratingTextView, starImageView, toggle, toolbar);
    }
    // Reached only through a break, when id holds the first unresolved view; getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
