/*
 * Stand-in for the vendor HAL interface vendor.minrray.hardware.mrservice.V1_0.IMrService (a
 * device vendor's private interface, served by no registry). Only the members this app uses.
 * This build has no binding to the vendor service, so getService() always fails with a
 * RemoteException, the error the app already handles.
 */
package vendor.minrray.hardware.mrservice.V1_0;

import android.os.RemoteException;

public interface IMrService {

    /** Answer to invoke. */
    interface invokeCallback {
        void onValues(int result, HidlParcel hidlParcel);
    }

    void registerCallBack(IServiceCallBack callback) throws RemoteException;

    void invoke(HidlParcel input, invokeCallback callback) throws RemoteException;

    /** Always throws: the vendor service is not reachable from this build. */
    static IMrService getService() throws RemoteException {
        throw new RemoteException("vendor.minrray.hardware.mrservice@1.0::IMrService is not available in this build");
    }
}
