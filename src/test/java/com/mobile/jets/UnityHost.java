package com.mobile.jets;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.customlbs.library.model.Zone;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would and plays the part of Unity's scripts and of the Indoors
 * library; the log, the Unity stand-in's messages among it, goes to standard output.
 * Run with: mvn -B test -Dtest=UnityHost
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // The activity class is read from the manifest's launcher entry, so this follows whatever
        // the manifest declares; asSubclass throws if that class does not extend
        // UnityPlayerNativeActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mobile.jets");
        UnityPlayerNativeActivity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(UnityPlayerNativeActivity.class),
                launch).setup().get();

        activity.InitFromUnity("YOUR_API_KEY", 326875354, true);
        // Runs the queued connect and building-load callbacks, so StartIndoors acts on a loaded
        // instance.
        shadowOf(Looper.getMainLooper()).idle();
        activity.StartIndoors();
        activity.enteredZones(Arrays.asList(new Zone("Lobby"), new Zone("Gate 4")));
        activity.PauseIndoors();
        activity.StopIndoors();
    }
}
