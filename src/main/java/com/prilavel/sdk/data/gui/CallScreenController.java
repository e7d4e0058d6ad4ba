/*
 * Supplies the fragments the SDK shows for placing a call, receiving a call and an active
 * conference. Each kind has a setter that stores a replacement fragment and a getter that returns
 * it, falling back to the SDK's built-in fragment with its bundled layout while nothing has been
 * set.
 */
package com.prilavel.sdk.data.gui;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.prilavel.sdk.R;
import com.prilavel.sdk.domain.gui.ICallScreenController;
import com.prilavel.sdk.presentation.fragments.ConferenceFragment;
import com.prilavel.sdk.presentation.fragments.IncomingCallFragment;
import com.prilavel.sdk.presentation.fragments.PlaceCallFragment;

public class CallScreenController extends ICallScreenController {

    private static final String TAG = "PrilaVelSDK";

    /**
     * Null until setPlaceCallFragment runs; the three fields are independent, so replacing one
     * screen leaves the other two on their defaults.
     */
    private Fragment placeCallFragment;
    private Fragment receiveCallFragment;
    private Fragment conferenceFragment;

    @Override
    public Fragment getPlaceCallFragment() {
        if (placeCallFragment != null  ) {
            return placeCallFragment;
        } else {
            // The default is built anew on each call and never stored, so two calls made before a
            // setter runs return two distinct fragment instances.
            return new PlaceCallFragment(R.layout.fragment_place_call);
        }
    }

    @Override
    public void setPlaceCallFragment(Fragment fragment) {
        Log.d(TAG, "setPlaceCallFragment");
        placeCallFragment = fragment;
    }

    @Override
    public Fragment getReceiveCallFragment() {
        if (receiveCallFragment != null) {
            return receiveCallFragment;
        } else {
            return new IncomingCallFragment(R.layout.fragment_incoming_call);
        }
    }

    @Override
    public void setReceiveCallFragment(Fragment fragment) {
        Log.d(TAG, "setReceiveCallFragment");
        receiveCallFragment = fragment;
    }

    @Override
    public Fragment getConferenceFragment() {
        if (conferenceFragment != null) {
            return conferenceFragment;
        } else {
            return new ConferenceFragment(R.layout.fragment_conference);
        }
    }

    @Override
    public void setConferenceFragment(Fragment fragment) {
        Log.d(TAG, "setConferenceFragment");
        conferenceFragment = fragment;
    }
}
