/*
 * Holds the eight required child views of the base detail layout, whose root is a FrameLayout, in
 * final fields that bind fills once. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each child in a fixed order and breaks out at the first one that is missing,
 * throwing a NullPointerException that names it; otherwise it hands all the views to the private
 * constructor. No nested binding is involved, so every field is a plain view.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class ActivityBaseDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnExecute;

  /**
   * globalProgress and progress are two separate ProgressBar views with distinct ids, and both
   * must be present.
   */
  @NonNull
  public final ProgressBar globalProgress;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutContentScroll;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppToolbar toolbar;

  private ActivityBaseDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnExecute, @NonNull ProgressBar globalProgress,
      @NonNull LinearLayout layoutButtons, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout layoutContentScroll, @NonNull ProgressBar progress,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnExecute = btnExecute;
    this.globalProgress = globalProgress;
    this.layoutButtons = layoutButtons;
    this.layoutContent = layoutContent;
    this.layoutContentScroll = layoutContentScroll;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false keeps the returned view the layout
    // root; with attach set to true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_base_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // A view of the wrong class at this id throws ClassCastException on this assignment rather
      // than the NullPointerException below, because the generic result is cast to the local's
      // type.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // This id uses an underscore while the field name does not, so the two names cannot be
      // assumed to match when searching for either.
      id = R.id.btn_execute;
      TextView btnExecute = ViewBindings.findChildViewById(rootView, id);
      if (btnExecute == null) {
        break missingId;
      }

      id = R.id.globalProgress;
      ProgressBar globalProgress = ViewBindings.findChildViewById(rootView, id);
      if (globalProgress == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutContentScroll;
      LinearLayout layoutContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentScroll == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup succeeds, so a missing child is
      // reported before a wrong root type would be.
      return new ActivityBaseDetailBinding((FrameLayout) rootView, btnCancel, btnExecute,
          globalProgress, layoutButtons, layoutContent, layoutContentScroll, progress, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
