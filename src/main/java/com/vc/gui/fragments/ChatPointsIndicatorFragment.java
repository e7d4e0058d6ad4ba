/*
 * Draws a row of dot indicators with one dot highlighted, to show a position among pages.
 * runFragment swaps a new instance into a container and commits, and the optional listener is
 * called each time the fragment starts. updateIndicators needs the view from onCreateView, because
 * it rebuilds the dots inside the inflated LinearLayout. Unless showAllIndicators is true, more
 * than ten positions are squeezed onto ten dots by scaling the current index.
 */
package com.vc.gui.fragments;

import android.os.Bundle;
import android.view.Gravity;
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

public class ChatPointsIndicatorFragment extends Fragment {

    private LinearLayout llChatPointIndicators;

    // Поменять на true для отображения всех индикаторов скрола
    private static final boolean showAllIndicators = false;
    /**
     * Upper limit on the number of dots drawn once scaling applies; the scaling formula's factor 9
     * is this value minus one.
     */
    private static final int MAX_INDICATORS_COUNT = 10;
    private OnFragmentStartListener onFragmentStartListener;

    public static ChatPointsIndicatorFragment runFragment(FragmentManager fm, int id) {
        return runFragment(fm, id, null);
    }

    /**
     * The transaction is committed but not executed at once, so the returned fragment has no view
     * yet and updateIndicators must wait until it has been created.
     */
    public static ChatPointsIndicatorFragment runFragment(FragmentManager fm, int id, OnFragmentStartListener onFragmentStartListener) {
        FragmentTransaction transaction = fm.beginTransaction();
        ChatPointsIndicatorFragment fragment = new ChatPointsIndicatorFragment();
        fragment.setOnFragmentStartListener(onFragmentStartListener);
        transaction.replace(id, fragment);
        transaction.commit();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
        View view = inflater2.inflate(R.layout.points_indicator, null, false);
        llChatPointIndicators = (LinearLayout) view.findViewById(R.id.ll_point_indicators);
        return view;
    }

    /**
     * For ten positions or fewer, current and total are passed through unchanged.
     */
    public void updateIndicators(int current, int total) {
        AppLogger.e("updateIndicators", "current=" + current + " total=" + total);
        if (showAllIndicators) {
            updateIndicatorViews(current, total);
        } else {
            if (total > MAX_INDICATORS_COUNT) {
                int newCurrent = 0;

                if (current == 0) {
                    newCurrent = 0;
                } else if (current == total - 1) {
                    newCurrent = MAX_INDICATORS_COUNT - 1;
                } else {
                    // Integer division keeps middle positions on dots 0 to 8 and leaves dot 9 for
                    // the last page. For example, total 25 and current 12 give 108 / 25 = 4. For
                    // current 23 (total - 2) the result is 207 / 25 = 8.
                    int ration = 9 * current / total;
                    newCurrent = ration;
                }
                // Catches a current value outside 0 to total-1, such as a negative index, which
                // would otherwise give a dot index out of range.
                if (newCurrent < 0) {
                    AppLogger.e("updateIndicators", "Bad current value = " + newCurrent);
                    newCurrent = 0;
                } else if (newCurrent > MAX_INDICATORS_COUNT - 1) {
                    AppLogger.e("updateIndicators", "Bad current value = " + newCurrent);
                    newCurrent = MAX_INDICATORS_COUNT - 1;
                }
                updateIndicatorViews(newCurrent, MAX_INDICATORS_COUNT);
            } else {
                updateIndicatorViews(current, total);
            }
        }
    }

    /**
     * Removes and recreates every dot on each call. Each dot is a square sized from the ten_dip
     * dimension with two_dip margins. If current is outside 0 to total-1, every dot is drawn grey.
     */
    private void updateIndicatorViews(int current, int total) {
        AppLogger.e("updateIndicatorViews", "current=" + current + " total=" + total);
        llChatPointIndicators.removeAllViews();

        View v;
        for (int i = 0; i < total; i++) {
            v = new View(getActivity());
            int paddingDip = (int) getResources().getDimension(R.dimen.ten_dip);
            int marginDip = (int) getResources().getDimension(R.dimen.two_dip);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(paddingDip, paddingDip);
            lp.setMargins(marginDip, marginDip, marginDip, marginDip);
            lp.gravity = Gravity.CENTER_VERTICAL;
            v.setLayoutParams(lp);
            if (current == i) {
                v.setBackgroundResource(R.drawable.ic_filled_blue_cirle);
            } else {
                v.setBackgroundResource(R.drawable.ic_filled_grey_cirle);
            }
            llChatPointIndicators.addView(v);
        }
    }

    /**
     * Runs on every start, not only the first, so the listener can fire again after the fragment
     * returns from the background.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (onFragmentStartListener != null) {
            onFragmentStartListener.onFragmentStart();
        }
    }

    public void setOnFragmentStartListener(OnFragmentStartListener onFragmentStartListener) {
        this.onFragmentStartListener = onFragmentStartListener;
    }
}
