/*
 * Hands a protocol link to the native handler once the SDK has started: the link is URL-decoded
 * and then passed to ConnectURI, and an empty link is ignored.
 */
package com.prilavel.sdk.data.call;

import android.util.Log;

import com.prilavel.sdk.PrilaVelSDK;
import com.prilavel.sdk.domain.call.IVisicallManager;
import com.vc.gui.activities.SchemeHelper;
import com.vc.jnilib.callbacks.VisicallHandler;

public class VisicallManager extends IVisicallManager {

    @Override
    public void parseProtocolLink(String link) {
        if (PrilaVelSDK.isStarted() && !link.isEmpty()) {
            Log.d("PrilaVelSDK", "parseProtocolLink");
            String decodedLink = SchemeHelper.getUrlDecodedString(link);
            VisicallHandler.ConnectURI(decodedLink, false, false);
        }
    }
}
