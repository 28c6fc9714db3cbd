// Stand-in for the Indoors library.
package com.customlbs.shared;

public class Coordinate {
}
