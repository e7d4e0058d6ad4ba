/*
 * Binds the online services list layout: a RecyclerView, a TextView placeholder and an included
 * toolbar wrapped in a LayoutToolbarBinding. inflate builds R.layout.activity_online_services and
 * calls bind. bind requires all three children and throws a NullPointerException naming the first
 * absent one.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ActivityOnlineServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView allListRecycler;

  /**
   * A plain TextView here, while R.id.placeholder in ActivityMyDoctorsBinding is an
   * included-layout binding, so code shared between the two screens cannot treat the field alike.
   */
  @NonNull
  public final TextView placeholder;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  private ActivityOnlineServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView allListRecycler, @NonNull TextView placeholder,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.allListRecycler = allListRecycler;
    this.placeholder = placeholder;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_online_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlineServicesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.allListRecycler;
      RecyclerView allListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (allListRecycler == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar binding is built only after the view is confirmed non-null.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      return new ActivityOnlineServicesBinding((ConstraintLayout) rootView, allListRecycler,
          placeholder, binding_toolbarLayout);
    }
    // For example, when only the toolbar is absent, the message ends with
    // "ru.elmenia.medcabinet:id/toolbarLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
