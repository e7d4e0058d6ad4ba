/*
 * A single-choice dialog for the background mode setting, shown as a list of rows that each have a
 * title and a subtitle. When the view is created, it reads the saved mode from PreferencesManager,
 * builds rows from two string arrays and checks the row at that index. Taps only change the
 * pending choice, which is saved and copied into the preference summary when the dialog closes
 * positively. The list is sized to fit all rows.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.prilavel.media.R;
import com.vc.data.preference.PreferencesManager;

import java.util.ArrayList;
import java.util.Collections;

public class CustomListPreferenceDialog extends PreferenceDialogFragmentCompat {

    private ListView listView;
    private ArrayList<String> titleList;
    private ArrayList<String> subtitleList;

    private Preference preference;

    private PreferencesManager pm;
    private int selectedMode;

    /**
     * The key goes into the arguments so the dialog can find its preference again; the preference
     * object is also kept directly for this instance.
     */
    public static CustomListPreferenceDialog getInstance(String key, Preference datePreference) {
        CustomListPreferenceDialog dialog = new CustomListPreferenceDialog();
        Bundle b = new Bundle(1);
        b.putString(ARG_KEY, key);
        dialog.setArguments(b);
        dialog.preference = datePreference;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment re-created by the system is built without getInstance, so the preference is
        // looked up again from the key argument.
        if (preference == null) {
            preference = getPreference();
        }
    }

    @Override
    protected View onCreateDialogView(Context context) {
        pm = new PreferencesManager(requireContext());
        // The saved mode doubles as a list position, so the modes and the two string arrays must
        // line up by index.
        selectedMode = pm.getBackgroundMode();

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.pref_dialog_bg_activity, null);
        listView = (ListView)view.findViewById(R.id.listView2);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        titleList = new ArrayList<>();
        subtitleList = new ArrayList<>();
        Collections.addAll(titleList, getResources().getStringArray(R.array.background_activity_control_titles));
        Collections.addAll(subtitleList, getResources().getStringArray(R.array.background_activity_control_subtitles));

        PreferenceRadioButtonAdapter listAdapter = new PreferenceRadioButtonAdapter(titleList, subtitleList);
        listView.setAdapter(listAdapter);
        setListViewHeightBasedOnItems(listView);

        // Tapping a row only records its position; nothing is stored until a positive close.
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                selectedMode = position);

        int selectedMode = pm.getBackgroundMode();
        listView.setItemChecked(selectedMode, true);
        return view;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {

        // Cancelling or dismissing discards the pending choice.
        if(!positiveResult) {
            return;
        }
        pm.setBackgroundMode(selectedMode);
        // The summary shows the title at the chosen position. For example, choosing row 1 saves
        // mode 1 and shows the second title.
        preference.setSummary(titleList.get(selectedMode));
    }

    /**
     * Sets an exact height so all rows fit without scrolling. It measures every row unconstrained,
     * then adds one divider between each pair of rows and the vertical padding. For example, 3
     * rows of 48px, 2px dividers and 8px padding top and bottom give 144 + 4 + 16 = 164px.
     */
    public static void setListViewHeightBasedOnItems(ListView listView) {

        // Get list adapter of the listView.
        ListAdapter listAdapter = listView.getAdapter();

        int itemsNumber = listAdapter.getCount();

        // Get total height of all items.
        int totalItemsHeight = 0;
        for (int itemPos = 0; itemPos < itemsNumber; itemPos++) {
            View item = listAdapter.getView(itemPos, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalItemsHeight += item.getMeasuredHeight();
        }

        // Get total height of all item dividers.
        int totalDividersHeight = listView.getDividerHeight() *
                (itemsNumber - 1);

        // Get padding
        int totalPadding = listView.getPaddingTop() + listView.getPaddingBottom();

        // Set list height.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalItemsHeight + totalDividersHeight + totalPadding;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
