/*
 * Reads and writes presence-related extended status entries through the native method layer, and
 * turns a contact's combined status into display text. The string keys name the extended status
 * fields. The setters publish the user's own mobile device type, or reset the device type and
 * in-cloud values for a contact. getPeerStatusDescActiveTime resolves a contact, takes the
 * combined status of its FullStatus and maps it to a localized string.
 */
package com.vc.data.contacts;

import android.content.Context;

import com.prilavel.media.R;
import com.vc.jnilib.data.VariantData;
import com.vc.model.VCEngine;
import com.vc.utils.ChatUtils;

public class PeerStatusHelper {
    private static final String TAG = "PeerStatusHelper";

    public static final String STATUS_IN_CLOUD = "in_cloud";
    public static final String IN_CLOUD_STATUS_OFFLINE = "0";
    public static final String STATUS_DESCRIPTION = "status_description";
    public static final String LAST_ONLINE_TIME = "last_online_time";
    public static final String STATUS_EXT = "ext_status";
    public static final String STATUS_AWAY = "status_away";
    public static final String STATUS_DND = "status_do_not_disturb";
    public static final String STATUS_DEVICE_TYPE = "device_type";
    public static final int IN_CLOUD_STATUS_IN_CLOUD = 1;

    public static void setDeviceTypeStatus() {
        // 10 - mobile device
        VariantData value = new VariantData(10);
        VCEngine.getManagers().getAppLogic().getJniManager().SetExtStatus(MyProfile.getMyId(), STATUS_DEVICE_TYPE, value);
    }

    public static void clearDeviceTypeStatus(ContactInfo contactInfo) {
        if (contactInfo == null) {
            return;
        }
        // Resets the device type to 0, which FullStatus matches to neither phone nor sip; a null
        // contact is skipped.
        VCEngine.getManagers().getAppLogic().getJniManager().SetExtStatus(contactInfo.GetId(), STATUS_DEVICE_TYPE, new VariantData(0));
    }

    public static void clearInCloudStatus(ContactInfo contactInfo) {
        if (contactInfo == null) {
            return;
        }
        // The in-cloud value is reset in two places, both with the string "0": in the contact's
        // current status object via UpdateStatus, then as an extended status under the contact's
        // id.
        VCEngine.getManagers().getAppLogic().getJniManager().UpdateStatus(contactInfo.GetStatus(), STATUS_IN_CLOUD, new VariantData(IN_CLOUD_STATUS_OFFLINE));
        VCEngine.getManagers().getAppLogic().getJniManager().SetExtStatus(contactInfo.GetId(), STATUS_IN_CLOUD, new VariantData(IN_CLOUD_STATUS_OFFLINE));
    }

    public static String getPeerStatusDescActiveTime(String id) {

        // An id for which the contacts manager returns no contact gives an empty string.
        ContactInfo contactInfo = VCEngine.getManagers().getData().getContactsManager().GetContact(id);
        if (contactInfo != null) {
            return getPeerStatusDescActiveTime(contactInfo);
        }
        return "";
    }

    public static String getPeerStatusDescActiveTime(ContactInfo contactInfo) {
        if (contactInfo == null) {
            return "";
        }

        FullStatus status = contactInfo.GetFullStatus();
        Context ctx = VCEngine.appInfo().getAppCtx();
        // Used only for LOGOFF and IN_CLOUD, where a positive time replaces the label with a
        // last-active string.
        long lastTimeOnline = status.GetLastTimeOnline();

        // FREE_FOR_CHAT and NOT_AVAILABLE have no case here, so like UNDEFINED and INVALID they
        // show the unknown-status text.
        switch (status.GetCombinedStatus()) {
            case ONLINE_SIP:
                return ctx.getString(R.string.profile_status_online_sip);
            case ONLINE:
                return ctx.getString(R.string.user_online_status);
            case ONLINE_PHONE:
                return ctx.getString(R.string.user_online_from_phone_status);
            case DND:
                return ctx.getString(R.string.user_do_not_disturb_status);
            case BUSY_SIP:
            // BUSY_SIP shares the plain busy text, while BUSY_PHONE has a text of its own.
            case BUSY:
                return ctx.getString(R.string.user_busy_status);
            case LOGOFF:
                return
                        lastTimeOnline > 0 ?
                                ChatUtils.makeLastActiveTimeStr(lastTimeOnline)
                                :
                                ctx.getString(R.string.user_offline_status);
            case PUBLIC:
            case VIP_PUBLIC:
                return ctx.getString(R.string.profile_status_in_conference);
            case IN_CLOUD:
                return
                        lastTimeOnline > 0 ?
                                ChatUtils.makeLastActiveTimeStr(lastTimeOnline)
                                :
                                ctx.getString(R.string.profile_status_in_cloud);
            case MULTIHOST:
                return ctx.getString(R.string.user_conference_owner_status);
            case BUSY_PHONE:
                return ctx.getString(R.string.user_busy_from_phone_status);
            case AWAY:
                return ctx.getString(R.string.user_away_status);
            case UNDEFINED:
            case INVALID:
            default:
                return ctx.getString(R.string.user_unknown_status);
        }
    }
}
