/*
 * Registry of the app's managers split into three groups: logic (connection changes, conference,
 * codecs, network checks, login forms, JNI calls), data (preferences, contacts, notifications,
 * call history) and hardware (battery, vibration).
 */
package com.vc.interfaces;

import com.vc.jnilib.convention.JniMethodConvention;

public interface IManagersStorage {

    LogicManagers getAppLogic();

    DataManagers getData();

    HardwareManagers getHardware();

    /**
     * Each nested interface only hands out managers, so callers reach, for example, the conference
     * manager through getAppLogic().getConferenceManager().
     */
    interface LogicManagers {
        IConnectionChangesHandler getConnectionChangesHandler();

        IConferenceManager getConferenceManager();

        ICodecHelper getCodecManager();

        ICheckNetworkHelper getCheckNetworkHelper();

        ILoginFormsStateHelper getLoginFormsStateHelper();

        JniMethodConvention getJniManager();
    }

    interface DataManagers {
        IPreferenceHolder getPreferenceHolder();

        IContactsManager getContactsManager();

        INotificationsStorage getNotificationsStorage();

        ICallHistoryDatabaseManager getCallDbManager();
    }

    interface HardwareManagers {
        IBatteryHelper getBattery();

        IVibrationManager getVibrationManager();
    }
}
