// Stand-in for the Indoors library, which needs its cloud server and Bluetooth LE beacons.
package com.customlbs.library;

public class IndoorsException extends Exception {
    public IndoorsException(String message) {
        super(message);
    }
}
