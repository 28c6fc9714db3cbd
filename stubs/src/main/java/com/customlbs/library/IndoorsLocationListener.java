// Stand-in for the Indoors library.
package com.customlbs.library;

import com.customlbs.library.model.Building;
import com.customlbs.library.model.Zone;
import com.customlbs.shared.Coordinate;

import java.util.List;

public interface IndoorsLocationListener {
    void loadingBuilding(int progress);

    void buildingLoaded(Building building);

    void changedFloor(int floorLevel, String name);

    void enteredZones(List<Zone> zones);

    void leftBuilding(Building building);

    void orientationUpdated(float orientation);

    void positionUpdated(Coordinate position, int accuracy);
}
