/*
 * Fetches /oauth2/userinfo with a GET that carries the access token as a Bearer header. It passes
 * no auth model, so the shared executeRequest writes no body. The reply is parsed by the inherited
 * readData into the same AuthInfo that token requests fill.
 */
package ru.elmenia.protocol;

import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;

import javax.net.ssl.HttpsURLConnection;

import ru.elmenia.medframework.SchedController;

public class OAuthGetUserInfoRequest extends OAuthRequest
{
    private final String accessToken;

    public OAuthGetUserInfoRequest(String accessToken, String refreshToken, SchedController controller)
    {
        super( null, refreshToken, controller);
        this.accessToken = accessToken;
        // Seeding authInfo.refreshToken here lets the 401 branch of executeRequest see a refresh
        // token even though no reply has been parsed yet.
        this.getAuthInfo().refreshToken = refreshToken;
    }

    @Override
    protected void setupRequestType(HttpsURLConnection connection) throws ProtocolException {
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Authorization", "Bearer " + this.accessToken);
    }

    @Override
    protected String apiEndpoint() throws UnsupportedEncodingException
    {
        return "/oauth2/userinfo";
    }
}
