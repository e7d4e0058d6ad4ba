/*
 * Binds the fragment_appointments layout: a LinearLayoutCompat root holding a make-appointment
 * button, a two-tab row, a period selector, a list, a swipe-refresh container and a toolbar.
 * inflate builds the view tree and hands its root to bind. bind checks each child by id in field
 * order before it calls the private constructor, so a returned binding never holds a null field.
 * If a child is missing, bind throws a NullPointerException that carries the resource name of the
 * first absent id, and no binding is created.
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

import com.google.android.material.button.MaterialButton;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.common.views.SelectPeriodView;
import ru.elmenia.common.views.layout.ColoredSwipeRefreshLayout;
import ru.elmenia.medcabinet.R;

/**
 * Immutable once built; getRoot gives the layout root, and the public fields give direct access to
 * the children.
 */
public final class FragmentAppointmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnMakeAppointment;

  @NonNull
  public final LinearLayoutCompat llTabs;

  @NonNull
  public final SelectPeriodView periodView;

  @NonNull
  public final RecyclerView rvAppointments;

  @NonNull
  public final ColoredSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final TextView tvCurrentRecordsTab;

  @NonNull
  public final TextView tvPastRecordsTab;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private FragmentAppointmentsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnMakeAppointment, @NonNull LinearLayoutCompat llTabs,
      @NonNull SelectPeriodView periodView, @NonNull RecyclerView rvAppointments,
      @NonNull ColoredSwipeRefreshLayout swipeRefreshLayout, @NonNull AppToolbar toolbar,
      @NonNull TextView tvCurrentRecordsTab, @NonNull TextView tvPastRecordsTab) {
    this.rootView = rootView;
    this.btnMakeAppointment = btnMakeAppointment;
    this.llTabs = llTabs;
    this.periodView = periodView;
    this.rvAppointments = rvAppointments;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.tvCurrentRecordsTab = tvCurrentRecordsTab;
    this.tvPastRecordsTab = tvPastRecordsTab;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_appointments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The button is looked up first, so if several views are missing, the error names this id
      // before the others.
      id = R.id.btnMakeAppointment;
      MaterialButton btnMakeAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeAppointment == null) {
        break missingId;
      }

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

      id = R.id.rvAppointments;
      RecyclerView rvAppointments = ViewBindings.findChildViewById(rootView, id);
      if (rvAppointments == null) {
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

      id = R.id.tvCurrentRecordsTab;
      TextView tvCurrentRecordsTab = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRecordsTab == null) {
        break missingId;
      }

      id = R.id.tvPastRecordsTab;
      TextView tvPastRecordsTab = ViewBindings.findChildViewById(rootView, id);
      if (tvPastRecordsTab == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new FragmentAppointmentsBinding((LinearLayoutCompat) rootView, btnMakeAppointment,
          llTabs, periodView, rvAppointments, swipeRefreshLayout, toolbar, tvCurrentRecordsTab,
          tvPastRecordsTab);
    }
    // getResourceName turns the int id into a readable name such as package:id/tvPastRecordsTab;
    // it throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
