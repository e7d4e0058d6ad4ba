/*
 * Binds the fragment_chart_tab layout, whose root is a ScrollView holding an MPAndroidChart
 * LineChart, an included content-error layout, a legend block, a row of week, month and year tabs,
 * and a text view for the period dates. inflate builds the layout and passes the root to bind.
 * bind looks up each child in field order, wraps the content-error include in its own binding, and
 * calls the private constructor only after every lookup succeeds. If a view is missing, bind
 * throws and names the first id it could not find.
 */
package ru.elmenia.medcabinet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.textview.MaterialTextView;

import ru.elmenia.medcabinet.R;

public final class FragmentChartTabBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns the scrolling container directly.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LineChart chart;

  /**
   * Held as a nested binding, so the error layout's own views are reached through this field.
   */
  @NonNull
  public final ItemContentErrorBinding contentError;

  @NonNull
  public final LinearLayoutCompat llLegendBlock;

  @NonNull
  public final LinearLayoutCompat llPeriodTabs;

  @NonNull
  public final MaterialTextView tvMonthTab;

  @NonNull
  public final MaterialTextView tvPeriodDates;

  @NonNull
  public final MaterialTextView tvWeekTab;

  @NonNull
  public final MaterialTextView tvYearTab;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private FragmentChartTabBinding(@NonNull ScrollView rootView, @NonNull LineChart chart,
      @NonNull ItemContentErrorBinding contentError, @NonNull LinearLayoutCompat llLegendBlock,
      @NonNull LinearLayoutCompat llPeriodTabs, @NonNull MaterialTextView tvMonthTab,
      @NonNull MaterialTextView tvPeriodDates, @NonNull MaterialTextView tvWeekTab,
      @NonNull MaterialTextView tvYearTab) {
    this.rootView = rootView;
    this.chart = chart;
    this.contentError = contentError;
    this.llLegendBlock = llLegendBlock;
    this.llPeriodTabs = llPeriodTabs;
    this.tvMonthTab = tvMonthTab;
    this.tvPeriodDates = tvPeriodDates;
    this.tvWeekTab = tvWeekTab;
    this.tvYearTab = tvYearTab;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChartTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chart_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChartTabBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.contentError;
      View contentError = ViewBindings.findChildViewById(rootView, id);
      if (contentError == null) {
        break missingId;
      }
      // The include is wrapped right after its null check, so the nested bind always receives a
      // view that is present.
      ItemContentErrorBinding binding_contentError = ItemContentErrorBinding.bind(contentError);

      id = R.id.llLegendBlock;
      LinearLayoutCompat llLegendBlock = ViewBindings.findChildViewById(rootView, id);
      if (llLegendBlock == null) {
        break missingId;
      }

      id = R.id.llPeriodTabs;
      LinearLayoutCompat llPeriodTabs = ViewBindings.findChildViewById(rootView, id);
      if (llPeriodTabs == null) {
        break missingId;
      }

      id = R.id.tvMonthTab;
      MaterialTextView tvMonthTab = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTab == null) {
        break missingId;
      }

      id = R.id.tvPeriodDates;
      MaterialTextView tvPeriodDates = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodDates == null) {
        break missingId;
      }

      id = R.id.tvWeekTab;
      MaterialTextView tvWeekTab = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekTab == null) {
        break missingId;
      }

      id = R.id.tvYearTab;
      MaterialTextView tvYearTab = ViewBindings.findChildViewById(rootView, id);
      if (tvYearTab == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded and the include has been wrapped.
      return new FragmentChartTabBinding((ScrollView) rootView, chart, binding_contentError,
          llLegendBlock, llPeriodTabs, tvMonthTab, tvPeriodDates, tvWeekTab, tvYearTab);
    }
    // Example: with tvYearTab absent, id holds R.id.tvYearTab here, and the message ends with that
    // id's resource name in package:id/tvYearTab form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
