package ru.elmenia.requests;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.ClientInfoRequest;

/**
 * The patient profile loaded at sign-in (CLIENT_INFO): the patient's main info and the relatives
 * the patient represents.
 */
public class ProfileClientInfoRequest extends ClientInfoRequest {

    /**
     * Where the patient was heading when a screen sent them on through the sign-in or payment
     * flow.
     */
    public enum ClientAuthAction {
        CA_MAKE_SCHEDULE,
        CA_MY_SCHEDULE
    }

    public ProfileClientInfoRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }
}
