// Stand-in for the Indoors library, which needs its cloud server and Bluetooth LE beacons.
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
