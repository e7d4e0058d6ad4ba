/*
 * Stand-in for the vendor HAL type vendor.minrray.hardware.mrservice.V1_0.EventMessage (a
 * device vendor's private interface, served by no registry). Only the members this app reads.
 */
package vendor.minrray.hardware.mrservice.V1_0;

public final class EventMessage {

    public int eventType;
    public String msg = "";

    @Override
    public String toString() {
        return "EventMessage{eventType=" + eventType + ", msg=" + msg + "}";
    }
}
