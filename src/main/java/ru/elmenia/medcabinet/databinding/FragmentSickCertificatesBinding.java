/*
 * Binds the fragment_sick_certificates layout, whose root is a LinearLayoutCompat, to a period
 * selector, a RecyclerView and an included toolbar. The toolbar is wrapped in its own
 * LayoutToolbarBinding. inflate builds the tree and calls bind. bind checks the ids in order,
 * throws on the first one missing, binds the included toolbar view last, and then constructs the
 * object.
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

import ru.elmenia.common.views.SelectPeriodView;
import ru.elmenia.medcabinet.R;

public final class FragmentSickCertificatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SelectPeriodView periodView;

  @NonNull
  public final RecyclerView rvList;

  /**
   * This field is a nested binding rather than a view; its root is the view found under the
   * toolbarLayout id.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  /**
   * The constructor is private, so bind is the only caller and every field is non-null.
   */
  private FragmentSickCertificatesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SelectPeriodView periodView, @NonNull RecyclerView rvList,
      @NonNull LayoutToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.periodView = periodView;
    this.rvList = rvList;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSickCertificatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSickCertificatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment goes through addView below so that bind receives this layout's root, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_sick_certificates, parent, false);
    // Setting attachToParent to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSickCertificatesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.periodView;
      SelectPeriodView periodView = ViewBindings.findChildViewById(rootView, id);
      if (periodView == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // This lookup is typed as a plain View because the nested binding works out the included
      // layout's own views.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind runs only after periodView and rvList were found, and any exception it
      // throws leaves this method directly.
      LayoutToolbarBinding binding_toolbarLayout = LayoutToolbarBinding.bind(toolbarLayout);

      // Throws ClassCastException if the root given to bind is not a LinearLayoutCompat.
      return new FragmentSickCertificatesBinding((LinearLayoutCompat) rootView, periodView, rvList,
          binding_toolbarLayout);
    }
    // With periodView present but rvList and toolbarLayout both missing, id here is R.id.rvList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
