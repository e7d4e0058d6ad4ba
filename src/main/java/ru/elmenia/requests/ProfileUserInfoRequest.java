/*
 * Passes both controllers unchanged to UserInfoRequest and adds nothing, so building the request
 * and parsing the answer come entirely from that base class.
 */
package ru.elmenia.requests;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.UserInfoRequest;

/**
 * The employee profile loaded at sign-in (USER_INFO).
 */
public class ProfileUserInfoRequest extends UserInfoRequest {

    public ProfileUserInfoRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }
}
