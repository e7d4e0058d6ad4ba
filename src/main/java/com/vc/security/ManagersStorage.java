/*
 * Builds one manager object per EMgrs constant, keeps each in a typed field and in a list, and
 * serves those fields through three holder views: app logic, data and hardware. startManagers
 * creates the managers only when none are marked running. It then assigns them through
 * setManagers, calls configureManager on every one and only then calls startManager on every one.
 * stopManagers stops the native layer and every stored manager, and clears the running set so that
 * a later start builds fresh instances. The holders read the fields at call time, so callers see
 * null before the first start and the newest instances after a restart.
 */
package com.vc.security;

import com.vc.data.notification.NotificationsStorage;
import com.vc.data.preference.PreferenceHolder;
import com.vc.hwlib.BatteryHelper;
import com.vc.hwlib.VibrationManager;
import com.vc.interfaces.IBatteryHelper;
import com.vc.interfaces.ICallHistoryDatabaseManager;
import com.vc.interfaces.ICheckNetworkHelper;
import com.vc.interfaces.ICodecHelper;
import com.vc.interfaces.IConferenceManager;
import com.vc.interfaces.IConnectionChangesHandler;
import com.vc.interfaces.IContactsManager;
import com.vc.interfaces.ILoginFormsStateHelper;
import com.vc.interfaces.IManagers;
import com.vc.interfaces.IManagersStorage;
import com.vc.interfaces.INotificationsStorage;
import com.vc.interfaces.IPreferenceHolder;
import com.vc.interfaces.IVibrationManager;
import com.vc.jnilib.JniMethods;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.ConferenceManager;
import com.vc.model.ContactsManager;
import com.vc.model.LoginFormsStateHelper;
import com.vc.model.NetworkStateHandler;
import com.vc.model.ServerConnectionStateHandler;
import com.vc.model.VCEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ManagersStorage implements IManagersStorage {

    public static final String TAG = "ManagersStorage";
    /**
     * Assigned only in setManagers; null until the first startManagers, which stopManagers needs
     * because it calls this without a null check.
     */
    private JniMethodConvention jniMethods;
    private ICheckNetworkHelper checkNetworkHelper;
    private IConnectionChangesHandler serverConnectionStateHandler;
    private ILoginFormsStateHelper loginFormsStateHelper;
    private IConferenceManager conferenceManager;
    private ICodecHelper codecManager;
    private IContactsManager contactsManager;
    private INotificationsStorage notificationsStorage;
    private IVibrationManager vibrationManager;
    private IBatteryHelper batteryHelper;
    private ICallHistoryDatabaseManager callHistoryDatabaseManager;

    /**
     * The three holders are inner classes with no fields of their own, except the data holder's
     * preference holder, so they stay valid across restarts and always expose the current
     * managers.
     */
    public final LogicManagersHolder logicManagersHolder = new LogicManagersHolder();
    public final DataManagersHolder dataManagersHolder = new DataManagersHolder();
    public final HardwareManagersHolder hardwareManagersHolder = new HardwareManagersHolder();

    /**
     * Doubles as the started flag: non-empty means a start has run and no stop has followed it,
     * which makes repeated startManagers calls no-ops apart from the auto-connect step.
     */
    private final HashSet<EMgrs> mRunningManagers = new HashSet<>();
    /**
     * Keeps the instances from the last start so stopManagers can reach them; it is cleared only
     * when setManagers rebuilds it, so it still holds the stopped managers after a stop.
     */
    private final ArrayList<IManagers> mStoredManagers = new ArrayList<>();

    public void startManagers(boolean isAutoConnect) {
        // A second call while managers are running skips creation, so existing instances are not
        // replaced or configured twice.
        if (mRunningManagers.isEmpty()) {
            HashMap<EMgrs, IManagers> mgrMap = new HashMap<>();

            // The running set is empty inside this branch, so the check below never skips anything
            // and every constant gets a new manager.
            for (EMgrs mgr : EMgrs.values()) {
                if (!isMgrRunning(mgr)) {
                    mgrMap.put(mgr, mgr.createManager());
                }
            }

            // Fields must be set before configuring, so any manager that reaches a sibling through
            // the holders during configureManager or startManager finds it assigned.
            setManagers(mgrMap);

            mRunningManagers.addAll(mgrMap.keySet());

            // Two separate passes: every manager is configured before any is started. The order
            // within each pass follows HashMap iteration, not the order the enum declares.
            for (IManagers manager : mgrMap.values()) {
                manager.configureManager();
            }

            for (IManagers manager : mgrMap.values()) {
                manager.startManager();
            }
        }

        // Runs even when the managers were already running, so each call with true asks the native
        // client to connect again.
        if (isAutoConnect) {
            VCEngine.getManagers().jniMethods.openClientWithAutoConnect();
        }
    }

    public void stopManagers() {
        // The native layer is stopped before the other managers; this throws NullPointerException
        // if startManagers has never run.
        jniMethods.stopManager();

        for (IManagers manager : mStoredManagers) {
            if (manager != null) {
                manager.stopManager();
            }
        }
        mRunningManagers.clear();
    }

    private boolean isMgrRunning(EMgrs mgr) {
        return mRunningManagers.contains(mgr);
    }

    /**
     * Each constant is a factory for one manager; setManagers needs a matching case for each
     * constant or it throws.
     */
    private enum EMgrs {

        JNIMETHODS {
            @Override
            public final IManagers createManager() {
                return new JniMethods();
            }
        },
        CONFMGR {
            @Override
            public final IManagers createManager() {
                return new ConferenceManager();
            }
        },
        CHKNET {
            @Override
            public final IManagers createManager() {
                // Needs the application context from VCEngine, so the app info must be ready
                // before startManagers runs.
                return new NetworkStateHandler(VCEngine.appInfo().getAppCtx());
            }
        },
        SRVCONNSTATE {
            @Override
            public final IManagers createManager() {
                return new ServerConnectionStateHandler(VCEngine.appInfo().getAppCtx());
            }
        },
        LOGINFORM {
            @Override
            public final IManagers createManager() {
                return new LoginFormsStateHelper();
            }
        },
        CODECMGR {
            @Override
            public final IManagers createManager() {
                return new CodecManager();
            }
        },
        NOTIFSTORAGE {
            @Override
            public final IManagers createManager() {
                return new NotificationsStorage();
            }
        },
        CONTACTSMGR {
            @Override
            public final IManagers createManager() {
                return new ContactsManager();
            }
        },
        VIBRATIONMGR {
            @Override
            public final IManagers createManager() {
                return new VibrationManager();
            }
        },
        BATTERYMGR {
            @Override
            public final IManagers createManager() {
                return new BatteryHelper();
            }
        };

        public abstract IManagers createManager();
    }

    private void setManagers(Map<EMgrs, IManagers> mapManagers) {
        // Clearing first keeps the list to the managers of the current start only.
        mStoredManagers.clear();
        for (Map.Entry<EMgrs, IManagers> managersEntry : mapManagers.entrySet()) {
            mStoredManagers.add(managersEntry.getValue());
            switch (managersEntry.getKey()) {
                case JNIMETHODS:
                    // Each cast fails with ClassCastException if a factory returns an object that
                    // does not implement the interface its case expects.
                    jniMethods = (JniMethodConvention) managersEntry.getValue();
                    break;
                case CHKNET:
                    checkNetworkHelper = (ICheckNetworkHelper) managersEntry.getValue();
                    break;
                case SRVCONNSTATE:
                    serverConnectionStateHandler = (IConnectionChangesHandler) managersEntry.getValue();
                    break;
                case LOGINFORM:
                    loginFormsStateHelper = (ILoginFormsStateHelper) managersEntry.getValue();
                    break;
                case CONFMGR:
                    conferenceManager = (IConferenceManager) managersEntry.getValue();
                    break;
                case CODECMGR:
                    codecManager = (ICodecHelper) managersEntry.getValue();
                    break;
                case NOTIFSTORAGE:
                    notificationsStorage = (INotificationsStorage) managersEntry.getValue();
                    break;
                case CONTACTSMGR:
                    contactsManager = (IContactsManager) managersEntry.getValue();
                    break;
                case VIBRATIONMGR:
                    vibrationManager = (IVibrationManager) managersEntry.getValue();
                    break;
                case BATTERYMGR:
                    batteryHelper = (IBatteryHelper) managersEntry.getValue();
                    break;
                default:
                    // Every current constant has a case, so this is reached only for a constant
                    // added without one.
                    throw new IllegalStateException("Unknown type in set");
            }
        }

    }


    @Override
    public LogicManagers getAppLogic() {
        return logicManagersHolder;
    }


    @Override
    public DataManagers getData() {
        return dataManagersHolder;
    }

    @Override
    public HardwareManagers getHardware() {
        return hardwareManagersHolder;
    }

    private class LogicManagersHolder implements LogicManagers {

        @Override
        public JniMethodConvention getJniManager() {
            return jniMethods;
        }

        @Override
        public ICheckNetworkHelper getCheckNetworkHelper() {
            return checkNetworkHelper;
        }

        @Override
        public IConnectionChangesHandler getConnectionChangesHandler() {
            return serverConnectionStateHandler;
        }

        @Override
        public ILoginFormsStateHelper getLoginFormsStateHelper() {
            return loginFormsStateHelper;
        }

        @Override
        public IConferenceManager getConferenceManager() {
            return conferenceManager;
        }

        @Override
        public ICodecHelper getCodecManager() {
            return codecManager;
        }
    }

    private class DataManagersHolder implements DataManagers {

        /**
         * Created eagerly with the holder, unlike the other managers, so preferences are available
         * before startManagers and do not change across restarts.
         */
        private final PreferenceHolder mPreferenceHolder = new PreferenceHolder();

        @Override
        public INotificationsStorage getNotificationsStorage() {
            return notificationsStorage;
        }

        @Override
        public ICallHistoryDatabaseManager getCallDbManager() {
            return callHistoryDatabaseManager;
        }

        @Override
        public IContactsManager getContactsManager() {
            return contactsManager;
        }

        @Override
        public IPreferenceHolder getPreferenceHolder() {
            return mPreferenceHolder;
        }

    }

    private class HardwareManagersHolder implements HardwareManagers {

        @Override
        public IVibrationManager getVibrationManager() {
            return vibrationManager;
        }

        @Override
        public IBatteryHelper getBattery() {
            return batteryHelper;
        }

    }
}
