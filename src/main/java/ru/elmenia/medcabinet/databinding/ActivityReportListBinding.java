/*
 * Gives typed references to the activity_report_list layout's RecyclerView, title text and
 * AppToolbar. inflate builds the tree and passes it to bind, which requires all three children and
 * returns them with the root, or throws naming the first missing id.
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

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class ActivityReportListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView reportList;

  @NonNull
  public final TextView titleBonus;

  @NonNull
  public final AppToolbar toolbar;

  private ActivityReportListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView reportList, @NonNull TextView titleBonus,
      @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.reportList = reportList;
    this.titleBonus = titleBonus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and done by hand afterwards, so root is the layout's own
    // root, not the parent.
    View root = inflater.inflate(R.layout.activity_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order reportList, titleBonus, toolbar. The first null breaks out with id
    // still set to that view's id, so the constructor call is reached only when all three exist.
    missingId: {
      id = R.id.reportList;
      RecyclerView reportList = ViewBindings.findChildViewById(rootView, id);
      if (reportList == null) {
        break missingId;
      }

      id = R.id.titleBonus;
      TextView titleBonus = ViewBindings.findChildViewById(rootView, id);
      if (titleBonus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityReportListBinding((ConstraintLayout) rootView, reportList, titleBonus,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
