/*
 * Binds R.layout.fragment_add_contacts_to_conference, a ConstraintLayout root whose nine public
 * fields cover text views, a LinearLayout, a Material progress indicator, two RecyclerViews, a
 * Button and a Switch. inflate builds the layout and passes the root to bind. bind takes container
 * from the root itself and then looks up the other eight views in order, throwing on the first one
 * absent. Only a full set reaches the private constructor, so every field of a returned binding is
 * set.
 */
package com.prilavel.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.prilavel.media.R;

public final class FragmentAddContactsToConferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root view; bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView gridTV;

  @NonNull
  public final LinearLayout layoutGridList;

  @NonNull
  public final TextView membersBeyondLimit;

  /**
   * The binding never changes this indicator's visibility or progress, so showing or hiding it is
   * up to the caller.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * recyclerGrid and recyclerVertical are separate lists, and each needs its own adapter and
   * layout manager from the caller.
   */
  @NonNull
  public final RecyclerView recyclerGrid;

  @NonNull
  public final RecyclerView recyclerVertical;

  @NonNull
  public final Button saveBtn;

  /**
   * This is android.widget.Switch, the framework widget, so code that reads or replaces it must
   * use that exact type.
   */
  @NonNull
  public final Switch switchShowHistory;

  private FragmentAddContactsToConferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView gridTV,
      @NonNull LinearLayout layoutGridList, @NonNull TextView membersBeyondLimit,
      @NonNull CircularProgressIndicator progressBar, @NonNull RecyclerView recyclerGrid,
      @NonNull RecyclerView recyclerVertical, @NonNull Button saveBtn,
      @NonNull Switch switchShowHistory) {
    this.rootView = rootView;
    this.container = container;
    this.gridTV = gridTV;
    this.layoutGridList = layoutGridList;
    this.membersBeyondLimit = membersBeyondLimit;
    this.progressBar = progressBar;
    this.recyclerGrid = recyclerGrid;
    this.recyclerVertical = recyclerVertical;
    this.saveBtn = saveBtn;
    this.switchShowHistory = switchShowHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddContactsToConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddContactsToConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root; attaching is done
    // separately by addView.
    View root = inflater.inflate(R.layout.fragment_add_contacts_to_conference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddContactsToConferenceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // findChildViewById only searches below the root, so the root is cast instead of looked up.
      // Because this runs first, a root of the wrong type throws ClassCastException before any
      // missing-id check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.gridTV;
      TextView gridTV = ViewBindings.findChildViewById(rootView, id);
      if (gridTV == null) {
        break missingId;
      }

      id = R.id.layoutGridList;
      LinearLayout layoutGridList = ViewBindings.findChildViewById(rootView, id);
      if (layoutGridList == null) {
        break missingId;
      }

      id = R.id.membersBeyondLimit;
      TextView membersBeyondLimit = ViewBindings.findChildViewById(rootView, id);
      if (membersBeyondLimit == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerGrid;
      RecyclerView recyclerGrid = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGrid == null) {
        break missingId;
      }

      id = R.id.recyclerVertical;
      RecyclerView recyclerVertical = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVertical == null) {
        break missingId;
      }

      // The layout id is save_btn while the field is saveBtn; only the id matters for the lookup.
      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.switchShowHistory;
      Switch switchShowHistory = ViewBindings.findChildViewById(rootView, id);
      if (switchShowHistory == null) {
        break missingId;
      }

      return new FragmentAddContactsToConferenceBinding((ConstraintLayout) rootView, container,
          gridTV, layoutGridList, membersBeyondLimit, progressBar, recyclerGrid, recyclerVertical,
          saveBtn, switchShowHistory);
    }
    // If switchShowHistory is the only view absent, every earlier check passes and id is
    // R.id.switchShowHistory when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
