// Stand-in for the Indoors library.
package com.customlbs.library.model;

public class Building {
}
