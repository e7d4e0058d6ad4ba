/*
 * Lets the user pick an input or output bandwidth between 32 and 10240, loaded from and saved to
 * PreferencesManager. getInstance records the direction both in a field and in the arguments;
 * onCreate reads it back from the arguments so a recreated fragment still knows it, and also sets
 * the range. onCreateDialogView loads the current value and sets up the seek bar in one of two
 * ways. On Android TV the progress is the value itself and the D-pad moves it in steps of 128;
 * elsewhere the progress is offset by the minimum and snapped to multiples of 32. Only a positive
 * close saves the value and shows it as the preference summary.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.prilavel.media.R;
import com.vc.data.preference.PreferencesManager;
import com.vc.hwlib.DevicePreset;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;

public final class SeekBarBandWidthPreferenceDialog extends PreferenceDialogFragmentCompat implements
        SeekBar.OnSeekBarChangeListener {

    private static final int DEFAULT_MIN_VALUE = 32;
    private static final String ARG_IS_INPUT = "is_input";
    public static final int DEFAULT_MAX_VALUE = 10240;

    private int mMaxValue, mMinValue, mDefaultValue, mCurrentValue;
    private TextView mValueText;
    private SeekBar mSeekBar;
    private boolean isInput;
    private Preference preference;

    private PreferencesManager pm;

    public static SeekBarBandWidthPreferenceDialog getInstance(String key, boolean isInput, Preference preference) {
        final SeekBarBandWidthPreferenceDialog fragment = new SeekBarBandWidthPreferenceDialog();
        fragment.isInput = isInput;

        final Bundle b = new Bundle(2);
        b.putString(ARG_KEY, key);
        b.putBoolean(ARG_IS_INPUT, isInput);
        fragment.setArguments(b);

        fragment.preference = preference;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the field when the argument is missing.
        isInput = getArguments().getBoolean(ARG_IS_INPUT, isInput);
        if (preference == null) {
            preference = getPreference();
        }
        init();

    }

    private void init() {
        int defaultValue = getDefaultBandWidthValue(isInput);
        mMinValue = DEFAULT_MIN_VALUE;
        mMaxValue = DEFAULT_MAX_VALUE;
        mDefaultValue = defaultValue;
    }

    public static int getDefaultBandWidthValue(boolean isInput) {
        DevicePreset devPreset = VCEngine.getDevPreset();
        return isInput ? devPreset.KBPS_IN : devPreset.KBPS_OUT;
    }

    @Override
    protected View onCreateDialogView(Context context) {
        pm = new PreferencesManager(requireContext());
        if (isInput) {
            // The current value is read from storage every time the view is built, not from the
            // preference, and is not clamped to the range.
            mCurrentValue = pm.getCurrentInputBandwidth();
        } else {
            mCurrentValue = pm.getCurrentOutputBandwidth();
        }

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_slider, null);
        ((TextView) view.findViewById(R.id.min_value)).setText(getMinValueText());
        ((TextView) view.findViewById(R.id.max_value)).setText(getMaxValueText());

        mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        if (ConfigurationHelper.isAndroidTvMode()) {
            // On TV the bar runs from 0 to 10240 with the raw value as progress; the key handler
            // keeps it at or above the minimum.
            mSeekBar.setMax(mMaxValue);
            mSeekBar.setProgress(mCurrentValue);
            mSeekBar.setOnKeyListener((view1, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ||
                        event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    int value = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ? 128 : -128;
                    // Subtracting the minimum when sitting on it puts steps on multiples of 128.
                    // From 32, right gives 32+128-32=128. From 128, left gives 0, which Math.max
                    // raises to 32. From 10240, right asks for 10368, and the bar clamps that to
                    // its max.
                    int newValue = mCurrentValue + value - (mCurrentValue == mMinValue ? mMinValue : 0);
                    mSeekBar.setProgress(Math.max(newValue, mMinValue));
                    // The value is read back from the bar so that clamping at the max is kept.
                    mCurrentValue = mSeekBar.getProgress();
                    mValueText.setText(getCurrentValueText());
                    return true;
                }
                return false;
            });
        } else {
            // Off TV, progress 0..10208 maps to values 32..10240.
            mSeekBar.setMax(mMaxValue - mMinValue);
            mSeekBar.setProgress(mCurrentValue - mMinValue);
            mSeekBar.setOnSeekBarChangeListener(this);
        }


        // This is assigned after the listeners are attached, but they only run on later input, by
        // which time the field exists.
        mValueText = (TextView) view.findViewById(R.id.current_value);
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
        if (!positiveResult) {
            return;
        }
        // The summary shows the bare number, with no unit.
        preference.setSummary(String.valueOf(mCurrentValue));

        if (isInput) {
            pm.setCurrentInputBandwidth(mCurrentValue);
        } else {
            pm.setCurrentOutputBandwidth(mCurrentValue);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
        // Snaps down to a multiple of 32, then adds the minimum. Progress 100 gives 3*32+32=128,
        // and 10208 gives 10240. The thumb itself stays at the raw progress.
        mCurrentValue = (progress / 32) * 32 + mMinValue;
        mValueText.setText(getCurrentValueText());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Do nothing.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
        // Do nothing.
    }

}
