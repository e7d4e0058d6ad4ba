/*
 * Receives an app-scheme link in its intent, fully URL-decodes it and passes it to
 * VisicallHandler.ConnectURI. If no other activity is open, it starts the splash screen first, and
 * then it finishes. Between onStart and onStop it stays bound to ExternalSchemeHelperService. The
 * downloadPage thread can fetch a web page, find its Android app-link meta tag and start that
 * service with clientMessenger. The service's replies arrive in ClientHandler, which opens the
 * login or main screen depending on the reply and the engine state. The engine's isVisicall flag
 * is true from onCreateImpl until onDestroyImpl.
 */
package com.vc.gui.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.View;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.Data;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.jnilib.FSM;
import com.vc.jnilib.callbacks.VisicallHandler;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.ActivitySwitcher;
import com.vc.model.FutureExecutor;
import com.vc.model.VCEngine;
import com.vc.service.ExternalSchemeHelperService;
import com.vc.utils.log.AppLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Handles links opened through the app scheme and passes them on to the connection logic.
 */
public class SchemeHelper extends TCBaseActivity {
    private final static String TAG = SchemeHelper.class.getSimpleName();
    private final PreferencesManager preferencesManager = new PreferencesManager(VCEngine.appInfo().getAppCtx());
    private ServiceConnection mServiceConnection;
    private Messenger serviceMessenger;
    private boolean isBound = false;
    private View cancelBtn;
    /**
     * Despite its name, this holds the whole data URI string of the intent, decoded, and the
     * download thread also reads it.
     */
    private String schemeSpecificPart = "";
    private static final String COMPONENT = "component";
    /**
     * Passed to the service as the reply channel, so the service's messages reach handleMessage in
     * ClientHandler.
     */
    private final Messenger clientMessenger = new Messenger(new ClientHandler());
    private final ClientHandler clientHandler = new ClientHandler();


    public Thread downloadPage = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                String urlString = schemeSpecificPart;
                if (!urlString.startsWith("http")) {
                    urlString = "http://" + urlString;
                }

                Log.e("SCHEME", urlString);
                Document doc = Jsoup.connect(urlString).userAgent("Mozilla").get();
                Elements metaTags = doc.select("meta");
                for (Element element : metaTags) {
                    String property = element.attr("property");
                    // Only the first meta tag whose property matches, ignoring case, is used, and
                    // the thread returns after starting the service for it.
                    if (property.equalsIgnoreCase("al:android:url")) {
                        String content = element.attr("content");
                        // Every occurrence of the scheme prefix text is removed from the content
                        // before it is handed to the service.
                        content = content.replace("prilavel:", "");
                        Intent intent = ExternalSchemeHelperService.generateIntent(VCEngine.appInfo().getAppCtx(),
                                content,
                                0L, clientMessenger);
                        VCEngine.appInfo().getAppCtx().startService(intent);

                        return;
                    }
                }
                // This is reached only when no matching meta tag was found; network or parse
                // failures go to the IOException branch instead.
                AlertGenerator.showToast(R.string.conf_create_invalid_conf_id);
            } catch (IOException e) {
                AlertGenerator.showToast(e.getMessage());
                AppLogger.printStackTraceI(e);
            }
        }
    });

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        Log.e("SCHEME", "start");
        // Set before anything else and cleared only in onDestroyImpl, so the flag stays on for
        // this activity's whole lifetime.
        VCEngine.instance().isVisicall = true;
        setContentView(R.layout.activity_scheme_helper);
        // The connection object must exist before onStartImpl calls doBind.
        initServiceConnection();

        handleIntent(getIntent());


    }

    @Override
    protected void onStartImpl() {
        doBind();

    }

    @Override
    protected void onStopImpl() {
        doUnBind();
    }

    @Override
    protected void onDestroyImpl() {
        VCEngine.instance().isVisicall = false;
    }

    private void initServiceConnection() {
        // onServiceDisconnected clears the messenger but leaves isBound true, so doUnBind still
        // unbinds after the service process drops.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                serviceMessenger = null;
                log("Service Disconnected");
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                isBound = true;
                serviceMessenger = new Messenger(iBinder);
                log("Service Connected");
            }
        };
    }

    private void doBind() {
        if (!isBound) {
            Intent intent = new Intent(this, ExternalSchemeHelperService.class);
            // isBound holds bindService's result, so a failed bind leaves it false and doUnBind
            // will not try to unbind.
            isBound = bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void doUnBind() {
        if (isBound) {
            // isBound is reset even when nothing was bound, so the next onStart binds again.
            unbindService(mServiceConnection);
        }
        isBound = false;
    }

    private void handleIntent(Intent intent) {
        AppLogger.i(TAG, "intent = " + intent + "\ninfo = " + Data.dumpData(intent));

        // With no intent or no data URI, nothing happens and the activity is not finished here.
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                schemeSpecificPart = data.toString();
                String urlDecoded = getUrlDecodedString(schemeSpecificPart);
                schemeSpecificPart = urlDecoded;

                AppLogger.i(TAG, "FSM State " + FSM.GetRealState());
                // The splash screen is started only when this is the only activity open;
                // needSplash is also passed on to ConnectURI.
                boolean needSplash = !App.instance().hasAnyActivityInsteadOfSchemeHelper();
                if (needSplash) {
                    AppLogger.i(TAG, "Start splash");
                    Intent mainIntent = new Intent(App.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.SPLASH));
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                }

                VisicallHandler.ConnectURI(schemeSpecificPart, false, needSplash);
                // The activity finishes right after handing off the URI, so onStopImpl unbinds the
                // service soon after.
                finish();
            }

        }


    }

    /**
     * @param message Message to log
     */
    private static void log(String message) {
        AppLogger.i(TAG, message);
    }

    // Decodes repeatedly until no percent escapes remain.
    public static String getUrlDecodedString(String originalString) {
        String charset = StandardCharsets.UTF_8.toString();
        // Decoding repeats until no '%' is left, which unwraps nested encodings: "a%2541" becomes
        // "a%41" and then "aA". Each pass also turns '+' into a space.
        while (originalString.indexOf("%") != -1) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    originalString = URLDecoder.decode(originalString, StandardCharsets.UTF_8);
                } else {
                    try {
                        originalString = URLDecoder.decode(originalString, charset);
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                }
            } catch (IllegalArgumentException e) {
                // A '%' that does not start a valid escape, such as in "100%", makes the decoder
                // throw; the loop stops there and returns the string decoded so far, which also
                // ends what would otherwise be an endless loop.
                break;
            }
        }

        return originalString;
    }

    /**
     * @brief Client handler will change the activity corresponding to the response it gets from the service.
     */
    public static final class ClientHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The JNI manager is looked up on every message, because the MAIN and LOGIN choices
            // below depend on whether it is running.
            JniMethodConvention module = VCEngine.getManagers().getAppLogic().getJniManager();
            switch (msg.what) {
                // Uses application-context intents with NEW_TASK, since the handler starts
                // activities from outside any Activity.
                case ExternalSchemeHelperService.MSG_SERVICE_LOGIN_FAILED:
                    log("Service Login");
                    Intent loginIntent = new Intent(VCEngine.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.LOGIN));
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    VCEngine.appInfo().getAppCtx().startActivity(loginIntent);
                    break;
                case ExternalSchemeHelperService.MSG_SERVICE_DOES_NOT_SHUT_DOWN:
                    log("Service Does Not Shut down");
                    // The main screen opens only when the module is running and the state machine
                    // is in the normal state; otherwise this message does nothing.
                    if (module.isRunning() && FSM.GetState() == FSM.State.normal) {
                        Intent main_intent = new Intent(VCEngine.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
                        main_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        VCEngine.appInfo().getAppCtx().startActivity(main_intent);
                    }
                    break;

                case ExternalSchemeHelperService.MSG_SERVICE_SHUT_DOWN:
                    log("Service ShutDown");
                    // While the module runs, the normal state goes to the main screen and any
                    // other state goes to login.
                    if (module.isRunning()) {
                        FSM.State state = FSM.GetState();
                        if (state == FSM.State.normal) {
                            startContactTabs();
                        } else {
                            Intent mainIntent = new Intent(VCEngine.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.LOGIN));
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            VCEngine.appInfo().getAppCtx().startActivity(mainIntent);
                        }
                    } else {
                        // When the module is not running yet, the main-screen launch is queued on
                        // the engine executor. startContactTabs checks the FSM state again when it
                        // runs, so it does nothing unless the state is normal then.
                        VCEngine.getExecutor().addRunnableHolder(new FutureExecutor.RunnableHolder(this::startContactTabs));
                    }

                    break;
            }
            super.handleMessage(msg);
        }

        public void startContactTabs() {
            if (FSM.GetState() == FSM.State.normal) {
                Intent main_intent = new Intent(VCEngine.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
                main_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                VCEngine.appInfo().getAppCtx().startActivity(main_intent);
            }
        }
    }
}
