package com.vc.interfaces.observer;

import com.vc.gui.logic.web.WebCommandsHandler;

/** Told by DefaultWebChromeClient about the page's window and its script commands. */
public interface ChromeClientCallback {
    void onCloseWindow();

    void onTCWebCallback(WebCommandsHandler.TCWebCallback webCallback);

    void onJsToggle(boolean jsMode);
}
