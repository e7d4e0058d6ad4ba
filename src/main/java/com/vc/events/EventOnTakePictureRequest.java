/*
 * Carries no data; creating and posting an instance is the whole request.
 */
package com.vc.events;

public class EventOnTakePictureRequest {

    public EventOnTakePictureRequest() {
    }
}
