/*
 * Binds the fragment_faqs_list layout: inflate builds the tree and passes its root to bind, which
 * finds the RecyclerView rvFaqSections and the AppToolbar toolbar beneath it and stores them with
 * the root. A layout lacking either id makes bind throw instead of returning, so both fields are
 * always set.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class FragmentFaqsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvFaqSections;

  @NonNull
  public final AppToolbar toolbar;

  private FragmentFaqsListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvFaqSections, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.rvFaqSections = rvFaqSections;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToRoot is false and the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_faqs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqsListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // A null lookup breaks out with id still set to that view's id, which the code after the block
    // turns into the error message.
    missingId: {
      id = R.id.rvFaqSections;
      RecyclerView rvFaqSections = ViewBindings.findChildViewById(rootView, id);
      if (rvFaqSections == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat; a different root type throws ClassCastException.
      return new FragmentFaqsListBinding((LinearLayoutCompat) rootView, rvFaqSections, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
