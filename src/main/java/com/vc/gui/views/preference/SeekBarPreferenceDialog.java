/*
 * Shows a dialog with a slider for an echo tune value between -200 and 200. It reads the stored
 * value when the dialog view is built and writes it back only when the dialog is confirmed.
 * onCreate resolves the preference and fixes the range. onCreateDialogView loads the value and
 * maps it onto the slider's zero-based progress, onProgressChanged snaps and mirrors each move,
 * and onDialogClosed saves the result. The preferences manager is created in onCreateDialogView,
 * so onDialogClosed depends on that having run first.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.prilavel.media.R;
import com.vc.data.preference.PreferencesManager;

public final class SeekBarPreferenceDialog extends PreferenceDialogFragmentCompat implements SeekBar.OnSeekBarChangeListener {

    /**
     * Public upper bound of the range; getDefaultBandWidthValue also returns it.
     */
    public static final int DEFAULT_MAX_VALUE = 200;
    private static final int DEFAULT_MIN_VALUE = -200;

    private SeekBar mSeekBar;
    private TextView mValueText;

    private int mCurrentValue;
    private int mMinValue;
    private int mMaxValue;
    private int mDefaultValue;
    private PreferencesManager pm;
    private Preference preference;

    public SeekBarPreferenceDialog() {
    }

    static public SeekBarPreferenceDialog getInstance(String key, boolean usePadding, Preference preference) {
        final SeekBarPreferenceDialog fragment = new SeekBarPreferenceDialog();
        Bundle bundle = new Bundle(1);
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        // The preference is kept in a field, not in the arguments bundle; a recreated instance
        // looks it up by key in onCreate.
        fragment.preference = preference;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (preference == null) {
            preference = getPreference();
        }
        init();
    }

    @Override
    protected View onCreateDialogView(Context context) {
        pm = new PreferencesManager(requireContext());
        mCurrentValue = pm.getEchoTune();

        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_slider, null);

        TextView minValueText = view.findViewById(R.id.min_value);
        minValueText.setText(getMinValueText());

        TextView maxValueText = view.findViewById(R.id.max_value);
        maxValueText.setText(getMaxValueText());

        mSeekBar = view.findViewById(R.id.seek_bar);
        // A SeekBar only runs from zero, so the range is shifted by the minimum: the max becomes
        // 200 - (-200) = 400, and a stored value of 0 becomes progress 200.
        mSeekBar.setMax(mMaxValue - mMinValue);
        mSeekBar.setProgress(mCurrentValue - mMinValue);
        mSeekBar.setOnSeekBarChangeListener(this);

        mValueText = view.findViewById(R.id.current_value);
        mValueText.setText(getCurrentValueText());

        return view;
    }

    public String getCurrentValueText() {
        return Integer.toString(mCurrentValue);
    }

    private String getMaxValueText() {
        return Integer.toString(mMaxValue);
    }

    private String getMinValueText() {
        return Integer.toString(mMinValue);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // Cancelling leaves both the summary and the stored value untouched, even if mCurrentValue
        // changed while dragging.
        if (!positiveResult) {
            return;
        }
        preference.setSummary(String.valueOf(mCurrentValue));
        pm.setEchoTune(mCurrentValue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress is rounded down to a multiple of 8 before shifting back, so the value moves in
        // steps of 8. Progress 205 gives 8 * 25 = 200, minus 200 is 0. Progress 13 gives 8 - 200 =
        // -192.
        int value = 8 * (i / 8) + mMinValue;
        mCurrentValue = value;
        mValueText.setText(getCurrentValueText());

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }

    public static int getDefaultBandWidthValue() {
        return DEFAULT_MAX_VALUE;
    }

    /**
     * Called from onCreate, so the bounds are set before onCreateDialogView reads them.
     */
    private void init() {
        mMinValue = DEFAULT_MIN_VALUE;
        mMaxValue = DEFAULT_MAX_VALUE;
        mDefaultValue = 0;
    }
}
