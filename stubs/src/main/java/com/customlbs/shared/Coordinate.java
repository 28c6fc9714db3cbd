// Stand-in for the Indoors library, which needs a cloud server and BLE beacons.
package com.customlbs.shared;

public class Coordinate {
}
