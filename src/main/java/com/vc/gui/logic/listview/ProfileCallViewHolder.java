/*
 * Fills one row of a contact's call history with an icon and label for the kind of call, its
 * duration and its date. setCallInfo only forwards to setUI, which reapplies the theme colors and
 * then fills the icon and label, the duration and the date from the CallInfo.
 */
package com.vc.gui.logic.listview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavel.media.R;
import com.vc.events.CallInfo;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.jnilib.data.CallInfoJni;
import com.vc.model.VCEngine;

import java.text.SimpleDateFormat;

public class ProfileCallViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
    ImageView mIcon;
    TextView mType;
    TextView mDuration;
    TextView mDate;

    View mView;

    public ProfileCallViewHolder(View view) {
        super(view);

        mIcon = view.findViewById(R.id.call_icon_tv);
        mType = view.findViewById(R.id.call_type_tv);
        mDuration = view.findViewById(R.id.call_duration_tv);
        mDate = view.findViewById(R.id.call_date_tv);
        mView = view;
    }

    public void setUI(CallInfo ci) {
        setTheme();
        setupIcon(ci);
        setupduration(ci);
        setupCallDate(ci);
    }

    public void setCallInfo(CallInfo ci) {
        setUI(ci);
    }

    private void setupCallDate(CallInfo ci) {
        // Formats as day.month, a bullet, then hour:minute, using the first locale of the app's
        // configuration.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "dd.MM " + "\u2022" + " hh:mm",
                VCEngine.appInfo().getAppCtx().getResources().getConfiguration().getLocales().get(0));
        // The timestamp is treated as seconds and scaled to the milliseconds SimpleDateFormat
        // expects, and 1000L makes that multiplication run in long arithmetic.
        mDate.setText(sdf.format(ci.getTimestamp() * 1000L));
    }

    private void setupduration(CallInfo ci) {

        // The duration is truncated to whole seconds. Example: 3725 gives seconds 5, minutes
        // (3720/60)%60 = 2 and hours 3720/3600 = 1, shown as "01:02:05". Example: 125 gives hours
        // 0, shown as "02:05".
        int seconds = (int) (ci.getDuration()) % 60;
        int minutes = (((int) ci.getDuration() - seconds) / 60) % 60;
        int hours = ((int) ci.getDuration() - seconds) / 3600;

        StringBuilder sb = new StringBuilder();

        // Negative hours match neither branch, so the duration text is set empty.
        if (hours == 0) {
            sb.append(String.format("%02d:%02d", minutes, seconds));
        } else if (hours > 0) {
            sb.append(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        }
        mDuration.setText(sb);
    }

    private void setupIcon(CallInfo ci) {
        // Point-to-point calls are checked before conferences. If neither flag is set, or the
        // direction matches no case, the icon and label keep the values from this holder's
        // previous use.
        if (ci.isP2P()) {
            switch (ci.getDirection()) {
                case CallInfoJni.DIRECTION_IN: {
                    mIcon.setImageResource(R.drawable.ic_incoming_call);
                    mType.setText(R.string.msg_incoming_call);
                    mType.setTextColor(getPrimaryColor());
                    break;
                }
                case CallInfoJni.DIRECTION_OUT: {
                    // An outgoing call the recipient missed keeps the outgoing icon but shows the
                    // reject-cause label.
                    if (ci.isMissedOnRecipientSide()) {
                        mIcon.setImageResource(R.drawable.ic_outgoing_call);
                        mType.setText(R.string.msg_call_reject_cause_1);
                        mType.setTextColor(getPrimaryColor());
                    } else {
                        mIcon.setImageResource(R.drawable.ic_outgoing_call);
                        mType.setText(R.string.msg_outgoing_call);
                        mType.setTextColor(getPrimaryColor());
                    }
                    break;
                }
                case CallInfoJni.DIRECTION_MISS: {
                    mIcon.setImageResource(R.drawable.ic_missed_call);
                    mType.setText(R.string.msg_missed_call);
                    // A missed point-to-point call is the only case with the second accent color
                    // for its label, and every other case uses the primary color.
                    mType.setTextColor(getSecondAccentColor());
                    break;
                }
            }
        } else if (ci.isMulti()) {
            switch (ci.getDirection()) {
                case CallInfoJni.DIRECTION_IN: {
                    // Incoming and outgoing conference invitations share one label and differ only
                    // in their icon.
                    mIcon.setImageResource(R.drawable.ic_incoming_invitation);
                    mType.setText(R.string.msg_conference_invitation);
                    mType.setTextColor(getPrimaryColor());
                    break;
                }
                case CallInfoJni.DIRECTION_OUT: {
                    mIcon.setImageResource(R.drawable.ic_outgoing_invitation);
                    mType.setText(R.string.msg_conference_invitation);
                    mType.setTextColor(getPrimaryColor());
                    break;
                }
                case CallInfoJni.DIRECTION_MISS: {
                    mIcon.setImageResource(R.drawable.ic_missed_invitation);
                    mType.setText(R.string.msg_missed_conference);
                    mType.setTextColor(getPrimaryColor());
                    break;
                }
            }
        }
    }


    @Override
    public void setTheme() {
        ThemeChangeListener.super.setTheme();
        mView.setBackgroundColor(getColorAttr(R.attr.background_1));
        mDate.setTextColor(getSecondaryTextColor());
        mDuration.setTextColor(getSecondaryTextColor());
    }
}
