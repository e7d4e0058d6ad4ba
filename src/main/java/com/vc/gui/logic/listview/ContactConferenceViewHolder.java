/*
 * Renders one member row of a conference participant list, with avatar, name, status icon and a
 * delete button. Instances come from newInstance, and initView must then be called with the peer
 * id, because the delete handler reads the id stored there. Tapping delete first removes that id
 * from the shared ParticipantsStorage and then forwards the click to the caller's listener, while
 * avatar taps go straight to the caller. Contact data comes from the engine's contacts manager, or
 * from MyProfile when the id is the user's own.
 */
package com.vc.gui.logic.listview;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavel.media.R;
import com.vc.data.conference.ParticipantsStorage;
import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.FullStatus;
import com.vc.data.contacts.MyProfile;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.views.AvatarView;
import com.vc.interfaces.ContactResources;
import com.vc.interfaces.IContactsManager;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.listeners.ContactElementClickListener;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.PackageHelper;

public class ContactConferenceViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {

    private final AvatarView ivAvatar;
    private final TextView tvName;
    private final ImageView ivStatus;
    private final ImageView btnDeleteContact;
    /**
     * Set only by initView. The delete handler and getContactId read it, so it is null until the
     * first bind.
     */
    private String peerId;

    private ContactConferenceViewHolder(View v, ContactElementClickListener listener) {
        super(v);
        ivAvatar = v.findViewById(R.id.iv_avatar);
        resizeAvatar(v, ivAvatar);
        tvName = v.findViewById(R.id.tv_title);
        ivStatus = v.findViewById(R.id.iv_status);

        // The holder is stored as the tag of the row, the avatar and the button, so shared click
        // listeners can get from the clicked view back to this holder.
        v.setTag(this);
        ivAvatar.setTag(this);
        ivAvatar.setOnClickListener(listener.getAvatarClickListener());

        btnDeleteContact = v.findViewById(R.id.btn_delete_contact);
        btnDeleteContact.setTag(this);
        // Removal runs before the listener is notified, so by the time the listener runs the
        // storage no longer holds this peer.
        btnDeleteContact.setOnClickListener(v1 -> {
            ParticipantsStorage.INSTANCE.remove(peerId);
            listener.getDeleteNotificationClickListener().onClick(v1);
        });
    }

    public static ContactConferenceViewHolder newInstance(View v, ContactElementClickListener listener) {
        return new ContactConferenceViewHolder(v, listener);
    }

    /**
     * The own profile gets no delete button, a disabled-looking name with a suffix, and always
     * counts as in the address book. If no contact is found, the row shows the peer id and hides
     * the status icon.
     */
    public void initView(String peerId) {
        this.peerId = peerId;
        // peerId must not be null, since equals is called on it.
        boolean isMyProfile = peerId.equals(MyProfile.getMyId());

        btnDeleteContact.setVisibility(isMyProfile ? View.GONE : View.VISIBLE);
        tvName.setTextColor(getColorAttr(isMyProfile ? R.attr.disabledText : R.attr.primaryText));

        ContactInfo ci = isMyProfile ? MyProfile.GetContact() : getContactManager().GetContact(peerId);
        if(ci != null) {
            // Only the own profile gets a space and the suffix string appended after its display
            // name.
            setName(ci.GetDisplayName() + (isMyProfile ? " "
                    + VCEngine.appInfo().getAppCtx().getString(R.string.my_conference_view_holder_suffix) : ""));
            setStatus(ci.GetFullStatus().GetCombinedStatus(), isMyProfile || (ci.IsInAB()));
        } else {
            setName(peerId);
            // The icon is hidden only in this path. setStatus makes it visible again, so a
            // recycled holder shows it once it is bound to a found contact.
            ivStatus.setVisibility(View.GONE);
        }

        // The avatar is loaded by id in both paths, including when no contact was found.
        ivAvatar.setRoundedBitmapById(peerId);
    }

    /**
     * Resizes only for the Conferendo package, making the avatar square at the configured size.
     * The avatar's layout params must be RelativeLayout.LayoutParams, since they are cast to that
     * type.
     */
    private void resizeAvatar(View v, AvatarView ivAvatar) {
        if (!PackageHelper.isConferendo(v.getContext())) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
        layoutParams.height = v.getContext().getResources().getDimensionPixelSize(R.dimen.conferendo_avatar_size);
        layoutParams.width = v.getContext().getResources().getDimensionPixelSize(R.dimen.conferendo_avatar_size);
        ivAvatar.setLayoutParams(layoutParams);
    }

    public void setStatus(FullStatus.CombinedStatus status, boolean inAddressBook) {
        ContactResources resources = VCEngine.appInfo().getGuiHelper().getContactResources();
        Drawable statusDrawable = AppCompatResources.getDrawable(VCEngine.appInfo().getAppCtx(),
                resources.getStatusResId(status));
        // Outside Android TV mode the icon gets 2dp of padding on each side, and its background is
        // tinted with the row background color. mutate keeps that tint from reaching other views
        // that share the same drawable state. This path needs the icon to have a background.
        if (!ConfigurationHelper.isAndroidTvMode()) {
            int padding = (int) VCEngine.appInfo().getGuiHelper().convertDpToPx(2f);
            ivStatus.setPadding(padding,padding,padding,padding);
            ivStatus.getBackground().mutate().setTint(getColorAttr(R.attr.background_1));
        }
        ivStatus.setVisibility(View.VISIBLE);
        ivStatus.setImageDrawable(statusDrawable);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    @Override
    public void setTheme() {
        ThemeChangeListener.super.setTheme();
        itemView.setBackgroundColor(getColorAttr(R.attr.background_1));
        btnDeleteContact.setColorFilter(getColorAttr(R.attr.icon_color), PorterDuff.Mode.SRC_IN);
    }

    private JniMethodConvention getJniManager() {
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }

    private IContactsManager getContactManager() {
        return VCEngine.getManagers().getData().getContactsManager();
    }

    public String getContactId() {
        return peerId;
    }
}
