// Stand-in for the Indoors library, which needs its cloud server and Bluetooth LE beacons.
package com.customlbs.library.callbacks;

import com.customlbs.library.IndoorsException;

public interface IndoorsServiceCallback {
    void connected();

    void onError(IndoorsException indoorsException);
}
