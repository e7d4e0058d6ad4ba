package ru.elmenia.requests;

import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.ClientInfoRequest;

/**
 * The profile of a patient opened by an employee (CLIENT_INFO with the patient's PCODE and the
 * employee's EXTPCODE); it becomes the controller's client while the employee works with it.
 */
public class ProfileUserClientInfoRequest extends ClientInfoRequest {

    public ProfileUserClientInfoRequest(SchedController controller, ImageController imageController) {
        super(controller, imageController);
    }
}
