// Stand-in for the Indoors library, which needs a cloud server and BLE beacons.
// Zones and positions come from beacons: a run hands them to the listeners itself.
package com.customlbs.library;

import android.os.Handler;
import android.os.Looper;

import com.customlbs.library.model.Building;

import java.util.ArrayList;
import java.util.List;

public class Indoors {
    private final List<IndoorsLocationListener> listeners = new ArrayList<IndoorsLocationListener>();
    private boolean sensorsPaused;

    public void registerLocationListener(IndoorsLocationListener listener) {
        listeners.add(listener);
    }

    public void removeLocationListener(IndoorsLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocatedCloudBuilding(long buildingId, LocalizationParameters parameters, boolean locate) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (IndoorsLocationListener listener : listeners) {
                    for (int progress = 0; progress <= 100; progress += 50)
                        listener.loadingBuilding(progress);
                    listener.buildingLoaded(new Building());
                }
            }
        });
    }

    public void pauseSensors() {
        sensorsPaused = true;
    }

    public void resumeSensors() {
        sensorsPaused = false;
    }
}
