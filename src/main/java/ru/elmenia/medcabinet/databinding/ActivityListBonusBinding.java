/*
 * Binds the activity_list_bonus layout: a RecyclerView for bonus entries, a placeholder text, a
 * title and an included toolbar wrapped as LayoutToolbarBinding. inflate inflates the layout and
 * calls bind, which checks the four ids in order and throws on the first one missing.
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

public final class ActivityListBonusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bonusList;

  @NonNull
  public final TextView placeholderBonus;

  @NonNull
  public final TextView titleBonus;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * Stores the references only; every check has already happened in bind.
   */
  private ActivityListBonusBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bonusList, @NonNull TextView placeholderBonus,
      @NonNull TextView titleBonus, @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.bonusList = bonusList;
    this.placeholderBonus = placeholderBonus;
    this.titleBonus = titleBonus;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root; attaching to parent, which must
    // then be non-null, is done separately.
    View root = inflater.inflate(R.layout.activity_list_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListBonusBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the first missing view.
    missingId: {
      id = R.id.bonusList;
      RecyclerView bonusList = ViewBindings.findChildViewById(rootView, id);
      if (bonusList == null) {
        break missingId;
      }

      id = R.id.placeholderBonus;
      TextView placeholderBonus = ViewBindings.findChildViewById(rootView, id);
      if (placeholderBonus == null) {
        break missingId;
      }

      id = R.id.titleBonus;
      TextView titleBonus = ViewBindings.findChildViewById(rootView, id);
      if (titleBonus == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Only the included view's presence is checked here; its inner views are left to
      // LayoutToolbarBinding.bind.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      // The root is cast last and must be a ConstraintLayout.
      return new ActivityListBonusBinding((ConstraintLayout) rootView, bonusList, placeholderBonus,
          titleBonus, binding_toolbarLayout);
    }
    // Builds the error message from the id's resource name, for example package:id/bonusList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
