/*
 * Provides a base fragment for registration and social-network login: it can open the registration
 * screen and shows social networks as a grid of icon buttons. SocialNetworksGridAdapter gets its
 * list from the constructor, and update() replaces that list with the current social settings. A
 * click on a cell starts that network's login, after two guards: a 500 ms time check and a
 * ButtonsBlocker. The time check uses the fragment-wide mLastClickTime, so it spans every cell of
 * the grid. An optional listener is told each time the fragment starts.
 */
package com.vc.gui.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prilavel.media.R;
import com.vc.data.SocialSettings;
import com.vc.data.WebIcon;
import com.vc.data.contacts.MyProfile;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.interfaces.observer.OnFragmentStartListener;
import com.vc.model.ActivitySwitcher;
import com.vc.model.ButtonsBlocker;
import com.vc.model.PropertiesChecker;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;

public class SocialRegistrationFragment extends Fragment {

    private static final String TAG = SocialRegistrationFragment.class.getSimpleName();
    protected ArrayList<SocialSettings.SocialNetwork> mSocialNetworks;
    protected View btnOtherSocialNW;
    protected SocialNetworksGridAdapter mAdapter;
    protected TextView tvLoginWith;
    protected View buttonSocialWrapper;
    protected ImageView imSocialNW;
    protected ProgressBar progressBar;
    protected SocialSettings.SocialNetwork mFirstSocialNetwork;
    protected View btnLoginFirstSocialNW;
    protected SocialSettings.SocialNetwork facebookSocial;
    /**
     * Last accepted click time in milliseconds, shared by all grid cells; 0 lets the first click
     * through.
     */
    private long mLastClickTime = 0;
    private final ButtonsBlocker buttonsBlocker = new ButtonsBlocker(ButtonsBlocker.BlockType.CLICK_DISABLE, 500);
    private OnFragmentStartListener mOnFragmentStartListener;

    protected void showAbilityRegistrate(boolean isSupportRegister) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only one listener is kept; addOnFragmentStartListener replaces any earlier one, and null
        // turns notification off.
        if (mOnFragmentStartListener != null) {
            mOnFragmentStartListener.onFragmentStart();
        }
    }

    protected void register() {
        // Without a saved registration URL, the user only sees a toast and no activity starts.
        if (!PropertiesChecker.isSavedUrlRegister())
            AlertGenerator.showToast(R.string.msg_no_server_property_register);
        else {
            // The target class comes from the engine's activity switcher, not from a fixed class.
            startActivity(new Intent(getActivity(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.REGISTER)));
        }
    }

    protected String getSocialName(SocialSettings.SocialNetwork nw) {
        return nw.getName();
    }

    protected void log(String str) {
        AppLogger.i(TAG, str);
    }

    public void addOnFragmentStartListener(OnFragmentStartListener onFragmentStartListener) {
        mOnFragmentStartListener = onFragmentStartListener;
    }

    public class SocialNetworksGridAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private ArrayList<SocialSettings.SocialNetwork> mNetworks;

        public SocialNetworksGridAdapter(ArrayList<SocialSettings.SocialNetwork> networks) {
            // getActivity() must be non-null here, so the adapter can only be built while the
            // fragment is attached.
            mInflater = LayoutInflater.from(getActivity());
            mNetworks = networks;
        }

        /**
         * Replaces the list from the constructor with the profile's current networks and returns
         * the new count, for example 3 when three networks are configured.
         */
        public int update() {
            mNetworks = MyProfile.getSocialSettings().getNetworkListImage();
            if (VCEngine.getConfig().isShowSocialSettingsStates) {
                AppLogger.i(TAG, "update social networks mAdapter");
            }
            // notifyDataSetInvalidated, rather than notifyDataSetChanged, makes the grid rebuild
            // its views for the new list.
            notifyDataSetInvalidated();
            return mNetworks.size();
        }

        @Override public int getCount() {
            return mNetworks.size();
        }

        @Override public Object getItem(int position) {
            return mNetworks.get(position);
        }

        /**
         * The position doubles as the id, so ids are not stable across update().
         */
        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: the holder is inflated once per view and is then read back from
            // the view's tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.button_image_labeled, parent, false);
                holder = new ViewHolder();
                holder.btn = convertView.findViewById(R.id.btn_ib);
                holder.clickContainer = convertView.findViewById(R.id.click_container);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder)convertView.getTag();
            }
            SocialSettings.SocialNetwork nw = mNetworks.get(position);
            WebIcon webIcon = nw.getAppropriateIcon();
            // With no suitable icon, the image view is left as it is.
            if (webIcon != null) {
                holder.btn.setImageBitmap(webIcon.getBitmap());
            }
            // A new listener is attached on every bind, so a recycled view always logs in with the
            // network now at its position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    long currentTime = System.currentTimeMillis();
                    // Example: clicks at 1000 ms and 1300 ms differ by 300, which is not over 500,
                    // so the second is dropped.
                    if(currentTime - mLastClickTime > 500) {
                        if(buttonsBlocker.isElementsAvailible()) {
                            buttonsBlocker.blockButtons();
                            nw.socialLogin();
                        }
                        // Updated even when the blocker refuses the click, so a refused click also
                        // restarts the 500 ms window.
                        mLastClickTime = currentTime;
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {

            private ImageView btn;
            private View clickContainer;
        }
    }
}
