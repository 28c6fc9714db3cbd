// Stand-in for the Indoors library.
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
