/*
 * Combines a contact's basic presence value with the extended status it inherits and folds both
 * into one CombinedStatus. GetCombinedStatus reads the inherited do-not-disturb, away, in-cloud,
 * extended code and device type, and returns the first case that matches in a fixed priority.
 * GetMyCombinedStatus offers only online or do-not-disturb for one's own status. CombinedStatus
 * reuses the PresenceStatus integers for its basic members and adds fixed numbers for the rest.
 */
package com.vc.data.contacts;

import com.vc.data.enums.PresenceStatus;

public final class FullStatus extends ExtStatus {

    /**
     * Shared sentinel with an undefined presence and a default extended status.
     */
    public static final FullStatus BAD_STATUS = new FullStatus(PresenceStatus.UNDEFINED, new ExtStatus());
    private PresenceStatus mStatus;

    /**
     * Внутренний статус, который содержит также инфо об экстендед состояние
     */
    public FullStatus(PresenceStatus value, ExtStatus extStatus) {
        super(extStatus);
        // Null becomes UNDEFINED, so mStatus is never null and the comparisons and ToInt calls
        // below always have a value to work on.
        mStatus = value != null ? value : PresenceStatus.UNDEFINED;
    }

    public boolean IsOnline() {
        return mStatus == PresenceStatus.ONLINE || mStatus == PresenceStatus.MULTIHOST;
    }

    public boolean IsBusy() {
        return mStatus == PresenceStatus.BUSY || mStatus == PresenceStatus.PUBLIC || mStatus == PresenceStatus.VIP_PUBLIC;
    }

    /**
     * Возвращает статус, который может быть установлен для себя
     */
    public CombinedStatus GetMyCombinedStatus() {
        if ((mStatus == PresenceStatus.ONLINE)
                || (mStatus == PresenceStatus.MULTIHOST)
                || (mStatus == PresenceStatus.BUSY)
                )
            return IsDND() ? CombinedStatus.DND : CombinedStatus.ONLINE;

        return CombinedStatus.UNDEFINED;
    }

    /**
     * Объединенный статус, учитывающий расширенные и стандартные статусы
     */
    public CombinedStatus GetCombinedStatus() {

        boolean fromPc = mStatus == PresenceStatus.ONLINE;

        // Counts as tablet only when the in-cloud flag is set and the presence number is not above
        // LOGOFF's number.
        boolean fromTablet = IsInCloud() && mStatus.ToInt() <= PresenceStatus.LOGOFF.ToInt();

        boolean inPublic = mStatus == PresenceStatus.BUSY || mStatus == PresenceStatus.MULTIHOST;

        // Do-not-disturb wins only outside BUSY and MULTIHOST; for example, ONLINE with DND set
        // gives DND, while BUSY with DND set falls through to the checks below.
        if (IsDND()) {
            if ((!inPublic) && (fromTablet || fromPc)) {
                return CombinedStatus.DND;
            }
        }

        if (fromPc) {
            if (IsAway()) {
                return CombinedStatus.AWAY;
            }

            int eStatus = GetExtPresenceStatus();
            // 1 - free for chat
            if (eStatus == 1) {
                return CombinedStatus.FREE_FOR_CHAT;
            }

            // 17 - not available
            if (eStatus == 17) {
                return CombinedStatus.NOT_AVAILABLE;
            }
        } else if (fromTablet) {
            return CombinedStatus.IN_CLOUD;
        }

        // Device type 10 or 30 rewrites ONLINE, BUSY or MULTIHOST; for example, MULTIHOST on
        // device 10 gives BUSY_PHONE, and plain ONLINE on device 30 with no away flag or extended
        // code gives ONLINE_SIP.
        if (fromPc || inPublic) {
            switch (GetDeviceType()) {
                case 10: // mobile
                    return inPublic ? CombinedStatus.BUSY_PHONE : CombinedStatus.ONLINE_PHONE;
                case 30: // sip
                    return inPublic ? CombinedStatus.BUSY_SIP : CombinedStatus.ONLINE_SIP;
            }
        }

        // Otherwise the presence number maps to the CombinedStatus with the same number; for
        // example, BUSY maps to CombinedStatus.BUSY.
        return CombinedStatus.FromInt(mStatus.ToInt());
    }

    /**
     * Стандартный статус
     */
    public PresenceStatus GetPresenceStatus() {
        return mStatus;
    }

    public enum CombinedStatus {
        UNDEFINED(PresenceStatus.UNDEFINED.ToInt()),
        INVALID(PresenceStatus.INVALID.ToInt()),
        LOGOFF(PresenceStatus.LOGOFF.ToInt()),
        ONLINE(PresenceStatus.ONLINE.ToInt()),
        BUSY(PresenceStatus.BUSY.ToInt()),
        PUBLIC(PresenceStatus.PUBLIC.ToInt()),
        VIP_PUBLIC(PresenceStatus.VIP_PUBLIC.ToInt()),
        MULTIHOST(PresenceStatus.MULTIHOST.ToInt()),
        //дополнительные статусы для tablet
        IN_CLOUD(6),
        //дополнительные статусы для phone
        ONLINE_PHONE(7),
        BUSY_PHONE(8),
        //дополнительные статусы для sip
        ONLINE_SIP(9),
        BUSY_SIP(10),
        //extended
        FREE_FOR_CHAT(11),
        NOT_AVAILABLE(17),
        AWAY(16),
        DND(32);

        private final int value;

        CombinedStatus(int value) {
            this.value = value;
        }

        /**
         * Scans in declaration order and returns the first member with this number, so when two
         * members share a number the earlier one wins; numbers with no match give UNDEFINED.
         */
        public static CombinedStatus FromInt(int value) {
            for (CombinedStatus status : CombinedStatus.values()) {
                if (status.ToInt() == value) {
                    return status;
                }
            }
            return UNDEFINED;
        }

        public int ToInt() {
            return value;
        }
    }

}
