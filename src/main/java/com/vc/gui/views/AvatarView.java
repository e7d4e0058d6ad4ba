/*
 * Image view that shows a contact or group avatar and remembers which id it shows. The setters
 * resolve a picture, draw it, and store the id and whether it was rounded. While attached to a
 * window the view is registered on the default EventBus, and a picture-update event for the stored
 * id redraws it with the stored rounding. Registration starts on attach and ends on detach, so a
 * detached view gets no updates.
 */
package com.vc.gui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilavel.media.R;
import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.MyProfile;
import com.vc.events.EventPictureUpdated;
import com.vc.gui.logic.AvatarHelper;
import com.vc.interfaces.IContactsManager;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AvatarView extends AppCompatImageView {

    private final static boolean PRINT_LOG = false;

    public enum AvatarType {
        CHAT,
        CONFERENCE,
        PEER,
        FAVOURITES
    }

    private String mStoredId = "";
    private boolean mRounded = false;
    private int mDefaultImgSize;

    /**
     * Runs on the main thread; events for any other contact are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEventMainThread(EventPictureUpdated ev) {
        final String storedId = ev.Contact.GetId();

        if (mStoredId.equals(storedId)) {
            setBitmapByContact(ev.Contact, mRounded);
        }
    }

    public AvatarView(Context context) {
        super(context);
        init(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Skipped in the layout editor. The default group-avatar size is the profile avatar dimension
     * in TV mode and the tab height otherwise.
     */
    private void init(Context context, AttributeSet attrs) {
        if (isInEditMode())
            return;

        setScaleType(ScaleType.FIT_XY);

        mDefaultImgSize = (int) (
                ConfigurationHelper.isAndroidTvMode(context) ?
                        context.getResources().getDimension(R.dimen.user_profile_avatar_size) :
                        context.getResources().getDimension(R.dimen.tab_height));
    }

    public void setAvatarScaleType(ScaleType type) {
        setScaleType(type);
    }

    /**
     * A null type is treated as PEER, and a null id does nothing. PEER loads the rounded contact
     * avatar, while CHAT and CONFERENCE build a rounded group avatar of imgSize, where 0 means the
     * default size. FAVOURITES matches no case, so no image is set. In every non-null case the id
     * is stored and rounding is recorded as on, so later update events redraw with a rounded
     * bitmap.
     */
    public void setBitmapByType(String storedId, int imgSize, AvatarType type) {
        type = Objects.requireNonNullElse(type, AvatarType.PEER);
        if (storedId != null) {

            Bitmap icon = null;
            switch (type) {
                case PEER -> setRoundedBitmapById(storedId);
                case CHAT, CONFERENCE -> {
                    if (imgSize == 0) {
                        imgSize = mDefaultImgSize;
                    }

                    icon = AvatarHelper.getMultiAvatarForGroupChat(storedId, imgSize, type);
                }
            }
            mStoredId = storedId;
            mRounded = true;
            if (icon != null) {
                setImageBitmap(VCEngine.appInfo().getGuiHelper().getRoundBitmap(icon));
            }
        }
    }

    /**
     * A null contact leaves the image and stored id unchanged. isRound picks between the big
     * rounded bitmap and the plain one.
     */
    public void setBitmapByContact(ContactInfo contact, boolean isRound) {
        if (contact == null) {
            return;
        }

        mStoredId = contact.GetId();

        mRounded = isRound;

        Bitmap icon = isRound ? contact.GetRoundedBitmapBig() : contact.GetBitmap();

        setImageBitmap(icon);
    }

    public void setRoundedBitmapById(String contactId) {
        // The user's own id is resolved through MyProfile rather than the contacts manager.
        if (!MyProfile.getMyId().equals(contactId)) {
            ContactInfo contact = getContactsManager().GetContact(contactId);
            setBitmapByContact(contact, true);
        } else {
            setBitmapByContact(MyProfile.GetContact(), true);
        }
    }

    public boolean hasAvatarById(String id) {
        ContactInfo contact = getContactsManager().GetContact(id);
        return contact != null && contact.HasAvatar();
    }

    public void setBitmapById(String contactId) {
        ContactInfo contact = getContactsManager().GetContact(contactId);
        setBitmapByContact(contact, false);
    }

    private IContactsManager getContactsManager() {
        return VCEngine.getManagers().getData().getContactsManager();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        broadcastsOn();
    }

    @Override
    public void onDetachedFromWindow() {
        broadcastsOff();
        super.onDetachedFromWindow();
    }

    public Bitmap getBitmap() {
        return getBitmap(getDrawable());
    }

    /**
     * Returns the bitmap of a BitmapDrawable or of the top layer of a TransitionDrawable. Anything
     * else, including no drawable, gives null.
     */
    private Bitmap getBitmap(Drawable drawable) {
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof TransitionDrawable) {
                final int layers = ((TransitionDrawable) drawable).getNumberOfLayers();

                if (layers > 0) {
                    Drawable layer = ((TransitionDrawable) drawable).getDrawable(layers - 1);

                    if (layer instanceof BitmapDrawable) {
                        return ((BitmapDrawable) layer).getBitmap();
                    }
                }
            }
        }

        return null;
    }

    private void broadcastsOn() {
        // Checking first avoids EventBus rejecting a second registration when the view is attached
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void broadcastsOff() {
        EventBus.getDefault().unregister(this);
    }
}
