/*
 * Keeps a fixed list of maker and model pairs, built once when the lazily created singleton is
 * first requested through getInstance.
 */
package com.vc.hwlib.sensors;

import com.vc.model.DeviceModel;

import java.util.ArrayList;

public class ProximitySensorBlacklist
{
    ArrayList<DeviceModel> blacklist = new ArrayList<>();

    private ProximitySensorBlacklist() {
        fillBlacklist();
    }

    public static ProximitySensorBlacklist getInstance() {
        return ProximitySensorBlacklist.BlacklistHolder.INSTANCE;
    }

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization runs it once even with concurrent callers.
     */
    private static class BlacklistHolder {
        static final ProximitySensorBlacklist INSTANCE = new ProximitySensorBlacklist();
    }

    private void fillBlacklist()
    {
        DeviceModel xiaomiMi4c = new DeviceModel("Xiaomi", "Mi-4c");
        blacklist.add(xiaomiMi4c);

        DeviceModel xiaomi4S = new DeviceModel("Xiaomi", "MI 4S");
        blacklist.add(xiaomi4S);

        DeviceModel xiaomiRedmi3S = new DeviceModel("Xiaomi", "Redmi 3S");
        blacklist.add(xiaomiRedmi3S);

        DeviceModel sonyC6603 = new DeviceModel("Sony", "C6603");
        blacklist.add(sonyC6603);

        DeviceModel TCL9166G = new DeviceModel("TCL", "9166G");
        blacklist.add(TCL9166G);
    }

    /**
     * Returns the list held by the singleton, so changes made through it affect every caller.
     */
    public ArrayList<DeviceModel> getBlackList() {
        return blacklist;
    }
}
