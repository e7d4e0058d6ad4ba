/*
 * Binds the fragment_faq_section layout: inflate builds the tree and passes its root to bind,
 * which finds rvFaqSections and toolbar beneath it and wraps them with the root. If either id is
 * absent bind throws, naming the first missing one, so callers never get a binding with a null
 * field.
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

public final class FragmentFaqSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvFaqSections;

  @NonNull
  public final AppToolbar toolbar;

  private FragmentFaqSectionBinding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentFaqSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_faq_section, parent, false);
    if (attachToParent) {
      // Attaching happens only here; the inflater call above was told not to attach, and parent is
      // read only on this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqSectionBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // rvFaqSections is checked before toolbar, so with both absent the message names
    // rvFaqSections.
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

      // The cast needs the layout's root element to be a LinearLayoutCompat.
      return new FragmentFaqSectionBinding((LinearLayoutCompat) rootView, rvFaqSections, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
