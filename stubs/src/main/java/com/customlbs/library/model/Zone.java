// Stand-in for the Indoors library, which needs a cloud server and BLE beacons.
package com.customlbs.library.model;

public class Zone {
    private final String name;

    public Zone(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
