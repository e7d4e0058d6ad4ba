/*
 * Contract for the manager that follows the server connection and the login state. It has three
 * calls that change the login state: toLoginNotCompletedState, toLoginInProcessState and
 * toLoggedInState. Connection flags and the server and login state values are read back through
 * the getters, and resetConnectionStates clears the connection states.
 */
package com.vc.interfaces;

import com.vc.data.enums.AppLoginState;
import com.vc.data.enums.FutureLoginType;
import com.vc.data.enums.ServerState;
import com.vc.data.enums.ServerType;
import com.vc.model.ExternalInitiatedLoginStateHolder;

/** Follows the server connection and the login state. */
public interface IConnectionChangesHandler extends IManagers {
    boolean isOldClient();

    void setFutureLoginType(FutureLoginType futureLoginType);

    boolean isServerChange();

    void setServerChange(boolean isServerChange);

    boolean isConnected();

    boolean isKeepAlive();

    boolean isLoggedInOnlineMode();

    boolean isConnectedInOnlineMode();

    ServerState getServerState();

    ServerType getServerType();

    AppLoginState getLoginState();

    /**
     * The flag asks the implementation to start a new connection as part of the update.
     */
    void updateServerConnection(boolean needToStartNewConnection);

    void toLoginNotCompletedState();

    void toLoggedInState();

    void toLoginInProcessState();

    void resetConnectionStates();

    ExternalInitiatedLoginStateHolder getExternalInitiatedLoginState();
}
