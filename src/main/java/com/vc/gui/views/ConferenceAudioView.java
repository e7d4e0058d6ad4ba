/*
 * A list of audio input/output device pairs with a fixed footer row that toggles speaker muting.
 * The adapter loads its pairs from CallAbsPresenter's audio manager when the field is initialised,
 * and resetList can replace them later. Each row shows a check mark and a darker background when
 * its pair equals PrilavelAudioManager's current pair. Tapping a row posts an
 * EventAudioDeviceButtonClicked and switches to that pair with the USER cause; tapping the footer
 * flips the player mute and posts an EventMuteDeviceButtonClicked.
 */
package com.vc.gui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.events.EventAudioDeviceButtonClicked;
import com.vc.events.EventMuteDeviceButtonClicked;
import com.vc.hwlib.audio.AudioDevicePair;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.hwlib.conference_presenters_abs.CallAbsPresenter;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConferenceAudioView extends FrameLayout {
    private static final String TAG = ConferenceAudioView.class.getSimpleName();

    /**
     * Field initialisers run before the constructor body, so the adapter already holds the audio
     * manager's pairs when init attaches it to the list.
     */
    AudioAdapter audioAdapter = new AudioAdapter();
    ListView listView;
    private View disableSpeakers;
    private View disableSpeakersCheck;

    public ConferenceAudioView(Context context) {
        super(context);
        init();
    }

    public ConferenceAudioView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    /**
     * Counts device pairs only; the footer row is not part of the adapter.
     */
    public int getPairsCount() { return audioAdapter.ids.size(); }

    private void init() {
        // Attaches to this view, so the returned view is this FrameLayout and the lookup below
        // searches the inflated content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.conference_audio_view,this);
        listView = view.findViewById(R.id.audio_list);
        listView.setAdapter(audioAdapter);
        listView.setOnItemClickListener(audioAdapter);

        // Reuses the list row layout for the footer, restyled below with the accent colour, a
        // speaker-off icon, no check mark and a visible top divider.
        disableSpeakers = LayoutInflater.from(getContext()).inflate(R.layout.audio_item_view, listView, false);
        ImageView iconView = disableSpeakers.findViewById(R.id.icon);
        TextView nameTextView = disableSpeakers.findViewById(R.id.text);
        disableSpeakersCheck = disableSpeakers.findViewById(R.id.checked);
        ImageView topDivider = disableSpeakers.findViewById(R.id.topDivider);

        nameTextView.setText(R.string.turn_off_speakers);
        nameTextView.setTextColor(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.Accent_2));
        iconView.setImageResource(R.drawable.ic_sound_off);
        iconView.setColorFilter(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.Accent_2), PorterDuff.Mode.SRC_IN);
        disableSpeakersCheck.setVisibility(GONE);

        disableSpeakers.setBackgroundColor(getResources().getColor(R.color.Snackbar, null));
        topDivider.setVisibility(View.VISIBLE);


        disableSpeakers.setOnClickListener((v)->{
            PrilavelAudioManager.Instance().MutePlayerSwitch();
            EventBus.getDefault().post(new EventMuteDeviceButtonClicked());
        });

        // Added as not selectable, so its taps reach only its own click listener and never the
        // adapter's onItemClick.
        listView.addFooterView(disableSpeakers, null, false);

    }

    public void notifyDataSetChanged() {
        audioAdapter.notifyDataSetChanged();
    }

    public void resetList(List<AudioDevicePair> pairs) {
        audioAdapter.resetList(pairs);
    }

    /**
     * Scrolls the list to the row whose pair equals the given one; if more than one row matches,
     * the last one wins. A null pair or isCheck false does nothing. The check mark itself is
     * driven by getView, not by this method.
     */
    public void setCheck(AudioDevicePair pair, boolean isCheck) {
        if (pair != null && isCheck) {
            for (int i = 0; i < audioAdapter.getCount(); i++) {
                if (pair.equals(audioAdapter.getItem(i)))
                    listView.setSelection(i);
            }
        }
    }

    /**
     * True means speakers are muted: the footer turns white with its icon at alpha 135 of 255 and
     * offers to turn speakers on. False restores the accent colour, full alpha and the turn-off
     * text.
     */
    public void setCheckDisableSpeakers(boolean isDeviceMuteSwitch) {
        TextView nameTextView = disableSpeakers.findViewById(R.id.text);
        ImageView iconView = disableSpeakers.findViewById(R.id.icon);
        if (isDeviceMuteSwitch) {
            iconView.setColorFilter(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.TextWhiteColor), PorterDuff.Mode.SRC_IN);
            nameTextView.setTextColor(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.TextWhiteColor));
            iconView.setImageAlpha(135);
        } else {
            iconView.setColorFilter(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.Accent_2), PorterDuff.Mode.SRC_IN);
            nameTextView.setTextColor(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.Accent_2));
            iconView.setImageAlpha(255);
        }

        nameTextView.setText(isDeviceMuteSwitch ? R.string.turn_on_speakers :  R.string.turn_off_speakers);
    }


    private class AudioAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        List<AudioDevicePair> ids = new ArrayList<>();

        public AudioAdapter() {
            initAdapter();
        }

        private void initAdapter() {
            ids.clear();
            // Copies the pairs into this list, so resetList and clear change only the adapter's
            // own list.
            ids.addAll(CallAbsPresenter.getAudioManager().GetAudioDevicePairs());
        }

        public void resetList(List<AudioDevicePair> pairs) {
            ids.clear();
            ids.addAll(pairs);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ids.size();
        }

        @Override
        public Object getItem(int position) {
            return ids.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the ordinal of the pair's variant, so two pairs with the same variant share an
            // id.
            return ids.get(position).GetVariant().ordinal();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard holder reuse: new rows are inflated once and keep their child lookups in
            // the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.audio_item_view, parent, false);
                holder = new ViewHolder();
                holder.tv_title = convertView.findViewById(R.id.text);
                holder.icon = convertView.findViewById(R.id.icon);
                holder.check = convertView.findViewById(R.id.checked);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AudioDevicePair pair = (AudioDevicePair) getItem(position);
            holder.tv_title.setText(pair.toString());
            holder.icon.setImageResource(pair.GetOutputDevice().getTypeOut().getIcon());
            holder.icon.setImageAlpha(135);
            // Compared on every bind, so notifyDataSetChanged is needed after the current pair
            // changes to move the check mark.
            if(PrilavelAudioManager.Instance().GetCurrentAudioPair().equals(pair)) {
                holder.check.setVisibility(VISIBLE);
                convertView.setBackgroundColor(getResources().getColor(R.color.gray_333333, null));
            } else {
                holder.check.setVisibility(GONE);
                convertView.setBackgroundColor(getResources().getColor(R.color.Snackbar, null));
            }

            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The event is posted before the pair is set, so subscribers run before SetAudioPair
            // for the tapped pair is called.
            EventBus.getDefault().post(new EventAudioDeviceButtonClicked(ids.get(position)));
            AudioDevicePair pair = ids.get(position);
            PrilavelAudioManager.Instance().SetAudioPair(pair, DeviceConfig.DeviceChangingCause.USER);

        }

        class ViewHolder {
            public TextView tv_title;
            public ImageView icon;
            public ImageView check;
        }
    }
}
