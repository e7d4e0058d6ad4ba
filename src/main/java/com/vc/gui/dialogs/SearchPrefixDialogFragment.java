/*
 * Shows a list of five address prefixes and hands the chosen prefix string to a callback.
 * onCreateView finds the list, title and title bar, and onViewCreated colours the title bar by the
 * saved theme. onStart builds styled entries with buildList, wraps them in PrefixArrayAdapter and
 * installs a click listener. That listener maps a list position back to a prefix constant, so the
 * order of entries in buildList must stay in step with the cases in its switch. Colours come from
 * the theme helpers getColorAttr, getPrimaryTextColor and getBackgroundColor.
 */
package com.vc.gui.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prilavel.media.R;
import com.vc.data.preference.PreferencesManager;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.model.VCEngine;

import java.util.ArrayList;
import java.util.List;

public class SearchPrefixDialogFragment extends DialogFragment implements ThemeChangeListener {
    public final static String PREFIX_SIP = "#sip:";
    public final static String PREFIX_TEL = "#tel:";
    public final static String PREFIX_H323 = "#h323:";
    public final static String PREFIX_RTSP = "#rtsp:";
    /**
     * The Java escapes make this the three characters backslash, c, backslash.
     */
    public final static String PREFIX_CONFERENCE = "\\c\\";

    private ListView mListView;
    private PrefixArrayAdapter mAdapter;
    private OnPrefixSelectedCallback mPrefixCallback;
    private TextView mTitle;
    private LinearLayout mTitleBar;

    /**
     * The callback is held only in this field and is called on item click. It is not kept when
     * the dialog is recreated, and a click then only dismisses.
     */
    public static SearchPrefixDialogFragment getInstance(OnPrefixSelectedCallback prefixCallback) {
        SearchPrefixDialogFragment instance = new SearchPrefixDialogFragment();
        instance.mPrefixCallback = prefixCallback;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_search_prefix_dialog, container, false);
        mListView = view.findViewById(R.id.listView);
        mTitle = view.findViewById(R.id.title);
        mTitleBar = view.findViewById(R.id.title_bar);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In the dark theme the title bar gets the theme background colour; any other saved theme
        // uses the primary_1 attribute.
        mTitleBar.setBackgroundColor(new PreferencesManager(VCEngine.appInfo().getAppCtx()).getSavedTheme(true).equals("THEME_DARK") ? getBackgroundColor() : getColorAttr(R.attr.primary_1));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter and listener are rebuilt on each start, so list texts and colours are read
        // fresh from resources and the current theme every time the dialog becomes visible.
        mAdapter = new PrefixArrayAdapter(requireContext(), R.layout.prefix_item, buildList());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPrefixCallback == null) {
                    dismiss();
                    return;
                }
                // Positions follow the add order in buildList: 0 SIP, 1 H.323, 2 RTSP, 3 phone, 4
                // conference. A position outside 0..4 sends nothing but still dismisses.
                switch (position) {
                    case 0:
                        mPrefixCallback.onPrefixSelected(PREFIX_SIP);
                        break;
                    case 1:
                        mPrefixCallback.onPrefixSelected(PREFIX_H323);
                        break;
                    case 2:
                        mPrefixCallback.onPrefixSelected(PREFIX_RTSP);
                        break;
                    case 3:
                        mPrefixCallback.onPrefixSelected(PREFIX_TEL);
                        break;
                    case 4:
                        mPrefixCallback.onPrefixSelected(PREFIX_CONFERENCE);
                        break;
                }
                dismiss();
            }
        });

        mListView.setAdapter(mAdapter);
    }


    /**
     * The first three entries are each split into a bold, primary-coloured protocol name and a
     * 15sp, disabled-coloured remainder. The phone and conference entries are bold and
     * primary-coloured throughout.
     */
    public List<SpannableString> buildList() {
        List<SpannableString> list = new ArrayList<>();

        final String SIP = getString(R.string.prefix_sip);
        SpannableString spannableSIP = new SpannableString(SIP);
        // The fixed index 3 assumes the resource text begins with the three letters SIP. A string
        // shorter than 3 characters makes setSpan throw IndexOutOfBoundsException.
        spannableSIP.setSpan(new TextAppearanceSpan(getContext(), R.style.StyleText15SP), 3, SIP.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableSIP.setSpan(new ForegroundColorSpan(getColorAttr(R.attr.disabledText)), 3, SIP.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableSIP.setSpan(new ForegroundColorSpan(getPrimaryTextColor()), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold span runs from indexOf("SIP") to 3, which covers 0..3 only when the text starts
        // with SIP. If SIP occurs later the start passes the end, and if it is absent the start is
        // -1; setSpan throws in both cases.
        spannableSIP.setSpan(new StyleSpan(Typeface.BOLD), SIP.indexOf("SIP"), 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        list.add(spannableSIP);

        final String h323 = getString(R.string.prefix_H323);
        SpannableString spannableH323 = new SpannableString(h323);
        // Uses the same scheme with 5, the length of H.323. For text starting with H.323,
        // characters 0 to 4 form the bold name and everything from index 5 on is the dimmed
        // remainder.
        spannableH323.setSpan(new TextAppearanceSpan(getContext(), R.style.StyleText15SP), 5, h323.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableH323.setSpan(new ForegroundColorSpan(getColorAttr(R.attr.disabledText)), 5, h323.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableH323.setSpan(new ForegroundColorSpan(getPrimaryTextColor()), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableH323.setSpan(new StyleSpan(Typeface.BOLD), h323.indexOf("H.323"), 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        list.add(spannableH323);

        final String rtsp = getString(R.string.prefix_RTSP);
        SpannableString spannableRTSP = new SpannableString(rtsp);
        // Uses the same scheme with 4, the length of RTSP.
        spannableRTSP.setSpan(new TextAppearanceSpan(getContext(), R.style.StyleText15SP), 4, rtsp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableRTSP.setSpan(new ForegroundColorSpan(getColorAttr(R.attr.disabledText)), 4, rtsp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableRTSP.setSpan(new ForegroundColorSpan(getPrimaryTextColor()), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableRTSP.setSpan(new StyleSpan(Typeface.BOLD), rtsp.indexOf("RTSP"), 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        list.add(spannableRTSP);

        // The phone entry has no dimmed remainder, so both spans cover the whole string.
        SpannableString spannableTel = new SpannableString(getString(R.string.prefix_phone));
        spannableTel.setSpan(new ForegroundColorSpan(getPrimaryTextColor()), 0, spannableTel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTel.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableTel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        list.add(spannableTel);

        SpannableString spannableConference = new SpannableString(getString(R.string.prefix_conference));
        spannableConference.setSpan(new ForegroundColorSpan(getPrimaryTextColor()), 0, spannableConference.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableConference.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableConference.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        list.add(spannableConference);

        return list;
    }

    public interface OnPrefixSelectedCallback {
        void onPrefixSelected(final String prefix);
    }

    /**
     * Binds each SpannableString to a row and gives the row a pressed-state background built from
     * theme colours.
     */
    private class PrefixArrayAdapter extends ArrayAdapter<SpannableString> implements ThemeChangeListener {
        private final List<SpannableString> mList;

        public PrefixArrayAdapter(Context context, int resource, List<SpannableString> objects) {
            super(context, resource, objects);
            // Keeps the same list passed to super, so getView and getList read what the adapter
            // was built with.
            mList = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // The cast to TextView that follows requires the root of prefix_item to be a
                // TextView.
                view = LayoutInflater.from(getContext()).inflate(R.layout.prefix_item, parent, false);
            }

            ((TextView) view).setText(mList.get(position));
            // A new drawable is made on every bind, so reused rows also pick up the current theme
            // colours.
            StateListDrawable stateListDrawable = new StateListDrawable();
            ColorDrawable colorDrawableNormal = new ColorDrawable(getColorAttr(R.attr.background_1));
            ColorDrawable colorDrawablePressed = new ColorDrawable(getColorAttr(R.attr.secondaryDark));
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, colorDrawablePressed);
            // StateListDrawable uses the first state that matches, so the wildcard must come after
            // the pressed state. Added first, it would always match and the pressed colour would
            // never show.
            stateListDrawable.addState(StateSet.WILD_CARD, colorDrawableNormal);
            view.setBackground(stateListDrawable);
            return view;
        }

        /**
         * Returns the backing list itself, so changes made through it also change what getView
         * shows.
         */
        public List<SpannableString> getList() {
            return mList;
        }
    }
}
