/*
 * Holds a device's manufacturer and model and treats two devices as equal when both names match
 * regardless of case, so it can serve as a key in hash sets and maps.
 */
package com.vc.model;

import java.util.Objects;

/** A device as Build.MANUFACTURER and Build.MODEL name it. */
public class DeviceModel {
    private final String manufacturer;
    private final String model;

    public DeviceModel(String manufacturer, String model) {
        this.manufacturer = manufacturer;
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceModel)) return false;
        DeviceModel other = (DeviceModel) o;
        // Both fields of this object must be non-null, because equalsIgnoreCase is called on them.
        return manufacturer.equalsIgnoreCase(other.manufacturer) && model.equalsIgnoreCase(other.model);
    }

    @Override
    public int hashCode() {
        // Lower-casing both fields keeps the hash in step with the case-blind equals.
        return Objects.hash(manufacturer.toLowerCase(), model.toLowerCase());
    }
}
