/*
 * Binds one selected contact as a closable Material chip in the selection grid. bind fills the
 * chip from the item's contact info and reapplies theme colors. Tapping the chip's close icon
 * posts a sticky EventContactWasUnselectedFromGrid on the default EventBus, so removing the
 * contact is left to subscribers, including ones that register after the tap.
 */
package com.vc.gui.logic.listview;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.prilavel.media.R;
import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.events.EventContactWasUnselectedFromGrid;
import com.vc.gui.logic.StateDrawablesHelper;
import com.vc.gui.logic.ThemeChangeListener;

import org.greenrobot.eventbus.EventBus;

public class GridContactViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
    private Chip userChip;
    private View container;

    public GridContactViewHolder(View itemView) {
        super(itemView);
        init(itemView);
    }

    public void init(View mView) {
        userChip = mView.findViewById(R.id.userChip);
        container = mView.findViewById(R.id.container);
        userChip.setCloseIconVisible(true);
    }

    public void bind(ABPeerItem abPeerItem) {
        initUserChip(userChip, abPeerItem);
        setTheme();
    }

    private void initUserChip(Chip userChip, ABPeerItem abPeerItem) {
        ContactInfo info = abPeerItem.getContactInfo();
        // When contact info is null, the chip keeps the text, icon and close listener from its
        // previous binding, since nothing is reset here.
        if (info != null) {
            userChip.setText(info.GetDisplayName());
            userChip.setChipIcon(new BitmapDrawable(info.GetRoundedBitmap()));
            setupUserChip(userChip, abPeerItem);
        }
    }

    private void setupUserChip(final Chip userChip, final ABPeerItem abPeerItem) {
        // As a sticky event, the most recent event of this type stays on the bus and is delivered
        // to later sticky subscribers as well.
        userChip.setOnCloseIconClickListener(v -> {
            EventBus.getDefault().postSticky(new EventContactWasUnselectedFromGrid(abPeerItem));
        });
    }

    @Override
    public void setTheme() {
        ThemeChangeListener.super.setTheme();
        container.setBackgroundColor(getBackgroundColor());
        userChip.setTextColor(getPrimaryTextColor());
        // ColorStateList uses the first state set that matches the view. A pressed chip is also
        // enabled, so pressed must come first to get the pressed shade of the chat background,
        // while an enabled but unpressed chip gets the plain chat background.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {android.R.attr.state_enabled}
        };

        int[] colors = new int[] {
                StateDrawablesHelper.getPressedColor(getBackgroundChatColor()),
                getBackgroundChatColor()
        };

        ColorStateList myList = new ColorStateList(states, colors);
        userChip.setChipBackgroundColor(myList);
        // SRC_IN repaints the close icon in the secondary text color while keeping its shape. The
        // icon was made visible in init.
        userChip.getCloseIcon().setColorFilter(new PorterDuffColorFilter(getSecondaryTextColor(), PorterDuff.Mode.SRC_IN));
    }
}
