/*
 * Gives typed access to the views of the activity_list_user layout. The inflate overloads build
 * the view tree and pass it to bind. bind resolves each required child in a fixed order, then
 * either returns a binding or throws naming the first id it could not find. The included toolbar
 * comes back as its own nested binding.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.medcabinet.R;

public final class ActivityListUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addNewProfile;

  @NonNull
  public final RecyclerView listUsers;

  @NonNull
  public final Switch startSelectPatient;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  private ActivityListUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addNewProfile, @NonNull RecyclerView listUsers,
      @NonNull Switch startSelectPatient, @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.addNewProfile = addNewProfile;
    this.listUsers = listUsers;
    this.startSelectPatient = startSelectPatient;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true the root is added
    // afterwards with addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_list_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListUserBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.addNewProfile;
      AppCompatImageView addNewProfile = ViewBindings.findChildViewById(rootView, id);
      if (addNewProfile == null) {
        break missingId;
      }

      id = R.id.listUsers;
      RecyclerView listUsers = ViewBindings.findChildViewById(rootView, id);
      if (listUsers == null) {
        break missingId;
      }

      id = R.id.startSelectPatient;
      Switch startSelectPatient = ViewBindings.findChildViewById(rootView, id);
      if (startSelectPatient == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The included toolbar is found as a plain View and bound here, so a view missing inside it
      // throws from LayoutToolbarBinding.bind before this method returns.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      return new ActivityListUserBinding((ConstraintLayout) rootView, addNewProfile, listUsers,
          startSelectPatient, binding_toolbarLayout);
    }
    // id still holds the lookup that failed, so its resource name goes into the message. If
    // listUsers is absent, for example, the message names it and startSelectPatient is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
