/*
 * Binds the select_profile_activity layout, a NestedScrollView with four required children: two
 * TextViews, a RecyclerView of users and a MaterialTextView title. Both inflate methods hand the
 * inflated root to bind, which finds each child by ID and throws with the resource name of the
 * first one absent.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

/**
 * Holds only final view references and exposes the scroll view as the root.
 */
public final class SelectProfileActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView doNotShow;

  @NonNull
  public final RecyclerView listUsers;

  @NonNull
  public final TextView next;

  @NonNull
  public final MaterialTextView toolbarTitle;

  /**
   * Private, so every instance comes from bind with all four children present.
   */
  private SelectProfileActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView doNotShow, @NonNull RecyclerView listUsers, @NonNull TextView next,
      @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.doNotShow = doNotShow;
    this.listUsers = listUsers;
    this.next = next;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses false so the inflater returns the NestedScrollView itself; attaching, when requested,
    // is done next, and a null parent then throws.
    View root = inflater.inflate(R.layout.select_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectProfileActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a miss breaks here still holding the ID that failed.
    missingId: {
      id = R.id.doNotShow;
      TextView doNotShow = ViewBindings.findChildViewById(rootView, id);
      if (doNotShow == null) {
        break missingId;
      }

      id = R.id.listUsers;
      // Nothing here configures the list; callers must set its adapter.
      RecyclerView listUsers = ViewBindings.findChildViewById(rootView, id);
      if (listUsers == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MaterialTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView, or ClassCastException is
      // thrown.
      return new SelectProfileActivityBinding((NestedScrollView) rootView, doNotShow, listUsers,
          next, toolbarTitle);
    }
    // Converts the failed ID to its resource name for the message, so a missing next view is
    // reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
