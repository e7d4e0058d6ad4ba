/*
 * Binds the views of the fragment_tonometer_main layout, whose root is a LinearLayoutCompat, to
 * typed fields. inflate creates the layout and passes the new root to bind. bind finds each of the
 * eight required children by id in alphabetical order and builds the binding only when none is
 * missing. Otherwise it throws a NullPointerException naming the first absent id. The binding
 * holds the two FragmentContainerView slots and the tab text views but adds no fragments or
 * listeners itself.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.elmenia.common.views.AppToolbar;
import ru.elmenia.medcabinet.R;

public final class FragmentTonometerMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnAddMeasurement;

  @NonNull
  public final FragmentContainerView fcvCalendar;

  @NonNull
  public final FragmentContainerView fcvChart;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayoutCompat llTabs;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final TextView tvCalendarTab;

  @NonNull
  public final TextView tvChartTab;

  /**
   * Only bind calls this. fcvCalendar and fcvChart share a type, as do tvCalendarTab and
   * tvChartTab, so swapping either pair in the call compiles yet binds each field to the other
   * view.
   */
  private FragmentTonometerMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnAddMeasurement, @NonNull FragmentContainerView fcvCalendar,
      @NonNull FragmentContainerView fcvChart, @NonNull FrameLayout flContent,
      @NonNull LinearLayoutCompat llTabs, @NonNull AppToolbar toolbar,
      @NonNull TextView tvCalendarTab, @NonNull TextView tvChartTab) {
    this.rootView = rootView;
    this.btnAddMeasurement = btnAddMeasurement;
    this.fcvCalendar = fcvCalendar;
    this.fcvChart = fcvChart;
    this.flContent = flContent;
    this.llTabs = llTabs;
    this.toolbar = toolbar;
    this.tvCalendarTab = tvCalendarTab;
    this.tvChartTab = tvChartTab;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTonometerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so layout_ attributes
    // on the root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTonometerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root, which bind needs, rather than
    // the parent. When attachToParent is true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tonometer_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTonometerMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAddMeasurement;
      // findChildViewById searches the views below rootView and returns null when no id matches. A
      // match of another class fails the implicit generic cast with ClassCastException.
      MaterialButton btnAddMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMeasurement == null) {
        break missingId;
      }

      id = R.id.fcvCalendar;
      FragmentContainerView fcvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (fcvCalendar == null) {
        break missingId;
      }

      id = R.id.fcvChart;
      FragmentContainerView fcvChart = ViewBindings.findChildViewById(rootView, id);
      if (fcvChart == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.llTabs;
      LinearLayoutCompat llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCalendarTab;
      TextView tvCalendarTab = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarTab == null) {
        break missingId;
      }

      id = R.id.tvChartTab;
      TextView tvChartTab = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayoutCompat.
      return new FragmentTonometerMainBinding((LinearLayoutCompat) rootView, btnAddMeasurement,
          fcvCalendar, fcvChart, flContent, llTabs, toolbar, tvCalendarTab, tvChartTab);
    }
    // Example: if btnAddMeasurement and fcvCalendar are found but fcvChart is not, id holds
    // R.id.fcvChart at the break. The message then ends with a name of the form
    // package:id/fcvChart, and flContent and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
