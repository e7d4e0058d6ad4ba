/*
 * Gives typed access to the views of the toolbar layout so callers skip their own ID lookups. Both
 * inflate overloads build the view tree and hand it to bind, which finds five required children
 * and wraps them with the root in one immutable object. bind can also be called directly on a tree
 * that already exists. Every public field is set once in the private constructor, so a returned
 * object never holds a null view.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat containerText;

  @NonNull
  public final AppCompatImageView ivAdditionalAction;

  @NonNull
  public final AppCompatImageView toolbarBack;

  @NonNull
  public final MaterialTextView toolbarSubTitle;

  @NonNull
  public final MaterialTextView toolbarTitle;

  /**
   * Private so that bind is the only way to create an instance, which is what lets every field be
   * declared non-null.
   */
  private LayoutToolbarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat containerText, @NonNull AppCompatImageView ivAdditionalAction,
      @NonNull AppCompatImageView toolbarBack, @NonNull MaterialTextView toolbarSubTitle,
      @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.containerText = containerText;
    this.ivAdditionalAction = ivAdditionalAction;
    this.toolbarBack = toolbarBack;
    this.toolbarSubTitle = toolbarSubTitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here because the parent only supplies layout params. With
    // attachToParent true, a null parent would fail at addView.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Leaving the block keeps id at the lookup that failed. If toolbarBack and toolbarTitle are
    // both absent, the message names toolbarBack because it is checked first.
    missingId: {
      id = R.id.containerText;
      LinearLayoutCompat containerText = ViewBindings.findChildViewById(rootView, id);
      if (containerText == null) {
        break missingId;
      }

      id = R.id.ivAdditionalAction;
      AppCompatImageView ivAdditionalAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAdditionalAction == null) {
        break missingId;
      }

      id = R.id.toolbarBack;
      AppCompatImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbarSubTitle;
      MaterialTextView toolbarSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayoutCompat, or this cast throws ClassCastException
      // after all children were found.
      return new LayoutToolbarBinding((LinearLayoutCompat) rootView, containerText,
          ivAdditionalAction, toolbarBack, toolbarSubTitle, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
