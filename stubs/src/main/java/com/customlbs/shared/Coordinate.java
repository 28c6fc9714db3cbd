// Stand-in for the Indoors library, which needs its cloud server and Bluetooth LE beacons.
package com.customlbs.shared;

public class Coordinate {
}
