/*
 * Shows the in-call "more" menu as a list whose entries depend on call type, rights and
 * leadership. Choosing an entry mostly posts an EventBus event or calls into the hosting Call
 * activity. MoreAdapter builds a position-to-entry map in initAdapter, filtering menu ids through
 * isItemMenuVisible, and update rebuilds that map and refreshes the list. While attached, the view
 * takes sticky leader-change and own-status events and rebuilds the menu on each. The sharing and
 * tone items cast the context to Call, so the view must live in that activity.
 */
package com.vc.gui.views;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilavel.media.R;
import com.vc.data.conference.ParticipantsStorage;
import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.CallTypePolicy;
import com.vc.data.enums.GroupConferenceSubType;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.AsyncEvent;
import com.vc.events.EventAddBackgroundButtonPressed;
import com.vc.events.EventMyStatusUpdated;
import com.vc.events.EventOpenReactions;
import com.vc.events.EventOpenSlideSelect;
import com.vc.events.EventSetCallMode;
import com.vc.events.EventVadModeChanged;
import com.vc.events.EventVideoManagerState;
import com.vc.events.conference.EventLeaderStateChange;
import com.vc.gui.activities.call.Call;
import com.vc.gui.dialogs.ToneDialingDialogFragment;
import com.vc.interfaces.IConferenceManager;
import com.vc.jnilib.CMRFlags;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.ClientRights;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;
import com.vc.utils.log.AppLogger;

import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConferenceMoreView extends LinearLayout {

    private static final String TAG = "ConferenceMoreView";
    ListView               listView;
    private MoreAdapter moreAdapter;
    /**
     * Set only by leader-change events about the local user. isItemMenuVisible also accepts the
     * profile's own leader flag, so either source makes the VAD item eligible.
     */
    private boolean        amILeader = false;

    public ConferenceMoreView(Context context) {
        super(context);
        init();
    }

    public ConferenceMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Rebuilds the entries from current state rather than only redrawing, so items appearing or
     * vanishing take effect.
     */
    public void update() {
        ((MoreAdapter) listView.getAdapter()).initAdapter();
        ((MoreAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.conference_more_view, this);
        listView = view.findViewById(R.id.more_list);
        moreAdapter = new MoreAdapter();
        listView.setAdapter(moreAdapter);
        listView.setOnItemClickListener(moreAdapter);
        // Registration happens both here and on attach, guarded by isRegistered because EventBus
        // throws when one subscriber registers twice. Detaching unregisters, and a later reattach
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Being sticky, the last leader change already posted is delivered right on registration. Only
     * events whose participant id equals the own profile id change amILeader and rebuild the menu.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLeaderStateChange event) {
        AppLogger.d(TAG, "EventLeaderStateChange");
        if (event.getInfo().GetId().equals(MyProfile.GetInfo().GetId())) {
            amILeader = event.isLeader();
            update();
        }
    }

    /**
     * The event's content is not read; any update of the own status rebuilds the whole menu.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMyStatusUpdated event) {
        update();
    }

    /**
     * Only the screen-sharing flag is kept; while it is set, tapping the sharing item with overlay
     * permission does nothing.
     */
    public void setVideoState(EventVideoManagerState state) {
        moreAdapter.setScreenSharingMode(state.ScreenSharingMode);
    }

    /**
     * Serves the menu both as list data and as click handler. getItemId returns the stored menu
     * id, so onItemClick's id argument is that menu id, not the list position.
     */
    private class MoreAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        boolean isBackgroundBlur;

        class ViewHolder {
            public TextView tv_title;
        }

        /**
         * Keys are positions 0 to n-1 in more_ids order, since each visible item is stored under
         * the current map size and hidden ids leave no gap. For example, ids 0, 1 and 2 with 1
         * hidden map positions 0 and 1 to ids 0 and 2.
         */
        Map<Integer, Pair<Integer, String>> map = new HashMap<>();

        boolean screenSharing = false;
        public MoreAdapter() {
            initAdapter();
        }

        private void initAdapter() {
            PreferencesManager mPreferencesManager = new PreferencesManager(VCEngine.appInfo().getAppCtx());
            isBackgroundBlur = mPreferencesManager.isBackgroundBlur();
            String[] moreArray = getResources().getStringArray(R.array.more_item_menu);
            map.clear();

            String callAudioLabel;
            boolean isAudioCall = false;

            // Below Android P the audio-mode flag comes from stored preferences; from P on it
            // comes from the live conference manager.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                isAudioCall = VCEngine.instance().obtainPreferencesManager().getCallAudioMode();
            } else {
                isAudioCall = getConferenceManager().getIsAudioCall();
            }
            // The label offers the opposite mode: during an audio call it names the video call
            // mode, and the reverse.
            callAudioLabel = isAudioCall ? getResources().getString(R.string.video_call_mode) :
                    getResources().getString(R.string.audio_call_mode);
            Arrays.stream(getResources().getIntArray(R.array.more_ids))
                    .filter(this::isItemMenuVisible)
                    .forEach(i -> {
                        String label = callAudioLabel;
                        if (i != getContext().getResources().getInteger(R.integer.menu_audio_mode)) {
                            if(i == getContext().getResources().getInteger(R.integer.menu_bg_blur)){
                                label = getResources().getString(R.string.call_background_label_context);
                            } else {
                                // Labels are taken from more_item_menu by menu id, so every other
                                // id in more_ids must be a valid index into that array.
                                label = moreArray[i];
                            }
                        }
                        map.put(map.size(), new Pair<>(i, label));
                    });
        }

        private boolean isItemMenuVisible(int id) {
            // Read once per checked id; only the slideshow and sharing checks use it.
            BitSet cmrFlags = getConferenceManager().getCMRFlags();
            // Audio-mode switching shows only outside P2P calls and tone dialing only inside them,
            // so at most one of the two appears.
            if (id == getContext().getResources().getInteger(R.integer.menu_audio_mode)) {
                return !getConferenceManager().isP2PCall();
            }
            if (id == getContext().getResources().getInteger(R.integer.menu_tone)) {
                return getConferenceManager().isP2PCall();
            }
            if (id == getContext().getResources().getInteger(R.integer.menu_reactions)) {
                return getConferenceManager().isGroupCall();
            }
            if (id == getContext().getResources().getInteger(R.integer.menu_slideshow)) {
                // stays visible if the rights check fails
                boolean isSlideShowAvailable = true;
                try {
                    isSlideShowAvailable = ClientRights.currentRights().useSlideshow && cmrFlags.get(
                            CMRFlags.SS_SEND.toInt());
                } catch (Exception ignored) {
                }
                return isSlideShowAvailable;
            }
            if (id == getContext().getResources().getInteger(R.integer.menu_sharing)) {
                // stays visible if the rights check fails
                boolean isDesktopSharingAvailable = true;
                try {
                    isDesktopSharingAvailable = ClientRights.currentRights().useDesktopSharing && cmrFlags.get(
                            CMRFlags.DS_ALLOWED.toInt());
                } catch (Exception ignored) {
                }
                return isDesktopSharingAvailable;
            }
            // The VAD switch needs all three: a role-based group conference, the local user being
            // leader by event or by profile, and autoselector support.
            if (id == getContext().getResources().getInteger(R.integer.menu_switch_vad)) {
                if (LibUtils.getInstance().getConferenceSubType() != GroupConferenceSubType.GCST_ROLE) {
                    return false;
                }
                if (!amILeader && !MyProfile.GetInfo().IsLeader()) {
                    return false;
                }
                return getConferenceManager().isAutoselectorSupported();
            }
            return true;
        }

        @Override
        public int getCount() {
            return map.size();
        }

        @Override
        public Object getItem(int position) {
            return map.get(position).second;
        }

        @Override
        public long getItemId(int position) {
            return map.get(position).first;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Audio-mode and VAD labels are recomputed from live state on every bind, so they
            // follow changes since initAdapter; other items use the stored label.
            long id = getItemId(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.more_item_view, parent, false);
                holder = new ViewHolder();
                holder.tv_title = convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (id == getContext().getResources().getInteger(R.integer.menu_audio_mode)) {
                int res;
                if (!getConferenceManager().getIsAudioCall()) {
                    res = R.string.audio_call_mode;
                } else {
                    res = R.string.video_call_mode;
                }
                holder.tv_title.setText(getResources().getString(res));
            } else if (id == getContext().getResources().getInteger(R.integer.menu_switch_vad)) {
                int res;
                if (!getConferenceManager().isAutoselector()) {
                    res = R.string.switch_to_vad_mode;
                } else {
                    res = R.string.switch_to_role_base_mode;
                }
                holder.tv_title.setText(getResources().getString(res));
            } else if(id == getContext().getResources().getInteger(R.integer.menu_bg_blur)) {
                int res = R.string.call_background_label_context;
                holder.tv_title.setText(getResources().getString(res));
            } else {
                holder.tv_title.setText((String) getItem(position));
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            AppLogger.d(TAG, "onItemClick; position = " + position);
            // Sharing needs the draw-over-other-apps permission. Without it, the Call activity
            // shows its permission dialog; with it, a media projection request starts unless
            // sharing is already on.
            if (id == getContext().getResources().getInteger(R.integer.menu_sharing)) {
                Call call = (Call) getContext();
                if(Settings.canDrawOverlays(call)) {
                    if(!screenSharing){
                        ((Call) getContext()).getScreenCaptureView().requestMediaProjection();
                    }
                }else {
                    ((Call) getContext()).showOverlayPermissionDialog();
                }

            } else if (id == getContext().getResources().getInteger(R.integer.menu_reactions)) {
                EventBus.getDefault().post(new EventOpenReactions());
            } else if (id == getContext().getResources().getInteger(R.integer.menu_slideshow)) {
                EventBus.getDefault().post(new EventOpenSlideSelect());
            } else if (id == getContext().getResources().getInteger(R.integer.menu_audio_mode)) {
                // The row label flips at once to offer the way back, and the event asks for the
                // opposite policy: a video call requests AUDIO, an audio call VIDEO.
                boolean isAudioCall = getConferenceManager().getIsAudioCall();
                if (!isAudioCall) {
                    ((ViewHolder) view.getTag()).tv_title.setText(getResources().getString(R.string.video_call_mode));
                } else {
                    ((ViewHolder) view.getTag()).tv_title.setText(getResources().getString(R.string.audio_call_mode));
                }
                EventBus.getDefault()
                        .post(new EventSetCallMode(false, false, false, isAudioCall ? CallTypePolicy.VIDEO : CallTypePolicy.AUDIO, DeviceConfig.DeviceChangingCause.USER));
            } else if (id == getContext().getResources().getInteger(R.integer.menu_switch_vad)) {
                // As with audio mode, the label flips immediately, while the event carries the
                // autoselector state from before the switch.
                boolean vadEnabled = getConferenceManager().isAutoselector();
                if (vadEnabled) {
                    ((ViewHolder) view.getTag()).tv_title.setText(getResources().getString(R.string.switch_to_vad_mode));
                } else {
                    ((ViewHolder) view.getTag()).tv_title.setText(getResources().getString(R.string.switch_to_role_base_mode));
                }
                EventBus.getDefault().post(new EventVadModeChanged(vadEnabled));
            } else if (id == getContext().getResources().getInteger(R.integer.menu_tone)) {
                // An empty id means the call is not P2P or no other participant was found, and
                // then no dialog opens.
                String realPeerId = getRealPeerId();
                if(!realPeerId.isEmpty()){
                    ((Call) getContext()).getSupportFragmentManager().beginTransaction().add(new ToneDialingDialogFragment(realPeerId), "TONE_DIALOG_FRAGMENT").commit();
                }
            }
            else if(id == getContext().getResources().getInteger(R.integer.menu_bg_blur)){
                AsyncEvent.Post(new EventAddBackgroundButtonPressed());
            }
        }

        /**
         * Returns the first participant id that differs from the own real id, so in a P2P call
         * this is the peer.
         */
        private String getRealPeerId() {
            if (getConferenceManager().isP2PCall()) {
                for (String p : ParticipantsStorage.INSTANCE.getParticipantsId()) {
                    if (!p.equals(MyProfile.GetInfo().GetRealId())) {
                        return p;
                    }
                }
                return "";
            }
            return "";
        }

        private IConferenceManager getConferenceManager() {
            return VCEngine.getManagers().getAppLogic().getConferenceManager();
        }

        /**
         * Set through setVideoState and read only by the sharing click.
         */
        public void setScreenSharingMode(boolean screenSharing) {
            this.screenSharing = screenSharing;
        }
    }
}
