/*
 * Reports connection and login state from the engine's FSM and drives connecting and logging in.
 * setHosts loads a comma-separated host list that connectToServer() walks round-robin, each pick
 * going through connectToServer(String), which stores the host and asks the engine to reconnect.
 * loginAs keeps the autoLogin flag that logout later passes on, and scheduleLoginAs builds a
 * protocol link for the engine's URI handler.
 */
package com.prilavel.sdk.data.network;

import android.util.Log;

import com.prilavel.sdk.PrilaVelSDK;
import com.prilavel.sdk.domain.network.IServerManager;
import com.vc.gui.activities.SchemeHelper;
import com.vc.jnilib.FSM;
import com.vc.jnilib.FSM.State;
import com.vc.jnilib.callbacks.VisicallHandler;
import com.vc.model.LoginManager;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;
import com.vc.utils.network.SafeIdn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServerManager extends IServerManager {

    private static final String TAG = "PrilaVelSDK";

    /**
     * index points at the host used last; firstConnect forces one attempt after setHosts even if
     * the FSM already reports a connection.
     */
    private final List<String> hosts = new ArrayList<>();
    private int index = 0;
    private boolean firstConnect = false;
    private boolean enableAutoLogin = false;

    @Override
    public boolean isConnectedToServer() {
        boolean isConnected = false;
        if (PrilaVelSDK.isStarted()) {
            State currentState = FSM.GetRealState();
            // Connected means the state's ordinal lies from login up to but excluding close, so
            // the result depends on the enum's declaration order.
            isConnected = currentState.ordinal() >= State.login.ordinal() && currentState.ordinal() < State.close.ordinal();
        }

        Log.d(TAG, "isConnectedToServer: " + isConnected);
        return isConnected;
    }

    @Override
    public boolean isLoggedIn() {
        // Unlike isConnectedToServer, this reads the FSM without checking isStarted; any state at
        // or after normal counts as logged in.
        boolean isLogged = FSM.GetRealState().ordinal() >= State.normal.ordinal();

        Log.d(TAG, "isLoggedIn: " + isLogged);
        return isLogged;
    }

    public String checkServer(String host) {
        return SafeIdn.toASCII(host);
    }

    public void setHosts(String cluster) {
        hosts.clear();
        index = 0;
        if (cluster != null && !cluster.isEmpty()) {
            firstConnect = true;
            // Entries are split on commas without trimming: "a, b" yields "a" and " b", and the
            // space is only removed later by host.trim().
            String[] split = cluster.split(",");
            hosts.addAll(Arrays.asList(split));
        }
    }

    public void connectToServer() {
        if ((!hosts.isEmpty() && !isConnectedToServer()) || firstConnect) {
            String connectHost;
            // The index is advanced before use, so with hosts [a,b,c] and index 0 after setHosts,
            // successive calls connect to b, c, a, b; a single host always resolves to index 0.
            if (index == hosts.size() - 1) {
                index = 0;
                connectHost = hosts.get(index);
            } else {
                connectHost = hosts.get(++index);
            }
            connectToServer(connectHost);
            firstConnect = false;
        }
    }

    public void connectToServer(String host) {
        if (PrilaVelSDK.isStarted()) {
            // The host is saved as the server address, then the connection handler is told to
            // reconnect and server selection in the login form is switched off.
            PrilaVelSDK.getInstance().getPreferencesManager().putServerIp(host.trim());
            VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().updateServerConnection(true);
            VCEngine.getManagers().getAppLogic().getLoginFormsStateHelper().setSelectServer(false);
        }
    }

    @Override
    public boolean loginAs(String user, String pass, boolean ssl, boolean autoLogin) {
        boolean inited = false;
        if (PrilaVelSDK.isStarted()) {
            LoginManager loginManager = new LoginManager();
            enableAutoLogin = autoLogin;
            Log.d(TAG, String.format("loginAs: %s, %b, %b", user, ssl, autoLogin));
            inited = loginManager.loginUser(user, pass, ssl);
        }
        return inited;
    }

    @Override
    public void scheduleLoginAs(String user, String pass, boolean enablessl, String server,
                                boolean ssoEnable, boolean tempUser, boolean force,
                                String token, String tokenRepl, boolean multiclient) {
        if (PrilaVelSDK.isStarted()) {
            Log.d(TAG, String.format("scheduleLoginAs: %s, pwd, %b, %s, %b, %b, %b, %s, %s, %b",
                    user, enablessl, server, ssoEnable, tempUser, force, token, tokenRepl, multiclient));
            String login = concatenateLink(user, pass, enablessl, server, ssoEnable,
                    tempUser, force, token, tokenRepl, multiclient);
            if (!login.isEmpty()) {
                VisicallHandler.ConnectURI(SchemeHelper.getUrlDecodedString(login), false, false);
            }
        }
    }

    /**
     * Parameters are joined without encoding and booleans become 1 or 0. For server s, token t,
     * tokenRepl r, user u, pass p, ssl on and other flags off:
     * prilavel:s@t&d=t&h=r&templogin=0&login=u&password=p&encrypt=1&autoclose=0&force=0. With
     * multiclient the address becomes \c\s@t#vcs and &conftype=multi is appended.
     */
    private String concatenateLink(String user, String pass, boolean enablessl, String server,
                                   boolean ssoEnable, boolean tempUser, boolean force,
                                   String token, String tokenRepl, boolean multiclient) {
        String companyURL = server + "@" + token;
        if (multiclient) {
            companyURL = "\\c\\" + companyURL + "#vcs";
        }
        return "prilavel:" + companyURL +
                "&d=" + token +
                "&h=" + tokenRepl +
                "&templogin=" + (tempUser ? "1" : "0") +
                "&login=" + user +
                "&password=" + pass +
                "&encrypt=" + (enablessl ? "1" : "0") +
                "&autoclose=" + (ssoEnable ? "1" : "0") +
                "&force=" + (force ? "1" : "0") +
                (multiclient ? "&conftype=multi" : "");
    }

    @Override
    public boolean logout() {
        boolean result = false;
        if (PrilaVelSDK.isStarted()) {
            Log.d(TAG, "logout");
            // Passes the autoLogin flag from the most recent loginAs, or false if loginAs has not
            // run.
            LibUtils.getInstance().logOut(true, enableAutoLogin);
            result = true;
        }
        return result;
    }
}
