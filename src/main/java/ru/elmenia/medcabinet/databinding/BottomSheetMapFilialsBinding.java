/*
 * Binds the filial bottom-sheet layout, whose root is a CoordinatorLayout, to four typed children.
 * inflate creates the tree and passes it to bind. bind checks action, bottomSheet, content and
 * dotsIndicator in that order, and stops at the first one that is absent. The private constructor
 * runs only after all four are found, so every field of a returned instance is non-null.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.georequest.presentation.DotsIndicator;

/**
 * Holds the bottom_sheet_map_filials views: the sheet with one page per filial, its dots and the
 * action button.
 */
public final class BottomSheetMapFilialsBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it already typed as
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton action;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ViewPager2 content;

  @NonNull
  public final DotsIndicator dotsIndicator;

  /**
   * Reachable only from bind, after every lookup has succeeded.
   */
  private BottomSheetMapFilialsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton action, @NonNull LinearLayout bottomSheet,
      @NonNull ViewPager2 content, @NonNull DotsIndicator dotsIndicator) {
    this.rootView = rootView;
    this.action = action;
    this.bottomSheet = bottomSheet;
    this.content = content;
    this.dotsIndicator = dotsIndicator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMapFilialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapFilialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation time. When attachToParent is true,
    // addView attaches the root, and a null parent then throws.
    View root = inflater.inflate(R.layout.bottom_sheet_map_filials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapFilialsBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view id, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.action;
      // The lookup runs under the root and gives null when no view has this id.
      MaterialButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.content;
      // The ViewPager2 is looked up like any other view. This method sets no adapter on it.
      ViewPager2 content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      // DotsIndicator is a project view class. The lookup is cast to it here, so a view of another
      // type under this id throws ClassCastException.
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails at this cast.
      return new BottomSheetMapFilialsBinding((CoordinatorLayout) rootView, action, bottomSheet,
          content, dotsIndicator);
    }
    // For example, with content missing but action and bottomSheet present, the message names
    // content, never a later view such as dotsIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
