/*
 * Collects the result of parsing a call URI. setParameters records the scheme type and setError
 * records an error code with its position, while the other callbacks only log what they receive.
 * valid() is true only when no error was set and a scheme type other than schemeTypeNone was
 * recorded.
 */
package com.vc.jnilib.data;

import com.vc.utils.log.AppLogger;

public class URLProtocolForVisicall
{
    @SuppressWarnings("unused")
    private static final String TAG = "URLProtocolForVisicall";

    /**
     * Error codes for setError; only URI_OK counts as success.
     */
    static public final int URI_OK =					0;
    static public final int URI_PARSE_BAD_CHARACTER =	1;
    static public final int URI_PARSE_IPV6_UNBALANCED_SQ_BRACKET = 2;
    static public final int URI_PARSE_BAD_PORT_NUMBER = 3;
    static public final int URI_PARSE_EMPTY =			4;
    static public final int URI_SCHEME_ABSENT =			5;
    static public final int URI_SCHEME_UNKNOWN =		6;
    static public final int URI_VARIABLE_UNKNOWN =		7;
    static public final int URI_VARIABLE_BAD_VALUE =	8;
    static public final int URI_BAD_FORMAT =			9;
    static public final int UNICODE_BAD_CHARACTER = 	10;

    static public final int schemeTypeNone = 0;
    static public final int schemeTypePrilavel = 1;
    static public final int schemeTypeVisicall = 2;

    private int m_schemeType = schemeTypeNone;
    private int m_error = URI_OK;
    private int m_errPos = -1;
    /**
     * getURI returns this field as is.
     */
    public String uri = "";

    /**
     * Gives no text specific to a code: any error reads as "Unknown error" plus its number, so
     * code 3 gives "Unknown error 3".
     */
    public String strError()
    {
        if(m_error != URI_OK)
            return "Unknown error " + m_error;
        else
            return "No error";
    }

    /**
     * Only the scheme type is kept, and together with the error code it decides valid().
     */
    public final void setParameters(int SchemeType, String schemeName, String callId, boolean useTLS, int port, String protocolUsed,
                             String login, String password, boolean useUserCredentials, boolean useRtsp, boolean useGuest, boolean useCached)
    {
        m_schemeType = SchemeType;
        AppLogger.i(TAG, "scheme " + SchemeType + " (" + schemeName +") callId " + callId );
    }

    public final void addServerHost(String serverId, String host, int port)
    {
        AppLogger.i(TAG, "serverId " + serverId + "host " +host + " port " + port );
    }

    public final void addVariable(String name, String value)
    {
        AppLogger.i(TAG, "Variable " + name + ":" + value );
    }

    public int getErrorPos()
    {
        return m_errPos;
    }

    String getURI()
    {
        return uri;
    }

    /**
     * The position stays -1 until an error is set, and the last call wins.
     */
    public void setError(int errorCode, int errorPos)
    {
        m_error = errorCode;
        m_errPos = errorPos;
    }

    /**
     * For example, scheme type 2 with error 0 is valid, while the initial state with
     * schemeTypeNone is not.
     */
    public boolean valid()
    {
        return m_error == URI_OK && m_schemeType != schemeTypeNone;
    }


}
