/*
 * Shows a row of equal-width segments with one highlighted, used as a position indicator.
 * runFragment puts a new instance into a container and can register a callback that runs on each
 * onStart. updateIndicators maps an index onto at most ten segments when the count is larger, and
 * updateIndicatorViews rebuilds the row. Both need the view to exist first, since llIndicators is
 * set in onCreateView.
 */
package com.vc.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilavel.media.R;
import com.vc.interfaces.observer.OnFragmentStartListener;
import com.vc.utils.log.AppLogger;

public class SegmentIndicatorFragment extends Fragment {
    private LinearLayout llIndicators;
    /**
     * Constant false, so the ten-segment cap applies whenever the count is above
     * MAX_INDICATORS_COUNT.
     */
    private static final boolean showAllIndicators = false;
    private static final int MAX_INDICATORS_COUNT = 10;
    private OnFragmentStartListener onFragmentStartListener;

    public static SegmentIndicatorFragment runFragment(FragmentManager fm, int targetLayoutId) {
        return runFragment(fm, targetLayoutId, null);
    }

    /**
     * Replaces whatever is in targetLayoutId and commits. The returned instance has no view until
     * the transaction runs, so updateIndicators should wait, for example for the onStart listener.
     */
    public static SegmentIndicatorFragment runFragment(FragmentManager fm, int targetLayoutId, OnFragmentStartListener onStart) {

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        SegmentIndicatorFragment fragmentInstance = new SegmentIndicatorFragment();
        fragmentInstance.setOnFragmentStartListener(onStart);
        fragmentTransaction.replace(targetLayoutId, fragmentInstance);
        fragmentTransaction.commit();

        return fragmentInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.segment_indicator, null, false);
        llIndicators = root.findViewById(R.id.ll_indicators);
        return root;
    }

    public void updateIndicators(int current, int maxCount) {
        AppLogger.e("updateIndicators","current=" + current + " total=" + maxCount);

        //Если общее число элементов больше предела
        if (!showAllIndicators && maxCount > MAX_INDICATORS_COUNT) {
            int maxIndex = MAX_INDICATORS_COUNT - 1;
            if (current == 0) current = 0; //Если первая страница - ставим на первый сегмент
            else if (current == (maxCount - 1)) current = MAX_INDICATORS_COUNT - 1; //На последний - ставим на последний
            else current = (current * (MAX_INDICATORS_COUNT - 1)) / maxCount; //В противном случае считаем, на каком сегменте мы должны быть

            // Clamps out-of-range results, such as from a negative current or one beyond the last
            // index, to 0..9 after logging.
            if (current < 0) {
                AppLogger.e("updateIndicators", "Bad current value = " + current);
                current = 0;
            } else if (current > maxIndex) {
                AppLogger.e("updateIndicators", "Bad current value = " + current);
                current = maxIndex;
            }
            updateIndicatorViews(current, MAX_INDICATORS_COUNT);
        } else {
            updateIndicatorViews(current, maxCount);
        }
    }

    private void updateIndicatorViews(int current, int maxCount) {
        AppLogger.e("updateIndicatorViews","current=" + current + " total=" + maxCount);
        llIndicators.removeAllViews();
        for (int i = 0; i < maxCount; i++) {
            View v = new View(getActivity());
            // Weight 1 with identical sizes gives every segment an equal share of the row.
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            // If current is outside 0..maxCount-1, no segment is highlighted; maxCount 0 leaves
            // the row empty.
            if (current == i) v.setBackgroundResource(R.drawable.bg_linear_segment_selected);
            else v.setBackgroundResource(R.drawable.bg_linear_segment_default);
            llIndicators.addView(v);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The listener is optional; runFragment(fm, id) passes null.
        if (onFragmentStartListener != null) {
            onFragmentStartListener.onFragmentStart();
        }
    }

    public void setOnFragmentStartListener(OnFragmentStartListener onFragmentStartListener) {
        this.onFragmentStartListener = onFragmentStartListener;
    }
}
