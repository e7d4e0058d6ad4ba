/*
 * Contract for a manager holding the login form state, which setSelectServer and resetFormStates
 * change.
 */
package com.vc.interfaces;

import com.vc.model.LoginFormsStateHelper.LogginFormsStates;

/** Which login form is shown. */
public interface ILoginFormsStateHelper extends IManagers {
    void setSelectServer(boolean selectServer);

    void resetFormStates();

    LogginFormsStates getState();
}
