package com.vc.jnilib.convention;

/** What the engine reports about the server connection (called from native code). */
public interface ITransportCallback {
    void OnServerUpdate(boolean is_service, String name_or_ip, int port, int result, boolean need_login, boolean retry, String signature, String organisation);

    void OnServerUnavailable(String what, boolean network_error);

    void OnLoginTimeout();

    void OnHttpProxyError(int errCode, String errStr);

    boolean ReqHttpProxyAuth(String realm, String ip, int port);

    void OnSrvDiscoveryDone(int result, String[] addrs, int[] signs);
}
