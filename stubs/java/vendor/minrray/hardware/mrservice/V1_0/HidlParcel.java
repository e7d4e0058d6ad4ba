/*
 * Stand-in for the vendor HAL type vendor.minrray.hardware.mrservice.V1_0.HidlParcel (a device
 * vendor's private interface, served by no registry). Only the members this app uses.
 */
package vendor.minrray.hardware.mrservice.V1_0;

public final class HidlParcel {

    public int msgType;

    @Override
    public String toString() {
        return "HidlParcel{msgType=" + msgType + "}";
    }
}
