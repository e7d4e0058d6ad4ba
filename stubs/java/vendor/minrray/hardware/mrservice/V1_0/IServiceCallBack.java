/*
 * Stand-in for the vendor HAL interface vendor.minrray.hardware.mrservice.V1_0.IServiceCallBack
 * (a device vendor's private interface, served by no registry). Only the members this app uses.
 */
package vendor.minrray.hardware.mrservice.V1_0;

import android.os.RemoteException;

public interface IServiceCallBack {

    void onEvent(EventMessage msg) throws RemoteException;

    void onProcess(EventMessage msg) throws RemoteException;

    /** Base class for callbacks the app implements. */
    abstract class Stub implements IServiceCallBack {
    }
}
