/*
 * Keeps the native HTTP proxy setting in step with the system default proxy reported by
 * ConnectivityManager. Static fields remember the last host and port that were sent and whether a
 * proxy is active. This lets repeated calls to setProxyIfNeed reach the native side only when
 * something changed.
 */
package com.vc.jnilib.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;

import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

public class ProxyData
{
    private final static String TAG = "ProxyData";
    private static final int DEFAULT_PORT = -1;
    private static final String DEFAULT_HOST = "";  //to empty string
    /**
     * Becomes true only after setProxyIfNeed has pushed a proxy; resetProxyData acts only while it
     * is set.
     */
    private static boolean useProxy = false;

    private static String lastHost =DEFAULT_HOST;
    private static int lastPort;
    /**
     * Sends the default host and port to the native side to turn the proxy off, then resets the
     * remembered values. A second call does nothing until a proxy is set again.
     */
    public static void resetProxyData()
    {
        if(useProxy)
        {
            VCEngine.getManagers().getAppLogic().getJniManager().SetHttpProxy(DEFAULT_HOST, DEFAULT_PORT);
            lastHost = DEFAULT_HOST;
            lastPort = DEFAULT_PORT;
            AppLogger.i(ProxyData.TAG, "Reset Proxy - host " + " port:" + DEFAULT_PORT);
            useProxy = false;
        }

    }

    public static void setProxyIfNeed()
    {

        ConnectivityManager conMgr = (ConnectivityManager)VCEngine.appInfo().getAppCtx().getSystemService(Context.CONNECTIVITY_SERVICE);
        ProxyInfo proxyInfo = conMgr.getDefaultProxy();
        String host = DEFAULT_HOST;
        int port = DEFAULT_PORT;

        // A proxy counts only when its host is non-null and non-empty.
        if(proxyInfo != null && proxyInfo.getHost() != null && !proxyInfo.getHost().isEmpty())
        {
            host = proxyInfo.getHost();
            port = proxyInfo.getPort();
        }

        // A port equal to DEFAULT_PORT also means there is no usable proxy, so a host without a
        // port resets the setting.
        if(host.isEmpty() || port == DEFAULT_PORT)
        {
            resetProxyData();
        }
        else {
            // A new proxy is only pushed when the host or the port differs from the last ones sent.
            if(!lastHost.equals(host) || lastPort != port)
            {
                VCEngine.getManagers().getAppLogic().getJniManager().SetHttpProxy(host, port);

                AppLogger.i(TAG, "Set Http Proxy - host " + host + " port:" + port);

                // Remembering the pair means a later call with the same host and port 8080 sends
                // nothing until either value changes.
                lastHost = host;
                lastPort = port;
                useProxy = true;

            }
        }
    }
}
