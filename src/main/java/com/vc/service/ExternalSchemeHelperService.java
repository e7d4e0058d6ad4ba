/*
 * Runs a deep-link request, given as a scheme-specific part, against the app's connection and
 * login state machine. onStartCommand URL-decodes the part and hands it to
 * VisicallHandler.ConnectURI. From then on, EventBus events such as JNI start, FSM state changes,
 * login and connection results, and conference end drive the work. Each step reads keys from
 * commandsStore (host, force, templogin, login, password, id, conftype, do), removes the ones it
 * acts on, and queues the work on the main-looper CommandHandler. stopServiceIfNeed runs after
 * most events and stops the service once no login, id or do key is left, unless it is waiting on a
 * peer or restoring a previous server. Replies go to the caller's Messenger.
 */
package com.vc.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.prilavel.media.R;
import com.vc.data.contacts.FullStatus;
import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.ConnectionEvents;
import com.vc.data.enums.PresenceStatus;
import com.vc.data.preference.PreferencesManager;
import com.vc.data.struct.Triple;
import com.vc.events.CustomIntent;
import com.vc.events.EventCallRejected;
import com.vc.events.EventConferenceFinish;
import com.vc.events.EventConferencePasswordRequired;
import com.vc.events.EventConferenceResult;
import com.vc.events.EventConferenceRoamingDenied;
import com.vc.events.EventFSMStateChanged;
import com.vc.events.EventHangUp;
import com.vc.events.EventJniStart;
import com.vc.events.EventLocalLogout;
import com.vc.events.EventLoginNotify;
import com.vc.events.EventLogoutNotify;
import com.vc.events.EventServerConnectionStateChanged;
import com.vc.events.EventServerNotChanged;
import com.vc.gui.activities.DeepLinkSchemeHelper;
import com.vc.gui.activities.SchemeHelper;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.gui.logic.actions.ContactActions;
import com.vc.jnilib.FSM;
import com.vc.jnilib.callbacks.LoginCallback;
import com.vc.jnilib.callbacks.VisicallHandler;
import com.vc.model.ActivitySwitcher;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;
import com.vc.utils.log.AppLogger;
import com.vc.utils.txt.AppName;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Static fields outlive an instance and can be read by other classes through isServiceRunning and
 * isTempLoginOn. onCreate and onDestroy reset most of them, but tempLoginStatus and
 * hasConnectToPreviosServer are not reset there.
 */
public class ExternalSchemeHelperService extends ServiceForAndroidOreo {

    private static final String TAG = ExternalSchemeHelperService.class.getSimpleName();

    private static final boolean PRINT_LOG = true;

    /**
     * Codes 112 to 116 are queued only on this service's own CommandHandler. The public codes are
     * either sent to clientMessenger (shut down, does not shut down, login failed) or received
     * from bound clients through serviceMessenger (cancel waiting).
     */
    private static final int MSG_CONNECT_TO_SERVER      = 112;
    private static final int MSG_LOGIN_USER             = 113;
    private static final int MSG_JOIN_TO_CONFERENCE     = 114;
    private static final int MSG_MAKE_CALL              = 115;
    private static final int MSG_WAIT_USER_TIMEOUT      = 116;
    public  static final int MSG_CANCEL_WAITING         = 117;
    public  static final int MSG_SERVICE_SHUT_DOWN      = 118;
    public  static final int MSG_SERVICE_DOES_NOT_SHUT_DOWN = 119;
    public  static final int MSG_SERVICE_LOGIN_FAILED = 120;

    private static final int MSG_START_CHAT = 120;


    private static final int MSG_START_PROFILE = 121;


    public  static final int MSG_MAKE_CALL_FROM_CONTACTS = 122;
    public  static final int MSG_MAKE_CALL_TO_PHONE_FROM_CONTACTS = 123;

    /**
     * Delay, in milliseconds, before sendMsgAboutLoginFailed reports failure and stops. A later
     * successful login result or a non-unavailable connection event clears the handler within
     * these 10 seconds and cancels the report.
     */
    private static final int SERVER_UNAVAILABLE_DELAY = 10000;


    /**
     * Values carried by EventConferenceResult: conference finish posts STATUS_COMPLETE, cancel
     * posts STATUS_CANCEL, and the wait timeout posts the literal 1, which equals
     * STATUS_NON_COMPLETE.
     */
    private static final int STATUS_COMPLETE = 0;
    private static final int STATUS_NON_COMPLETE = 1;
    private static final int STATUS_BUSY = 2;
    private static final int STATUS_CANCEL = 4;


    /**
     * Keys into commandsStore. The value under COMMAND_HOST may hold several hosts separated by
     * commas; doConnectAction connects only to the first.
     */
    private static final String COMMAND_LOGIN                       = "login";
    private static final String COMMAND_PASSWORD                    = "password";
    private static final String COMMAND_ENCRYPT                     = "encrypt";
    private static final String COMMAND_TEMPLOGIN                   = "templogin";
    private static final String COMMAND_HOST                        = "h";
    private static final String COMMAND_FORCE                       = "force";
    private static final String COMMAND_CONFERENCE                  = "conftype";
    private static final String COMMAND_CONFERENCE_MULTI            = "multi";
    private static final String COMMAND_CONFERENCE_CALL             = "hotquery";
    private static final String COMMAND_DO_ACTION                   = "do";
    private static final String COMMAND_DO_ACTION_CHAT              = "chat";
    private static final String COMMAND_DO_ACTION_PHONE_CALL        = "phoneCall";
    public  static final String COMMAND_DO_ACTION_PROFILE           = "profile";
    private static final String COMMAND_DO_ACTION_HISTORY           = "history";
    private static final String COMMAND_DO_ACTION_ADD_TO_AB         = "add_to_addressbook";
    private static final String COMMAND_DO_ACTION_REMOVE_FROM_AB    = "remove_from_addressbook";
    private static final String COMMAND_DO_ACTION_BAN               = "ban";
    private static final String COMMAND_DO_ACTION_UNBAN             = "unban";

    private static final String COMMAND_DNS                         = "d";


    /**
     * Key for the peer or conference id. For conftype multi the value is joined with
     * MULTY_CONFERENCE_PREFIX before the join message is queued.
     */
    private static final String ID = "id";


    /**
     * isTempLoginOn compares only against TEMPLOGIN_ON, so any other stored value, including one
     * taken from the link, counts as off.
     */
    private static final String TEMPLOGIN_OFF = "0";
    private static final String TEMPLOGIN_ON  = "1";

    /**
     * doLoginAction sets encrypt to true only for ENCRYPT_ON. Any other value sets it false, and a
     * missing key leaves the default of true.
     */
    private static final String ENCRYPT_OFF = "0";
    private static final String ENCRYPT_ON  = "1";

    /**
     * Set false when doConnectAction switches to a link host, and true after stopServiceIfNeed
     * queues the reconnect to the previous server.
     */
    private static boolean hasConnectToPreviosServer = false;

    private static boolean isRunnig = false;
    private static boolean isReceived = false;
    private static boolean isFromContacts = false;
    /**
     * Holds the key of the last step started (host, login or conftype). It is cleared on
     * conference finish and destroy, and the code shown only writes it to the log.
     */
    private static String nowHandlingMsg = "";

    /**
     * All delayed login-failure reports are posted on handler, so removeCallbacksAndMessages(null)
     * on it cancels every pending report at once. handlerForLogin is cleared before a conference
     * action and on destroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Handler handlerForLogin = new Handler(Looper.getMainLooper());

    /**
     * Source of the stored server address. doConnectAction reads it into previousServer and
     * overwrites it with the link's host.
     */
    private final PreferencesManager preferencesManager = new PreferencesManager(VCEngine.appInfo().getAppCtx());

    /**
     * The Java literal is backslash, c, backslash; for example an id "room1" with conftype multi
     * is joined as "\c\room1". doConferenceAction also calls at once for any id that already
     * starts with it.
     */
    public static final String MULTY_CONFERENCE_PREFIX = "\\c\\";

    /**
     * commandHandler runs on the main looper and serviceMessenger wraps it for bound clients.
     * clientMessenger comes from the start intent and may be null, so most sends catch
     * NullPointerException.
     */
    private CommandHandler commandHandler;
    private Messenger clientMessenger;
    private Messenger serviceMessenger;

    /**
     * Pending link commands, key to value. Steps remove the keys they act on, and
     * stopServiceIfNeed keeps the service alive while it still holds a login pair, an id or a do
     * key.
     */
    private final Map <String, String> commandsStore = new HashMap<>();

    /**
     * Public statics written here for other screens to read: doAbAction clears commandAction, and
     * CommandHandler sets action and idFromDeepLink before it opens the main activity.
     */
    public static String commandAction;
    public static DeepLinkSchemeHelper.DeepLinkAction action;
    public static String idFromDeepLink;

    /**
     * Decoded copy of the link's scheme-specific part. waitUserTimeOut is in milliseconds, and 0
     * means call at once without waiting for the peer.
     */
    private String specificPart;
    private long waitUserTimeOut = 0;

    /**
     * Written from the link's templogin key in doLoginAction and set on by a roaming denial.
     * stopServiceIfNeed turns it off once it restores the previous server.
     */
    private static String tempLoginStatus = TEMPLOGIN_OFF;

    /**
     * Server address saved just before a link host replaces it. stopServiceIfNeed restores it when
     * temp login is on.
     */
    private String previousServer;

    private String id;

    /**
     * Copies kept after their store keys are consumed, so that a roaming denial can refill the
     * store and log in again. savedId also acts as a one-shot skip flag in processAppStates.
     */
    private String savedHost = "";
    private String savedPass = "";
    private String savedLogin = "";
    private String savedId = "";
    /**
     * The roaming retry runs at most once per instance. The password flag makes the next
     * stopServiceIfNeed return once without stopping.
     */
    private boolean isRoamingAllreadyFiled = false;
    private boolean isConferencePasswordRequired = false;

    /**
     * First host taken from a comma-separated host value, plus any others, refilled on every
     * connect.
     */
    private final List<String> hosts = new ArrayList<>();

    /**
     * Builds the explicit start intent. waitCallTime becomes waitUserTimeOut in milliseconds, and
     * messenger receives the MSG_SERVICE_* replies.
     */
    public static Intent generateIntent(Context context, String specificPart, long waitCallTime, Messenger messenger) {
        Intent intent = new Intent(context, ExternalSchemeHelperService.class);
        intent.putExtra(CustomIntent.EXTRA_SCHEME_SPECIFIC_PART, specificPart);
        intent.putExtra(CustomIntent.EXTRA_WAIT_CALL_TIME, waitCallTime);
        intent.putExtra(CustomIntent.EXTRA_MESSENGER, messenger);
        return intent;
    }


    /**
     * The handler and messenger are created here so that onBind and later events always find them.
     * The static flags are reset because a previous instance may have left them set.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        log("onCreate");

        commandHandler = new CommandHandler(this, Looper.getMainLooper());
        serviceMessenger = new Messenger(commandHandler);

        isRunnig = true;
        isReceived = false;
        isFromContacts = false;
        nowHandlingMsg = "";
    }

    /**
     * Bound clients talk to CommandHandler through this binder, for example to send
     * MSG_CANCEL_WAITING.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return serviceMessenger.getBinder();
    }

    @Override
    public void onRebind(Intent intent) {

    }

    /**
     * Returning true makes the system call onRebind, which does nothing, when a client binds
     * again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    /**
     * Unregisters and drops every pending delayed post, so no login-failure report or stop runs
     * after destroy. isReceived is set true here and false in onCreate.
     */
    @Override
    public void onDestroy() {
        log("onDestroy");

        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacksAndMessages(null);
        handlerForLogin.removeCallbacksAndMessages(null);

        isRunnig = false;
        isReceived = true;
        nowHandlingMsg = "";
        isFromContacts = false;
    }

    /**
     * Assumes a non-null intent. A null or empty part goes straight to the stop check; on a fresh
     * instance the store is empty and clientMessenger is still null, so unless temp login is on it
     * logs the caught NullPointerException and stops.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String specificPart = intent.getStringExtra(CustomIntent.EXTRA_SCHEME_SPECIFIC_PART);

        if (specificPart == null || specificPart.isEmpty()) {
            stopServiceIfNeed();
            return START_NOT_STICKY;
        }

        // Fields are filled before ConnectURI runs, because the event handlers it triggers read
        // specificPart, waitUserTimeOut and clientMessenger.
        parseIntent(intent);

        log("Calling visicall handler...");

        // When the real FSM state is none, the splash activity is brought up before the URI is
        // handed on, and ConnectURI is told that this is a first login.
        boolean isFirstLogin = (FSM.GetRealState() == FSM.State.none) ? true : false;

        if (isFirstLogin) {

            AppLogger.i(TAG, "Start splash");

            Intent intentSplash = new Intent(VCEngine.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.SPLASH));
            intentSplash.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intentSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intentSplash);
        }

        VisicallHandler.ConnectURI(SchemeHelper.getUrlDecodedString(specificPart), false, isFirstLogin);


        return START_NOT_STICKY;
    }


    /**
     * Overwrites the fields on every start. A missing wait extra gives 0, and a missing messenger
     * gives null.
     */
    private void parseIntent(Intent intent) {
        String specificPart = intent.getStringExtra(CustomIntent.EXTRA_SCHEME_SPECIFIC_PART);

        this.specificPart = SchemeHelper.getUrlDecodedString(specificPart);

        waitUserTimeOut = intent.getLongExtra(CustomIntent.EXTRA_WAIT_CALL_TIME, 0);
        clientMessenger = intent.getParcelableExtra(CustomIntent.EXTRA_MESSENGER);
    }

    /**
     * Decodes specificPart a second time, then dispatches once on the current FSM state; later
     * progress arrives through EventFSMStateChanged.
     */
    @Subscribe
    public void onEventMainThread(EventJniStart eventJniStart) {
        specificPart = SchemeHelper.getUrlDecodedString(specificPart);

        FSM.State appCurrentState = FSM.GetState();

        log("onStartCommand [ AppState " + appCurrentState + " ]");

        processAppCurrentState(appCurrentState);
    }

    /**
     * On the first roaming denial only, the store is refilled with the saved credentials and host,
     * temp login is switched on and the user is logged out. The id is put back after the Logout
     * call, so the store again holds the conference id for the next normal state.
     */
    @Subscribe
    public void onEventMainThread(EventConferenceRoamingDenied eventConferenceRoamingDenied) {
        if (!isRoamingAllreadyFiled) {
            isRoamingAllreadyFiled = true;

            commandsStore.put(COMMAND_PASSWORD, savedPass);
            commandsStore.put(COMMAND_HOST, savedHost);
            commandsStore.put(COMMAND_LOGIN, savedLogin);
            setCommandTempLogin(TEMPLOGIN_ON);

            VCEngine.getManagers().getAppLogic().getJniManager().Logout(false,true);

            commandsStore.put(ID, savedId);
        }
    }


    // Reports a failed login to the client and stops the service unless cancelled within the delay.
    private void sendMsgAboutLoginFailed () {
            // Every call queues another 10-second report. Inside the post, the service unregisters
            // and stops before sending; a null clientMessenger ends in the caught
            // NullPointerException, after the stop has already been requested.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Message msg = commandHandler.obtainMessage(MSG_SERVICE_LOGIN_FAILED);
                        if(EventBus.getDefault().isRegistered(ExternalSchemeHelperService.this)){
                            EventBus.getDefault().unregister(ExternalSchemeHelperService.this);
                        }
                        stopSelf();

                        clientMessenger.send(msg);
                    } catch (RemoteException e) {
                        AppLogger.e(TAG, "Try ShutDownService", e);
                    } catch (NullPointerException e) {
                        AppLogger.e(TAG, "NullPointer", e);
                    }

                }
            }, SERVER_UNAVAILABLE_DELAY);
    }

    /**
     * NO_USER_LOGGEDIN starts the delayed failure report, and any other result cancels every
     * pending one. Being sticky, it also receives the last login result at registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginNotify eventLoginNotify) {
        if(eventLoginNotify.LoginResult.equals(LoginCallback.LoginResult.NO_USER_LOGGEDIN)) {
            sendMsgAboutLoginFailed();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Same pattern as the login result: SERVER_UNAVAILABLE starts the delayed report, and any
     * other connection event cancels all pending ones.
     */
    @Subscribe
    public void onEventMainThread (EventServerConnectionStateChanged event) {
        log("connection event " + event.getConnectEvent());
        log("Is commandStore is empty " + commandsStore.isEmpty() + " " + commandsStore);
        log("AppState from ServiceConnection " + FSM.GetState());
        log("Marker " + nowHandlingMsg);

        if(event.getConnectEvent().equals(ConnectionEvents.SERVER_UNAVAILABLE)) {
            sendMsgAboutLoginFailed();
        } else {
            handler.removeCallbacksAndMessages(null);
        }

    }


    /**
     * Initial dispatch on the FSM state seen at JNI start. none and connect connect to the link
     * host only with force and otherwise reconnect to the last server; none then runs the stop
     * check. login connects with host plus force or no autologin. normal logs in for an empty
     * store, logs out for force, or runs the id or do step. conference and wait compare the
     * current conference with the link id.
     */
    private void processAppCurrentState (FSM.State appCurrentState) {

        log ("Process App state " + appCurrentState);

        switch (appCurrentState) {
            case none:
                // Without force the link's host is ignored here and ConnectLast is used. The host
                // key stays in the store for a later connect or login state.
                if (hasHost()) {
                    if (hasForce()){
                        doConnectAction();
                    } else {
                        VCEngine.getManagers().getAppLogic().getJniManager().ConnectLast();
                    }
                } else {
                    VCEngine.getManagers().getAppLogic().getJniManager().ConnectLast();
                }

                stopServiceIfNeed();
                break;

            case connect:

                log ("Start connect to server");

                if (hasHost()) {
                    if (hasForce()) {
                        doConnectAction();
                    } else {
                        VCEngine.getManagers().getAppLogic().getJniManager().ConnectLast();
                    }
                } else {
                    VCEngine.getManagers().getAppLogic().getJniManager().ConnectLast();
                }
                break;

            case login:
                if (hasHost()) {
                    // When the host key is present and neither force is set nor autologin is
                    // unavailable, this state takes no action.
                    if (hasForce() || !MyProfile.isAutologinAvailable()) {
                        doConnectAction();
                    } else {
                        if(!MyProfile.isAutologinAvailable()) {
                            doLoginAction();
                        }
                    }
                } else {
                    if(!MyProfile.isAutologinAvailable()) {
                        doLoginAction();
                    }
                }
                break;

            case normal:
                // With an empty store doLoginAction finds neither login nor host and brings up the
                // splash screen.
                if (commandsStore.size() == 0) {
                    doLoginAction();
                } else {
                    if (hasForce()) {
                        // Logs out with the current temp-login flag while keeping the store, so
                        // the following connect, login and normal states carry the link's commands
                        // on.
                        VCEngine.getManagers().getAppLogic().getJniManager().Logout(false, isTempLoginOn());
                    } else {
                        if (hasConference() || hasAbAction()) {
                            // doConferenceAction returns at once when a do key is present, and
                            // doAbAction acts only when one is, so only one of the two does any
                            // work.
                            doConferenceAction();
                            doAbAction();
                        } else {
                            stopServiceIfNeed();
                        }
                    }
                }
                break;

            case conference:
            case wait:
                log ("App in conference");

                    // A missing id makes the comparison false, so the current call is finished. A
                    // link with the id of the running conference leaves it untouched. A different
                    // id with host and force reconnects instead.
                    if (hasHost() && !FSM.GetConferenceId().equals(commandsStore.get(ID)) && hasForce()) {
                        doConnectAction();
                    } else if (!FSM.GetConferenceId().equals(commandsStore.get(ID))){
                        EventBus.getDefault().post(new EventConferenceFinish(STATUS_COMPLETE));
                        VCEngine.getManagers().getAppLogic().getConferenceManager().finishCall(false, false);
                    }
                if (hasAbAction()) doAbAction();

                break;
        }

    }


    /**
     * Connects to the first link host and removes the host key, so later hasHost checks are false.
     * A d key is removed and ends the call with no connect, leaving the host key for a later call.
     * A host key holding null is dropped. For example "a,b" gives hosts [a, b], stores "a" as the
     * server and queues MSG_CONNECT_TO_SERVER.
     */
    private void doConnectAction() {
        AppLogger.e(TAG, "doConnectAction(): StoreSize: " + commandsStore.size() + " Store: " + commandsStore);

        if(commandsStore.containsKey(COMMAND_DNS)){
            commandsStore.remove(COMMAND_DNS);
            return;
        }

        if(commandsStore.containsKey(COMMAND_HOST)) {
            if(commandsStore.get(COMMAND_HOST) == null)
                commandsStore.remove(COMMAND_HOST);
        }

        if (commandsStore.containsKey(COMMAND_HOST)) {
            previousServer = preferencesManager.getServerIp();
            savedHost = commandsStore.get(COMMAND_HOST);
            hosts.clear();
            String[] val = commandsStore.get(COMMAND_HOST).split(",");
            for(int i = 0; i < val.length; i++){
                hosts.add(val[i]);
            }
            commandsStore.remove(COMMAND_HOST);
            nowHandlingMsg = COMMAND_HOST;
            hasConnectToPreviosServer = false;

            // The stored server is switched before the connect message runs. CommandHandler
            // ignores the message's host and calls updateServerConnection(false).
            preferencesManager.putServerIp(hosts.get(0));
            commandHandler.obtainAndSend(MSG_CONNECT_TO_SERVER, hosts.get(0));

            // With temp login the previous server is written back once the queued connect has
            // run, so the link's host is not kept as the saved server.
            if(isTempLoginOn()){
                final String serverToRestore = previousServer;
                commandHandler.post(() -> preferencesManager.putServerIp(serverToRestore));
            }

        }
    }


    /**
     * Consumes templogin first, so the cookie flag read when MSG_LOGIN_USER runs reflects the
     * link. If the store has neither credentials nor a host, the splash screen opens. With both
     * login and password keys and non-empty values, the login is queued and both keys are removed.
     */
    private void doLoginAction() {
        Log.e(TAG, "doLoginAction(); Commands : " + commandsStore);

        if(commandsStore.containsKey(COMMAND_TEMPLOGIN)){
            tempLoginStatus = commandsStore.get(COMMAND_TEMPLOGIN);
            AppLogger.e(TAG, "TempLoginStatus " + tempLoginStatus);
            commandsStore.remove(COMMAND_TEMPLOGIN);
        }

        if(!hasLogin() && !hasHost()) {
            Intent intentSplash = new Intent(VCEngine.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.SPLASH));
            intentSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            VCEngine.appInfo().getAppCtx().startActivity(intentSplash);
        }

        if (hasLogin()) {
            VCEngine.appInfo().setFacebookDeepLink(null);

            String login    = commandsStore.get(COMMAND_LOGIN);
            String password = commandsStore.get(COMMAND_PASSWORD);
            boolean encrypt = true;

            if (commandsStore.containsKey(COMMAND_ENCRYPT)) {
                // Reading the encrypt value calls equals on it directly, so the key must not be
                // stored with a null value.
                encrypt = commandsStore.get(COMMAND_ENCRYPT).equals(ENCRYPT_ON);
                commandsStore.remove(COMMAND_ENCRYPT);
            }

            // If login or password is empty, both keys stay in the store, and hasLogin keeps
            // stopServiceIfNeed from stopping.
            if (hasLogin() && !TextUtils.isEmpty(login) && !TextUtils.isEmpty(password)) {

                // Stored for the roaming retry, which puts it back under COMMAND_PASSWORD.
                savedPass = password;
                Triple triple = new Triple<>(login, password, encrypt);
                commandHandler.obtainAndSend(MSG_LOGIN_USER, triple);

                log("Remove Login and Pass");
                commandsStore.remove(COMMAND_LOGIN);
                commandsStore.remove(COMMAND_PASSWORD);

                nowHandlingMsg = COMMAND_LOGIN;

                log("Remove Login and Pass. Marker is " + nowHandlingMsg);
            }
        }
        log("Login and Pass is empty. Marker is " + nowHandlingMsg);
    }

    /**
     * Handles a pending id unless a do key is present. With no conftype it calls at once if the
     * peer is online, the id has the multi-conference prefix, or no wait time was given. Otherwise
     * it queues MSG_WAIT_USER_TIMEOUT, for example 30000 ms for an offline peer, and the service
     * stays alive until the timeout or a cancel. It then consumes id, login and password, keeping
     * the id in savedId.
     */
    private void doConferenceAction() {
        if (commandsStore.containsKey(COMMAND_DO_ACTION)) return;

        if(commandsStore.containsKey(ID) && !commandsStore.containsKey(COMMAND_CONFERENCE) ) {
            FullStatus status = LibUtils.getInstance().getStatus(commandsStore.get(ID));
            this.id = commandsStore.get(ID);

            AppLogger.d(TAG, "PeerID " + id + " Status " + status);

            if (status.IsOnline()|| id.startsWith(MULTY_CONFERENCE_PREFIX) || waitUserTimeOut == 0) {
                commandHandler.obtainAndSend(MSG_MAKE_CALL, id);
            } else {
                log("Wait time " + waitUserTimeOut);
                Message msg = commandHandler.obtainMessage(MSG_WAIT_USER_TIMEOUT);
                commandHandler.sendMessageDelayed(msg, waitUserTimeOut);
            }

            savedId = commandsStore.get(ID);

            commandsStore.remove(ID);
            commandsStore.remove(COMMAND_LOGIN);
            commandsStore.remove(COMMAND_PASSWORD);

            return;
        }

        // hotquery calls at once for a MULTIHOST peer or zero wait, and otherwise waits like a
        // plain id. multi joins the prefixed id. Any other conftype queues nothing, but its keys
        // are still consumed.
        if(commandsStore.containsKey(COMMAND_CONFERENCE) ) {

            String conftype = commandsStore.get(COMMAND_CONFERENCE);

            if (!TextUtils.isEmpty(conftype) && conftype.equals(COMMAND_CONFERENCE_CALL)) {

                FullStatus status = LibUtils.getInstance().getStatus(commandsStore.get(ID));
                this.id = commandsStore.get(ID);

                AppLogger.d(TAG, "PeerID " + id + " Status " + status);

                if (status.GetPresenceStatus() == PresenceStatus.MULTIHOST || waitUserTimeOut == 0) {
                    commandHandler.obtainAndSend(MSG_MAKE_CALL, id);
                } else {
                    log("Wait time " + waitUserTimeOut);
                    Message msg = commandHandler.obtainMessage(MSG_WAIT_USER_TIMEOUT);
                    commandHandler.sendMessageDelayed(msg, waitUserTimeOut);
                }
            }

            if (!TextUtils.isEmpty(conftype) && conftype.equals(COMMAND_CONFERENCE_MULTI)) {
                String conferenceId = MULTY_CONFERENCE_PREFIX + commandsStore.get(ID);
                commandHandler.obtainAndSend(MSG_JOIN_TO_CONFERENCE, conferenceId);
            }

            commandsStore.remove(COMMAND_CONFERENCE);
            savedId = commandsStore.get(ID);

            commandsStore.remove(ID);
            commandsStore.remove(COMMAND_LOGIN);
            commandsStore.remove(COMMAND_PASSWORD);

            nowHandlingMsg = COMMAND_CONFERENCE;

        }
    }

    /**
     * Dispatches the do value. chat opens chat with the id, phoneCall opens the dialer, and
     * profile opens the profile; chat and phoneCall also mark isFromContacts. The add, remove, ban
     * and unban values clear the store and show a toast. An unknown value does nothing, yet do,
     * id, login and password are always removed afterwards.
     */
    private void doAbAction() {
        if (commandsStore.containsKey(COMMAND_DO_ACTION)) {
            commandAction = null;

            String doAction = commandsStore.get(COMMAND_DO_ACTION);
            if (!TextUtils.isEmpty(doAction)) {
                if (doAction.equals(COMMAND_DO_ACTION_CHAT)) {
                    startChat(commandsStore.get(ID));
                    // While set, processAppStates in the login state skips doLoginAction. The chat
                    // message handler resets it 500 ms later.
                    isFromContacts = true;
                } else {
                    if (doAction.equals(COMMAND_DO_ACTION_PHONE_CALL)) {
                        startPhoneCall(commandsStore.get(ID));
                        isFromContacts = true;
                    } else {
                        if (doAction.equals(COMMAND_DO_ACTION_HISTORY)) {
                            openCallHistory();
                        } else {
                            if (doAction.equals(COMMAND_DO_ACTION_PROFILE)) {
                                AppLogger.d(TAG, "doAbAction: COMMAND_DO_ACTION_PROFILE; id = " + commandsStore.get(ID));
                                showProfile(commandsStore.get(ID));
                            } else {
                                if (doAction.equals(COMMAND_DO_ACTION_ADD_TO_AB)
                                        || doAction.equals(COMMAND_DO_ACTION_REMOVE_FROM_AB)
                                        || doAction.equals(COMMAND_DO_ACTION_BAN)
                                        || doAction.equals(COMMAND_DO_ACTION_UNBAN))
                                    unexpectedAction();
                            }
                        }
                    }
                }
            }

            commandsStore.remove(COMMAND_DO_ACTION);

            savedId = commandsStore.get(ID);

            commandsStore.remove(ID);
            commandsStore.remove(COMMAND_LOGIN);
            commandsStore.remove(COMMAND_PASSWORD);

        }
    }

    /**
     * Only URL-decodes the id through SchemeHelper.
     */
    private String convertIdToHex (String id) {
        return SchemeHelper.getUrlDecodedString(id);
    }

    /**
     * Both keys are needed; a link with only a login or only a password counts as no login.
     */
    private boolean hasLogin () {
        return commandsStore.containsKey(COMMAND_LOGIN) && commandsStore.containsKey(COMMAND_PASSWORD);
    }

    private boolean hasHost () {
        return commandsStore.containsKey(COMMAND_HOST);
    }

    private boolean hasForce () {
        return commandsStore.containsKey(COMMAND_FORCE);
    }

    /**
     * Only the presence of the key matters to hasForce; the value "1" is never read.
     */
    private void setForce () {
        commandsStore.remove(COMMAND_FORCE);
        commandsStore.put(COMMAND_FORCE, "1");
    }

    /**
     * Checks only the id key, so a do-action link that carries an id also counts here.
     */
    private boolean hasConference () {
        return commandsStore.containsKey(ID);
    }

    private boolean hasAbAction () {
        return commandsStore.containsKey(COMMAND_DO_ACTION);
    }

    private void startChat(String uiq) {
        AppLogger.i(TAG, "remote h");
        commandHandler.obtainAndSend(MSG_START_CHAT, uiq);
    }

    private void startCall(String uiq) {
        AppLogger.i(TAG, "remote h");

        commandHandler.obtainAndSend(MSG_MAKE_CALL_FROM_CONTACTS, uiq);
    }
    private void startIncomingCall(String uiq) {
        AppLogger.i(TAG, "remote h");

        commandHandler.obtainAndSend(MSG_MAKE_CALL, uiq);
    }

    private void startPhoneCall(String uiq) {
        AppLogger.i(TAG, "remote h");

        commandHandler.obtainAndSend(MSG_MAKE_CALL_TO_PHONE_FROM_CONTACTS, uiq);
    }

    private void openCallHistory() {

    }

    private void showProfile(String uiq) {
        commandHandler.obtainAndSend(MSG_START_PROFILE, uiq);
    }

    /**
     * Clearing the whole store first ensures the stop check that follows is not held back by
     * pending keys.
     */
    private void unexpectedAction() {
        commandsStore.clear();
        AlertGenerator.showToast(AppName.format(R.string.app_name_this_action_can_not_be_performed));
        stopServiceIfNeed();
    }

    /**
     * Static so that CommandHandler and other classes can read it at the time they run.
     */
    public static boolean isTempLoginOn() {
        return tempLoginStatus.equals(TEMPLOGIN_ON);
    }

    /**
     * A change out of the wait state is ignored when no id is pending. Any other change goes to
     * processAppStates with both the old and the new state.
     */
    @Subscribe
    public void onEventMainThread(EventFSMStateChanged eventFSMStateChanged) {
        log("App state from CALLBACK " + eventFSMStateChanged.getNewState());

        FSM.State appCurrentState = eventFSMStateChanged.getNewState();
        FSM.State appLastState = eventFSMStateChanged.getOldState();

        if (appLastState == FSM.State.wait && !hasConference()) {
            return;
        }

        processAppStates(appCurrentState, appLastState);

    }
    @Subscribe
    public void onEventMainThread(EventLogoutNotify eventLogoutNotify) {
        stopServiceIfNeed();
    }

    /**
     * Sticky, so a local logout posted before registration also leads to a stop check.
     */
    @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocalLogout logout){
        stopServiceIfNeed();
    }

    /**
     * A second subscriber to the sticky login result. On success it keeps the user id as
     * savedLogin for the roaming retry; it runs on the posting thread.
     */
    @Subscribe(sticky = true)
    public void onEventLoginNotify(EventLoginNotify res) {
        if (res.LoginResult.loggedIn()) {
            this.savedLogin = res.Info.GetId();
        }
    }

    /**
     * Reacts to transitions. connect connects only when force is set. login connects for a host
     * with force or no autologin, otherwise logs in or tells the client that login failed, and
     * always ends with a stop check. normal drops force, ignores a return from close, then runs
     * the do step, then the id step, otherwise stops.
     */
    private void processAppStates (FSM.State currentState, FSM.State lastState) {

        log("ProcessAppState state = " + currentState);
        log("Marker " + nowHandlingMsg);

        switch (currentState) {

            case connect:

                log ("Start connect to server");

                if (hasForce()) {
                    doConnectAction();
                }

                break;

            case login:
                log ("Is autologin " + MyProfile.isAutologinAvailable());

                if (hasHost()) {
                    if (hasForce() || !MyProfile.isAutologinAvailable()) {
                        doConnectAction();
                    }
                } else {
                    if(!MyProfile.isAutologinAvailable()) {
                        AppLogger.i(TAG, "processAppStates isFromContacts = " + isFromContacts);
                        // Nothing is done when the link came from contacts but still holds
                        // credentials.
                        if (!isFromContacts && hasLogin()) {
                            doLoginAction();
                        } else if (!hasLogin()){
                            try {
                                // Without credentials the client is told that login failed. A
                                // null clientMessenger is only logged. The stop check below still
                                // decides whether the service ends.
                                clientMessenger.send(commandHandler.obtainMessage(MSG_SERVICE_LOGIN_FAILED));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                AppLogger.e(TAG, "NullPointer", e);
                            }

                        }
                    }
                }

                stopServiceIfNeed();

                break;

            case normal:

                if (hasForce()) {
                    // Force is removed once normal is reached, so a later connect state does not
                    // reconnect again.
                    commandsStore.remove(COMMAND_FORCE);
                }

                if (lastState == FSM.State.close) break;

                if (hasAbAction()) {
                    doAbAction();
                } else if (hasConference()) {
                    // After a roaming retry the id is back while savedId is still set, so the
                    // first normal state only clears savedId and a later normal state runs the
                    // call.
                    if (savedId.equals("")) {
                        handlerForLogin.removeCallbacksAndMessages(null);
                        doConferenceAction();
                    } else {
                        savedId = "";
                    }

                } else {
                    stopServiceIfNeed();
                }

                break;
        }




    }

    /**
     * The checks run in this order: pending login, do or id keeps the service; a password request
     * skips one stop; a queued peer timeout keeps it. Temp login then reconnects to previousServer
     * and turns itself off. Otherwise the client gets MSG_SERVICE_SHUT_DOWN and the service stops.
     * A store holding only host and force passes the first check. If no host switch ever happened,
     * previousServer is null and doConnectAction drops the null host without connecting.
     */
    private void stopServiceIfNeed() {

        if(!commandsStore.isEmpty() && (hasLogin() || hasAbAction() || hasConference())){
            return;
        }

        if (isConferencePasswordRequired) {
            isConferencePasswordRequired = false;
            return;
        }

        if (commandHandler.isNeedWaitUser()) {
            return;
        }

        if(isTempLoginOn()) {
            log("Put Previous server " + previousServer);
            commandsStore.put(COMMAND_HOST, previousServer);
            tempLoginStatus = TEMPLOGIN_OFF;
            doConnectAction();
            hasConnectToPreviosServer = true;
        } else {
            notifyAndStopService(MSG_SERVICE_SHUT_DOWN);
        }
    }

    @Subscribe
    public void onEventMainThread(EventHangUp event) {
        stopServiceIfNeed();
    }

    /**
     * The result is posted before the stop check, because stopping unregisters this service from
     * EventBus.
     */
    @Subscribe
    public void onEventMainThread(EventConferenceFinish event) {
        log("EventConferenceFinish");
        notifyAboutConferenceResult(STATUS_COMPLETE);
        stopServiceIfNeed();
            nowHandlingMsg = "";
    }


    @Subscribe
    public void onEventMainThread(EventCallRejected event) {
        stopServiceIfNeed();
    }

    /**
     * The precedence is pending login, then a pending id, which runs doConnectAction and connects
     * only if a host key is still present, then a do key, and otherwise the stop check.
     */
    @Subscribe
    public void onEventMainThread(EventServerNotChanged eventServerNotChanged) {
        log("EventServerNotChanged");

        if (hasLogin())  doLoginAction();
        else {
            if (hasConference())  doConnectAction();
            else {
                if (hasAbAction()) doAbAction();
                else {
                    stopServiceIfNeed();
                }
            }
        }

    }

    /**
     * PRINT_LOG is a constant true, so every message is written at error level.
     */
    private static void log (String message) {
        if (PRINT_LOG) AppLogger.e(TAG, message);
    }


    private void notifyAboutConferenceResult (int result) {

        EventBus.getDefault().post(new EventConferenceResult(result));

    }




    /**
     * Holds the service only weakly, so queued messages do not keep it alive. The service may
     * already be gone when a message runs, and only the timeout and cancel cases use it, after a
     * null check.
     */
    private static final class CommandHandler extends Handler {

        private final WeakReference<ExternalSchemeHelperService> serviceRef;

        /**
         * True while a peer-wait timeout is queued; stopServiceIfNeed returns early during that
         * time.
         */
        public boolean isNeedWaitUser () {
            return hasMessages(MSG_WAIT_USER_TIMEOUT);
        }

        public CommandHandler(ExternalSchemeHelperService service, Looper looper) {
            super(looper);

            serviceRef = new WeakReference<ExternalSchemeHelperService>(service);
        }

        public void obtainAndSend(int what, Object obj) {
            Message msg = obtainMessage(what);
            msg.obj = obj;
            sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            AppLogger.d(TAG, "handleMessage: [what " + msg.what + " ]");

            final ExternalSchemeHelperService service = serviceRef.get();

            Object obj = msg.obj;

            switch (msg.what) {
                // The host sent with the message is not read; the connection handler is refreshed
                // with false.
                case MSG_CONNECT_TO_SERVER:
                    VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().updateServerConnection(false);
                    break;

                case MSG_LOGIN_USER:

                    // Reads isTempLoginOn when the message runs, so a templogin of "1" sends false
                    // as the last LoginUser argument.
                    Triple triple = (Triple)obj;
                    VCEngine.getManagers().getAppLogic().getJniManager().LoginUser((String)triple.first,
                            (String)triple.second, (Boolean) triple.third, !isTempLoginOn());

                    AppLogger.d(TAG, "handleMessage: Login user "
                            + " \nLogin " + (String)triple.first
                            + "\nEncrypt " + triple.third
                            + "\nEnable Cookie " + !isTempLoginOn()
                    );
                    break;

                // A call and a conference join both go through makeCall with the id string; for a
                // join it already carries the multi-conference prefix.
                case MSG_MAKE_CALL:
                case MSG_JOIN_TO_CONFERENCE:

                    String call = (String)obj;
                    ContactActions.makeCall(VCEngine.appInfo().getAppCtx(), call, false, false);
                    break;

                // A null or empty id becomes "". The static action and idFromDeepLink are set
                // before the activity starts 200 ms later, and isFromContacts is cleared after 500
                // ms.
                case MSG_START_CHAT:
                    String baseUriChat = "";

                    if (msg.obj != null && !TextUtils.isEmpty((String)msg.obj)) {
                        baseUriChat = msg.obj.toString();

                    }

                    final Intent intentChat = new Intent(VCEngine.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
                    intentChat.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intentChat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentChat.putExtra(CustomIntent.EXTRA_PEER_ID, baseUriChat);

                    action = DeepLinkSchemeHelper.DeepLinkAction.OPEN_CHAT_FROM_CONTACTS;
                    idFromDeepLink = baseUriChat;

                    VCEngine.getHandler().postDelayed(() -> VCEngine.appInfo().getAppCtx().startActivity(intentChat), 200);

                    VCEngine.getHandler().postDelayed(() -> {
                        AppLogger.i(TAG, "MSG_MAKE_CALL_FROM_CONTACTS = post " + isFromContacts);
                        isFromContacts = false;
                    },500);
                    break;

                case MSG_START_PROFILE:

                    final Intent intentProfile = new Intent(VCEngine.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.USER_PROFILE));
                    intentProfile.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intentProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // obj is turned into a string directly here, so it must be non-null.
                    intentProfile.putExtra(CustomIntent.EXTRA_PEER_ID, msg.obj.toString());

                    VCEngine.getHandler().postDelayed(() -> VCEngine.appInfo().getAppCtx().startActivity(intentProfile), 200);
                    break;

                case MSG_MAKE_CALL_FROM_CONTACTS:
                    String baseUriCall = "";

                    if (msg.obj != null && !TextUtils.isEmpty((String)msg.obj)) {
                        baseUriCall = msg.obj.toString();
                    }

                    // A chat action already set is kept, and only an empty action becomes
                    // MAKE_CALL_FROM_CONTACTS.
                    if (action == null) {
                        action = DeepLinkSchemeHelper.DeepLinkAction.MAKE_CALL_FROM_CONTACTS;
                    }

                    idFromDeepLink = baseUriCall;

                    final Intent intentMakeCall = new Intent(VCEngine.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
                    intentMakeCall.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intentMakeCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentMakeCall.putExtra(CustomIntent.EXTRA_PEER_ID, baseUriCall);

                    VCEngine.getHandler().postDelayed(() -> VCEngine.appInfo().getAppCtx().startActivity(intentMakeCall), 200);

                    VCEngine.getHandler().postDelayed(() -> isFromContacts = false,500);
                    break;

                case MSG_MAKE_CALL_TO_PHONE_FROM_CONTACTS:

                    String phoneNumber = "";

                    if (msg.obj != null && !TextUtils.isEmpty((String)msg.obj)) {
                        phoneNumber = msg.obj.toString();
                    }

                    final Intent intentPhoneDial = new Intent(VCEngine.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.DIALER));
                    intentPhoneDial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentPhoneDial.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intentPhoneDial.putExtra("IS_DEEP_LINK_INTENT", true);
                    // An empty number gives the URI "tel:".
                    intentPhoneDial.setData(Uri.parse("tel:" + phoneNumber));


                    VCEngine.getHandler().postDelayed(() -> VCEngine.appInfo().getAppCtx().startActivity(intentPhoneDial), 200);

                    break;

                // While this message runs it is no longer queued, so isNeedWaitUser is false and
                // the stop check can proceed. The literal 1 matches STATUS_NON_COMPLETE.
                case MSG_WAIT_USER_TIMEOUT:
                    log("Time out gone");
                    EventBus.getDefault().post(new EventConferenceResult(1));

                    if (service != null) service.stopServiceIfNeed();

                    break;

                case MSG_CANCEL_WAITING:
                    AppLogger.e(TAG, "Has MSG " + hasMessages(MSG_WAIT_USER_TIMEOUT));

                    // The pending timeout is removed before the stop check, so the check is not
                    // held back by the wait.
                    removeMessages(MSG_WAIT_USER_TIMEOUT);
                    EventBus.getDefault().post(new EventConferenceResult(STATUS_CANCEL));

                    if (service != null) service.stopServiceIfNeed();
                    break;
            }
        }
    }



    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public static boolean isServiceRunning() {
        return isRunnig;
    }

    /**
     * A null clientMessenger is only logged. Unregistering before stopSelf keeps further events
     * from reaching a stopping service.
     */
    private void notifyAndStopService(int msgWhat) {

        log("CommandHandler " + commandHandler);

        Message msg = commandHandler.obtainMessage(msgWhat);
        try {
            clientMessenger.send(msg);
        } catch (RemoteException e) {
            AppLogger.e(TAG, "Try ShutDownService", e);
        } catch (NullPointerException e) {
            AppLogger.e(TAG, "NullPointer", e);
        }

        log("ShutDownService");

        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        stopSelf();

    }

    /**
     * Tells the client that the service keeps running. Only RemoteException is caught here.
     */
    private void notifyAndDontStop (){
        Message msg = commandHandler.obtainMessage(MSG_SERVICE_DOES_NOT_SHUT_DOWN);
        try {
            clientMessenger.send(msg);
        } catch (RemoteException e) {
            AppLogger.e(TAG, "Try ShutDownService", e);
        }

        log("Service is work");
    }

    private void setCommandTempLogin (String value) {
        tempLoginStatus = value;
    }

    /**
     * Sticky, so a request posted before registration still arms the one-time skip in
     * stopServiceIfNeed.
     */
    @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventConferencePasswordRequired event) {
        isConferencePasswordRequired = true;
    }
}
