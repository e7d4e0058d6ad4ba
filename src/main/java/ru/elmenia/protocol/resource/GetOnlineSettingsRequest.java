package ru.elmenia.protocol.resource;

import org.json.JSONObject;

import com.squareup.okhttp.Response;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomHttpNetworkRequest;

/**
 * Reads the clinic's settings for online consultations.
 */
public class GetOnlineSettingsRequest extends CustomHttpNetworkRequest {

    public GetOnlineSettingsRequest(SchedController schedController) {
        super(schedController);
    }

    /**
     * A response that is not a success, or a body without the flag, gives the default settings
     * (no ESIA sign-in required). The body is consumed, so call this once per response.
     */
    public OnlineSettings getSettings(Response response) {
        boolean onlineEsiaAuth = false;
        try {
            if (response.isSuccessful() && response.body() != null) {
                JSONObject json = new JSONObject(response.body().string());
                JSONObject data = json.optJSONObject("data");
                onlineEsiaAuth = (data != null ? data : json).optBoolean("onlineEsiaAuth", false);
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (response.body() != null) response.body().close();
            } catch (Exception ignored) {
            }
        }
        return new OnlineSettings(onlineEsiaAuth);
    }

    @Override
    protected TypeRequest getTypeRequest() {
        return TypeRequest.GET;
    }

    @Override
    public String getUrlExtraPath() {
        return "/api/settings/online";
    }

    public static class OnlineSettings {
        public final boolean onlineEsiaAuth;

        public OnlineSettings(boolean onlineEsiaAuth) {
            this.onlineEsiaAuth = onlineEsiaAuth;
        }

        public boolean getOnlineEsiaAuth() {
            return onlineEsiaAuth;
        }
    }
}
