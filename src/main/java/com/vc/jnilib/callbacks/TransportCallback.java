/*
 * Receives transport notifications through ITransportCallback and turns them into EventBus posts,
 * connection-state changes and preference writes. A main-looper Handler is shared by two
 * callbacks. OnServerUnavailable may schedule a delayed unavailability report on it.
 * OnServerUpdate clears pending posts after a successful handshake, so a handshake that succeeds
 * within the delay suppresses that report. The proxy callbacks read stored proxy credentials and
 * either pass them to the JNI manager or ask the UI for them through a sticky
 * EventProxyAuthentication.
 */
package com.vc.jnilib.callbacks;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.vc.data.enums.ServerType;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventProxyAuthentication;
import com.vc.events.EventServerUnavailable;
import com.vc.events.EventServerUpdate;
import com.vc.jnilib.convention.ITransportCallback;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

public class TransportCallback extends ContextWrapper implements ITransportCallback {

  private static final String TAG = TransportCallback.class.getSimpleName();
  /**
   * Delay in milliseconds before a deferred unavailability report for SERVICE_DOMAIN fires; 30 *
   * 1000 = 30000.
   */
  private static final int SERVER_UNAVAILABLE_DELAY = 30 * 1000; //30 seconds
  private static final String SERVICE_DOMAIN = "prilavel.com";
  /**
   * Bound to the main looper, so delayed runnables run on the UI thread. Only this class posts to
   * it, so removeCallbacksAndMessages(null) clears exactly what it scheduled.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  public TransportCallback(Context base) {
    super(base);
  }

  @Override
  public void OnServerUpdate(boolean is_service, String name_or_ip, int port, int result, boolean need_login, boolean retry, String signature, String organisation) {
    // Any handshake or SSL error is logged and reported through EventServerUpdate with its result,
    // and returns here without a state change.
    if (result != ServerUpdateResults.HANDSHAKE_OK.toInt()) {
      AppLogger.e(TAG, "OnServerUpdate failed. host = " + name_or_ip + " port = " + port + " result = " + result);
      EventBus.getDefault().post(new EventServerUpdate(name_or_ip, port, organisation,
              (is_service ? ServerType.ONLINE_SERVICE : ServerType.CUSTOM_SERVER).toInt(), result, need_login, retry));
      return;
    }
    if (VCEngine.getConfig().isLogJniCallbacks) {
      AppLogger.d(TAG, "OnServerUpdate. service = " + is_service
              + " host = " + name_or_ip
              + " port = " + port
              + " result = " + result
              + " autologin = " + need_login
              + " keepalive = " + retry);
    }
    // Stores the organisation only after a successful handshake, before the state change and the
    // event, so listeners reacting to EventServerUpdate can already read it.
    new PreferencesManager(VCEngine.appInfo().getAppCtx()).putNameOrganisationServer(organisation);
    if (result == ServerUpdateResults.HANDSHAKE_OK.toInt()) {
      handler.removeCallbacksAndMessages(null);
    }
    VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().toLoginNotCompletedState();
    ServerType serverType;
    if (is_service) {
      serverType = ServerType.ONLINE_SERVICE;
    } else {
      serverType = ServerType.CUSTOM_SERVER;
    }
    EventBus.getDefault().post(new EventServerUpdate(name_or_ip, port, organisation, serverType.toInt(), result, need_login, retry));
  }

  @Override
  public void OnServerUnavailable(String what, boolean network_error) {
    if (VCEngine.getConfig().isLogJniCallbacks) {
      AppLogger.e(TAG, "OnServerUnavailable. serverId=" + what);
    }
    PreferencesManager preferencesManager = new PreferencesManager(VCEngine.appInfo().getAppCtx());
    // A stored server IP that matches the reported server triggers the report at once; an empty
    // stored IP never matches here.
    if (!preferencesManager.getServerIp().isEmpty()
            && preferencesManager.getServerIp().equals(what)) {
      serverUnavailableAction();
    }
    // With no stored server IP, reports for SERVICE_DOMAIN are debounced. Each report cancels the
    // pending runnable and restarts the 30 s timer, so the action runs only 30 s after the last
    // report, unless a successful OnServerUpdate cancels it first.
    if (preferencesManager.getServerIp().isEmpty()
            && what.equals(SERVICE_DOMAIN)) {
      handler.removeCallbacksAndMessages(null);
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          serverUnavailableAction();
        }
      }, SERVER_UNAVAILABLE_DELAY);
    }
  }

  /**
   * Moves the connection state back to login-not-completed only for servers other than the online
   * service, then posts EventServerUnavailable in every case.
   */
  private void serverUnavailableAction() {
    if (VCEngine.getManagers().getAppLogic().getConnectionChangesHandler()
            .getServerType() != ServerType.ONLINE_SERVICE) {
      VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().toLoginNotCompletedState();
    }
    EventBus.getDefault().post(new EventServerUnavailable());
  }

  @Override
  public void OnLoginTimeout() {
  }

  @Override
  public void OnHttpProxyError(int errCode, String errStr) {
    AppLogger.d("Proxy", "Http proxy error " + HttpErrorCode.getType(errCode) + " msg " + errStr);
    // AnswerUnrecognized is only logged. Every other code, including unknown codes mapped to
    // NoEvent, reaches the UI as a sticky event with an empty host and zero port.
    if (HttpErrorCode.getType(errCode) == HttpErrorCode.AnswerUnrecognized) {
      return;
    }
    EventBus.getDefault().postSticky(new EventProxyAuthentication("", 0, errCode));
  }

  @Override
  public boolean ReqHttpProxyAuth(String realm, String ip, int port) {
    AppLogger.d("Proxy", "Authentication request int realm " + realm + " from proxy " + ip + ":" + port);
    PreferencesManager preferencesManager = new PreferencesManager(VCEngine.appInfo().getAppCtx());
    String name = preferencesManager.getProxyUserName();
    String pass = preferencesManager.getProxyPassword();
    // Stored credentials are applied through the JNI manager after a one-second delay on the
    // engine handler rather than inside this callback. When either value is empty, the UI is asked
    // instead. Both paths return true.
    if (!name.isEmpty() && !pass.isEmpty()) {
      AppLogger.d("Proxy", "Set username - " + name + ", pass - ***, "
              + " from proxy " + ip + ":" + port);
      VCEngine.getHandler().postDelayed(() -> VCEngine.getManagers()
              .getAppLogic().getJniManager().SetHttpProxyAuthData(name, pass), 1000);
      return true;
    }
    EventBus.getDefault().postSticky(new EventProxyAuthentication(ip, port, 0));
    return true;
  }

  @Override
  public void OnSrvDiscoveryDone(int result, String[] addrs, int[] signs) {
    // A null address array counts as zero servers; the loop reads signs at the same indexes as
    // addrs.
    int count = (addrs != null) ? addrs.length : 0;
    AppLogger.w(TAG, "Discovery found " + count + " servers");
    for (int i = 0; i < count; i++) {
      AppLogger.w(TAG, "=== " + addrs[i] + "\t: " + signs[i]);
    }
  }

  /**
   * Result codes passed to OnServerUpdate: 0 to 6 and 255 are handshake outcomes, 256 and above
   * are SSL outcomes. Only HANDSHAKE_OK counts as success there, so 256 (SSL_E_NO_ERROR), for
   * example, takes the logging branch and returns early.
   */
  public enum ServerUpdateResults {
    HANDSHAKE_OK(0),
    HANDSHAKE_ERROR_OLD_CLIENT(1),
    HANDSHAKE_ERROR_UNKNOWN(2),
    HANDSHAKE_ERROR_OLD_SERVER(3),
    HANDSHAKE_ERROR_ALIEN_SERVER(4),
    HANDSHAKE_ERROR_BUSY(5),
    HANDSHAKE_ERROR_VERIFY(6),
    HANDSHAKE_ERROR_ARCHITECT(255),
    SSL_E_NO_ERROR(256),
    SSL_E_NO_INIT(257),
    SSL_E_CRYPT_NOT_SUPPORT(258),
    SSL_E_BUF_SIZE_EXPECTED_VALUE(259),
    SSL_E_DATE_ARE_NOT_CERTIFICATE(260),
    SSL_E_VERIFICATION_FAILED(261),
    SSL_E_ARG_NOT_VALID(262),
    SSL_E_DECRYPT_KEYS(263),
    SSL_E_UNKNOWN_ERRORS(264);

    private final int value;

    ServerUpdateResults(int value) {
      this.value = value;
    }

    public int toInt() {
      return value;
    }
  }

  public enum HttpErrorCode {
    NoEvent(0),
    ResolvError(1),
    ConnectError(2),
    WrongCredentials(3),
    ProtocolError(4),
    AnswerUnrecognized(5),
    GuiRefusesAuth(6);
    private final int value;

    HttpErrorCode(int value) {
      this.value = value;
    }

    /**
     * Linear search over the constants; an unmatched code such as 9 yields NoEvent.
     */
    public static HttpErrorCode getType(int resultCode) {
      for (HttpErrorCode result : HttpErrorCode.values()) {
        if (resultCode == result.toInt()) {
          return result;
        }
      }
      return NoEvent;
    }

    public int toInt() {
      return value;
    }
  }
}
