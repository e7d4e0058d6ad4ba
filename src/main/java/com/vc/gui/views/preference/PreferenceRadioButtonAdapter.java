/*
 * Adapts a radio-button list in which each row shows a checkable title with a subtitle under it.
 * The two parallel lists are filled in init and read at the same index, so position i gives the
 * i-th title and the i-th subtitle. getView reuses rows through a ViewHolder kept in the view tag,
 * saves that holder in a field, and then calls setTheme, which colours that row only. Calling
 * setTheme before any getView leaves it with no holder to work on.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.gui.logic.ThemeChangeListener;

import java.util.ArrayList;
import java.util.List;

public class PreferenceRadioButtonAdapter extends BaseAdapter implements ThemeChangeListener {

    private Context context;
    private ViewHolder holder;
    private final List<String> radioButtonsTitles = new ArrayList<>();
    private final List<String> radioButtonsSubtitles = new ArrayList<>();


    /**
     * Copies the entries instead of keeping the caller's lists. subtitles must be at least as long
     * as titles, and extra subtitles are ignored.
     */
    void init(List<String> titles, List<String> subtitles) {
        radioButtonsTitles.clear();
        radioButtonsSubtitles.clear();
        for (int i = 0; i < titles.size(); i++) {
            radioButtonsTitles.add(titles.get(i));
            radioButtonsSubtitles.add(subtitles.get(i));
        }
    }


    public PreferenceRadioButtonAdapter(List<String> titles, List<String> subtitles) {
        init(titles, subtitles);
    }

    public int getCount() {
        return radioButtonsTitles.size();
    }

    public Object getItem(int position) {
        return radioButtonsTitles.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    public Object getItemSubtitle(int position) {
        return radioButtonsSubtitles.get(position);
    }

    public View getView(
            final int position,
            View convertView,
            ViewGroup parent) {
        // The context is refreshed on each call because setTheme reads it to resolve the Primary
        // colour.
        context = App.appInfo().getAppCtx();

        // Inflate a new row only when there is no recycled view to reuse
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.preference_radio_button_subtitle, parent, false);

            holder = new ViewHolder();
            holder.subtitle = convertView.findViewById(R.id.subtitle);
            holder.title = convertView.findViewById(R.id.radio_button);

            convertView.setTag(holder);
        } else {

            // Reuse the holder cached in the recycled view
            holder = (ViewHolder) convertView.getTag();
        }
        holder.subtitle.setText((String) getItemSubtitle(position));
        // The smart-mode entry is found by comparing its localized title text, and is shown as
        // "<smart mode title> (<recommended>)" with both parts taken from string resources.
        if (((String) getItem(position)).equals(context.getString(R.string.smart_mode_title))) {
            holder.title.setText(String.format("%s (%s)", context.getString(R.string.smart_mode_title), context.getString(R.string.recommended)));
        } else {
            holder.title.setText((String) getItem(position));
        }

        setTheme();

        return convertView;
    }

    @Override
    public void setTheme() {
        holder.title.setTextColor(getPrimaryTextColor());
        holder.subtitle.setTextColor(getSecondaryTextColor());
        // The first matching state set wins: a checked row gets Primary and anything else gets the
        // disabled icon colour. The list tints the title's compound drawables.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{} // unchecked
        };

        int[] radioBtnActiveColor = new int[]{
                ContextCompat.getColor(context, R.color.Primary),
                getDisabledIconColor()
        };

        TextViewCompat.setCompoundDrawableTintList(holder.title, new ColorStateList(states, radioBtnActiveColor));
    }

    static class ViewHolder {
        public CheckedTextView title;
        public TextView subtitle;
    }

}
