/*
 * Keeps one shared set of network settings: connect, read and load timeouts and an optional
 * SSLContext. Callers reach them only through the single instance from getRequestHelper, so a
 * value set by one caller is what every later caller of that instance reads.
 */
package ru.elmenia.medframework;

import javax.net.ssl.SSLContext;

public class RequestHelper {
    /**
     * Left null until the first getRequestHelper call creates it; later calls return that same
     * object.
     */
    private static RequestHelper requestHelper = null;

    private Integer connectTimeout = 10000;
    private Integer readTimeout = 20000;
    private Integer loadTimeout = 60000;
    /**
     * Starts null; it is set through setSllContext and read through getSSLContext.
     */
    private SSLContext sllContext = null;

    private RequestHelper() {
    }

    public static RequestHelper getRequestHelper() {
        if (requestHelper == null) {
            requestHelper = new RequestHelper();
        }
        return requestHelper;
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    public Integer getLoadTimeout() {
        return loadTimeout;
    }

    public Integer getReadTimeout() {
        return readTimeout;
    }

    public SSLContext getSSLContext() {
        return sllContext;
    }

    public void setConnectTimeout(Integer connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setLoadTimeout(Integer loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public void setReadTimeout(Integer readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setSllContext(SSLContext sllContext) {
        this.sllContext = sllContext;
    }
}
