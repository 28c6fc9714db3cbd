// Stand-in for the Indoors library.
package com.customlbs.library;

public class LocalizationParameters {
    private long positionCalculationInterval;
    private long trackingInterval;

    public void setPositionCalculationInterval(long milliseconds) {
        positionCalculationInterval = milliseconds;
    }

    public void setTrackingInterval(long milliseconds) {
        trackingInterval = milliseconds;
    }
}
