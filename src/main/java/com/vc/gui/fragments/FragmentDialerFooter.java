/*
 * Plain fragment with a dialer-footer API: hideWithAnimation and setNumber have empty bodies, and
 * getNumber returns an empty string.
 */
package com.vc.gui.fragments;

import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

public class FragmentDialerFooter extends Fragment {

    public void hideWithAnimation(Animation.AnimationListener mAnimationListener) {
    }

    public String getNumber() {
        return "";
    }

    public void setNumber(String number) {
    }

}
