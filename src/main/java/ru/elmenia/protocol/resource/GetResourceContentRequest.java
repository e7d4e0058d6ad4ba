/*
 * Builds a GET request that fetches a named text resource from the server. The path segment comes
 * either from a ResourceValues constant or from a raw string, and it is appended to a fixed API
 * path. The request sends no body and no query parameters. getValue then parses the response body
 * as JSON and returns its "data" string.
 */
package ru.elmenia.protocol.resource;

import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.CustomHttpNetworkRequest;

public class GetResourceContentRequest extends CustomHttpNetworkRequest {
    private final String value;

    public GetResourceContentRequest(SchedController schedController, ResourceValues values) {
        super(schedController);
        this.value = values.getParam();
    }

    public GetResourceContentRequest(SchedController schedController, String value) {
        super(schedController);
        this.value = value;
    }

    /**
     * Returns null instead of throwing when the body cannot be read, is not JSON, or has no string
     * "data" field, because every exception is swallowed. OkHttp's string() consumes the body, so
     * call this once per response.
     */
    public String getValue(Response response) {
        String resultResponse = null;
        try {
            JSONObject json = new JSONObject(response.body().string());
            resultResponse = json.getString("data");
        } catch (Exception e) {

        }
        return resultResponse;
    }

    @Override
    protected RequestBody getBody() {
        return null;
    }

    @Override
    protected TypeRequest getTypeRequest() {
        return TypeRequest.GET;
    }

    @Override
    public Map<String, String> getUrlParams() {
        return new HashMap<>();
    }

    @Override
    public String getUrlExtraPath() {
        // The value is appended as is, with no encoding; for example, PERSONAL_DATA yields
        // "/api/resource/content/personalData".
        return "/api/resource/content/" + value;
    }

    /**
     * Maps each constant to its path segment. getParam is private but still reachable from the
     * enclosing constructor because the enum is nested.
     */
    public enum ResourceValues {
        MOBILE_INFO_TEXT("mobileInfoText"),
        CALL_DOCTOR_AVAILIBLE("callDoctor"),
        PERSONAL_AREA_TEXT("personalAreaText"),
        PERSONAL_DATA("personalData"),
        PRICE_LIST_EMPTY_TEXT("pricelistEmptyText"),
        PRICE_LIST_TEXT_FOR_MODEL("priceListTextForModal");

        private final String param;

        ResourceValues(String param) {
            this.param = param;
        }

        private String getParam() {
            return param;
        }
    }
}
