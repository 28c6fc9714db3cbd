// Stand-in for the Indoors library, which needs a cloud server and BLE beacons.
package com.customlbs.library;

public class IndoorsException extends Exception {
    public IndoorsException(String message) {
        super(message);
    }
}
