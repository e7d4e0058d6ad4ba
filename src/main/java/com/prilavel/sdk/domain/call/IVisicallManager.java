/*
 * Base type whose parseProtocolLink does nothing until a subclass overrides it.
 */
package com.prilavel.sdk.domain.call;

public class IVisicallManager {

    protected IVisicallManager(){}

    public void parseProtocolLink(String link){}
}
