package com.vc.interfaces;

import androidx.fragment.app.FragmentActivity;

/** Gives the activity that currently hosts a settings screen (null while detached). */
public interface GetActivityDelegate {
    FragmentActivity get();
}
