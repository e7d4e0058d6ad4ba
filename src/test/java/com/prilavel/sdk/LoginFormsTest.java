package com.prilavel.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.vc.interfaces.ILoginFormsStateHelper;
import com.vc.model.LoginFormsStateHelper.LogginFormsStates;
import com.vc.model.VCEngine;

/**
 * Connected to the engine stand-in's server on the device's network and not logged in, the SDK
 * picks the login form, and the server choice while it is asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFormsTest {

    @Test
    public void connectedNotLoggedInPicksLoginThenServerChoice() throws Exception {
        PrilaVelSDKTest.start(null);
        final ILoginFormsStateHelper forms = VCEngine.getManagers().getAppLogic().getLoginFormsStateHelper();
        forms.resetFormStates();

        assertEquals(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED, forms.getState());

        forms.setSelectServer(true);
        assertEquals(LogginFormsStates.NOT_LOGGED_IN_SELECT_SERVER, forms.getState());
    }
}
