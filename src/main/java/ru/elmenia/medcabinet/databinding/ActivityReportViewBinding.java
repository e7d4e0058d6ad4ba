/*
 * Gives typed references to the activity_report_view layout: a download text, a FrameLayout
 * container, two text views and an included toolbar. inflate builds the tree and passes it to
 * bind. bind requires each child by id, binds the toolbar through LayoutToolbarBinding, and throws
 * naming the first missing id.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ActivityReportViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView downloadOrder;

  /**
   * The root itself under a second name: bind fills it by casting rootView, so it and getRoot
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final FrameLayout pdfContainer;

  @NonNull
  public final TextView textPName;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  private ActivityReportViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downloadOrder, @NonNull ConstraintLayout linearLayout2,
      @NonNull FrameLayout pdfContainer, @NonNull TextView textPName, @NonNull TextView textTitle,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.downloadOrder = downloadOrder;
    this.linearLayout2 = linearLayout2;
    this.pdfContainer = pdfContainer;
    this.textPName = textPName;
    this.textTitle = textTitle;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand below rather than by the inflater, so bind gets the layout's root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.downloadOrder;
      TextView downloadOrder = ViewBindings.findChildViewById(rootView, id);
      if (downloadOrder == null) {
        break missingId;
      }

      // No lookup or null check here, because findChildViewById searches only below the root. A
      // root that isn't a ConstraintLayout throws ClassCastException here.
      ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

      id = R.id.pdfContainer;
      FrameLayout pdfContainer = ViewBindings.findChildViewById(rootView, id);
      if (pdfContainer == null) {
        break missingId;
      }

      id = R.id.textPName;
      TextView textPName = ViewBindings.findChildViewById(rootView, id);
      if (textPName == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // LayoutToolbarBinding.bind checks the toolbar's own children, and its errors propagate
      // directly rather than through the missing-id message below.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      return new ActivityReportViewBinding((ConstraintLayout) rootView, downloadOrder,
          linearLayout2, pdfContainer, textPName, textTitle, binding_toolbarLayout);
    }
    // Reached only by a break, with id naming the first missing view; for example R.id.textTitle
    // if the earlier lookups succeeded and that one failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
