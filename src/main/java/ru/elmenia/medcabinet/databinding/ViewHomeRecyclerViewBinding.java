/*
 * Binds the home-list layout to a LinearLayout root holding two TextViews named all and title, a
 * placeholder TextView and a RecyclerView. inflate builds the tree and always ends in bind. bind
 * checks all, list, placeholder and title in that order and throws on the first absent one. Only
 * then does the private constructor run, so each field is non-null for the life of the binding.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

/**
 * Every field is final and set once in the constructor, so a binding always refers to the same
 * views it was made with.
 */
public final class ViewHomeRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final TextView title;

  /**
   * Reachable only from bind, after all four lookups have returned views.
   */
  private ViewHomeRecyclerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView all, @NonNull RecyclerView list, @NonNull TextView placeholder, @NonNull TextView title) {
    this.rootView = rootView;
    this.all = all;
    this.list = list;
    this.placeholder = placeholder;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens on the next line, and a null
    // parent there throws.
    View root = inflater.inflate(R.layout.view_home_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeRecyclerViewBinding bind(@NonNull View rootView) {
    // This is set before each lookup, so at the break it holds the id that failed.
    int id;
    // The labelled block exits at the first missing view. Code after it runs only on failure,
    // because success returns inside the block.
    missingId: {
      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.list;
      // The RecyclerView is returned as found; no layout manager or adapter is set here.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast.
      return new ViewHomeRecyclerViewBinding((LinearLayout) rootView, all, list, placeholder, title);
    }
    // For example, if only placeholder is missing, id still holds R.id.placeholder from the line
    // before its lookup, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
