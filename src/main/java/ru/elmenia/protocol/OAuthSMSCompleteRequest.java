/*
 * Finishes an SMS login: it keeps the token from the completion model, sends it in the query of
 * the authorize/complete endpoint, and hands the response body to the inherited reader.
 */
package ru.elmenia.protocol;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStreamReader;

import ru.elmenia.medframework.SchedController;
import ru.elmenia.utils.ReadDataUtils;

public class OAuthSMSCompleteRequest extends OAuthRequest {

    private final String rToken;

    public OAuthSMSCompleteRequest(
            @NonNull IAuthRequests.AuthCompleteLoginSMSModel model,
            String login,
            SchedController schedController
    ) {
        super(model, login, schedController);
        rToken = model.getToken();
    }

    @Override
    protected void readResponse(@NonNull InputStreamReader reader) throws IOException {
        ReadDataUtils.readData(reader, jsonReader -> super.readData(jsonReader));
    }

    @NonNull
    @Override
    protected String apiEndpoint() {
        // Each space becomes '+' and nothing else is escaped, so a token "ab cd" gives
        // "?rToken=ab+cd".
        return "/oauth2/authorize/complete?rToken=" + rToken.replaceAll(" ", "+");
    }
}
