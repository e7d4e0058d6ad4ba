/*
 * Base class for REST calls made with OkHttp against the active profile's site. Subclasses give
 * the path, the method type, and optionally query parameters and a body; getRequest joins them
 * with the site address and a bearer token into one request. execute sends it asynchronously to a
 * callback, and call returns the unsent Call for callers that want to run it themselves.
 */
package ru.elmenia.protocol;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.HashMap;
import java.util.Map;

import ru.elmenia.medframework.SchedController;

public abstract class CustomHttpNetworkRequest {
    private final OkHttpClient client = new OkHttpClient();
    private final SchedController controller;

    protected CustomHttpNetworkRequest(SchedController controller) {
        this.controller = controller;
    }

    private String getUrl() {
        // The host comes from the profile active at the time of the call, so switching profiles
        // changes where later requests go.
        return "https://" + controller.getActiveProfile().getSiteAddress() + getUrlExtraPath();
    }

    protected abstract String getUrlExtraPath();
    protected abstract TypeRequest getTypeRequest();

    protected Map<String, String> getUrlParams () { return new HashMap<>(); }
    protected RequestBody getBody() { return null; }

    /**
     * enqueue runs the request on OkHttp's dispatcher threads and reports to the callback there,
     * not on the caller's thread.
     */
    public void execute(Callback callback) {
        Call c = call();
        c.enqueue(callback);
    }

    public Call call() {
        var request = getRequest();
        return client.newCall(request);
    }

    /**
     * Each query parameter is added through HttpUrl's builder, which encodes it; the default empty
     * map produces a URL with no query string.
     */
    private Request getRequest() {
        var builder = HttpUrl.parse(getUrl()).newBuilder();
        for (var param: getUrlParams().entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        var url = builder.build().toString();

        // The token is read from the controller's OAuth object each time a request is built, so a
        // refreshed token is used by later calls.
        var requestBuilder = new Request.Builder()
                .addHeader("Authorization", "Bearer " + controller.getOAuth().getAuthInfo().accessToken)
                .url(url);

        Request request;

        if (getTypeRequest() == TypeRequest.GET) {
            request = requestBuilder.get().build();
        } else {

            // Every type other than GET is sent as POST with whatever getBody returns.
            request = requestBuilder
                    .post(getBody())
                    .build();
        }

        return request;
    };

    public SchedController getController() {
        return controller;
    }

    public enum TypeRequest { GET, POST }
}
