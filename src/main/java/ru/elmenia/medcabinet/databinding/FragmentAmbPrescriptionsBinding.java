/*
 * Holds typed references to the views of the fragment_amb_prescriptions layout: a
 * LinearLayoutCompat root with a tab row, a period selector, a permission label, a list, a
 * swipe-refresh container and a toolbar. Callers get an instance either from inflate, which builds
 * the layout and passes the root to bind, or from bind on a root that is already inflated. bind
 * looks up each required child by id and then either builds the binding or throws, naming the
 * first id it could not find. Every field is final and set once in the private constructor, so a
 * binding stays tied to the view tree it was bound to.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.common.views.SelectPeriodView;
import ru.elmenia.common.views.layout.ColoredSwipeRefreshLayout;
import ru.elmenia.medcabinet.R;

public final class FragmentAmbPrescriptionsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as LinearLayoutCompat rather than
   * plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llTabs;

  @NonNull
  public final SelectPeriodView periodView;

  /**
   * The included label layout is held as its own binding, so its inner views are reached through
   * this field and not as children of this binding.
   */
  @NonNull
  public final LayoutPermissionLabelBinding permissionLabel;

  @NonNull
  public final RecyclerView rvAmbPrescriptions;

  @NonNull
  public final ColoredSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final TextView tvCompletedTab;

  @NonNull
  public final TextView tvNotCompletedTab;

  /**
   * Private so that instances come only from bind, which has already found every argument in the
   * tree.
   */
  private FragmentAmbPrescriptionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llTabs, @NonNull SelectPeriodView periodView,
      @NonNull LayoutPermissionLabelBinding permissionLabel,
      @NonNull RecyclerView rvAmbPrescriptions,
      @NonNull ColoredSwipeRefreshLayout swipeRefreshLayout, @NonNull AppToolbar toolbar,
      @NonNull TextView tvCompletedTab, @NonNull TextView tvNotCompletedTab) {
    this.rootView = rootView;
    this.llTabs = llTabs;
    this.periodView = periodView;
    this.permissionLabel = permissionLabel;
    this.rvAmbPrescriptions = rvAmbPrescriptions;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.tvCompletedTab = tvCompletedTab;
    this.tvNotCompletedTab = tvNotCompletedTab;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAmbPrescriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater but attaching is forced off, so the parent's layout
   * params still apply to the root; attaching then happens through addView only when asked. When
   * attachToParent is true, parent must not be null, because it is dereferenced.
   */
  @NonNull
  public static FragmentAmbPrescriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_amb_prescriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmbPrescriptionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.llTabs;
      LinearLayoutCompat llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.periodView;
      SelectPeriodView periodView = ViewBindings.findChildViewById(rootView, id);
      if (periodView == null) {
        break missingId;
      }

      id = R.id.permissionLabel;
      View permissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (permissionLabel == null) {
        break missingId;
      }
      // The include is wrapped only after its null check, so the wrapping bind always gets a view
      // that is present.
      LayoutPermissionLabelBinding binding_permissionLabel = LayoutPermissionLabelBinding.bind(permissionLabel);

      id = R.id.rvAmbPrescriptions;
      RecyclerView rvAmbPrescriptions = ViewBindings.findChildViewById(rootView, id);
      if (rvAmbPrescriptions == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      ColoredSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCompletedTab;
      TextView tvCompletedTab = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedTab == null) {
        break missingId;
      }

      id = R.id.tvNotCompletedTab;
      TextView tvNotCompletedTab = ViewBindings.findChildViewById(rootView, id);
      if (tvNotCompletedTab == null) {
        break missingId;
      }

      return new FragmentAmbPrescriptionsBinding((LinearLayoutCompat) rootView, llTabs, periodView,
          binding_permissionLabel, rvAmbPrescriptions, swipeRefreshLayout, toolbar, tvCompletedTab,
          tvNotCompletedTab);
    }
    // Example: if the toolbar is absent, id still holds R.id.toolbar at this point, and the
    // message ends with its full resource name in package:id/toolbar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
