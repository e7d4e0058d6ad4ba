package com.vc.interfaces;

import android.app.Activity;

/** Gives the activity that currently hosts a settings screen (null while detached). */
public interface GetActivityDelegate {
    Activity get();
}
