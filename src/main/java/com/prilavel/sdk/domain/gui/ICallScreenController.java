/*
 * Supplies the fragments for the three call screens: placing a call, receiving one and the
 * conference. Each getter builds a new fragment with its default layout on every call, so callers
 * never share an instance. The setters take a fragment but keep no state, so they never change
 * what a getter returns.
 */
package com.prilavel.sdk.domain.gui;

import androidx.fragment.app.Fragment;

import com.prilavel.sdk.R;
import com.prilavel.sdk.presentation.fragments.ConferenceFragment;
import com.prilavel.sdk.presentation.fragments.IncomingCallFragment;
import com.prilavel.sdk.presentation.fragments.PlaceCallFragment;

public class ICallScreenController {
    /**
     * Protected, so only this package or a subclass can create instances.
     */
    protected ICallScreenController() {
    }

    public void setPlaceCallFragment(Fragment placeCallFragment) {
    }

    public Fragment getPlaceCallFragment() {
        return new PlaceCallFragment(R.layout.fragment_place_call);
    }

    public void setReceiveCallFragment(Fragment receiveCallFragment) {
    }

    public Fragment getReceiveCallFragment() {
        return new IncomingCallFragment(R.layout.fragment_incoming_call);
    }

    public void setConferenceFragment(Fragment conferenceFragment) {
    }

    public Fragment getConferenceFragment() {
        return new ConferenceFragment(R.layout.fragment_conference);
    }
}
