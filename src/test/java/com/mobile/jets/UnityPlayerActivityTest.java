package com.mobile.jets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.customlbs.library.IndoorsException;
import com.customlbs.library.model.Zone;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * setup takes the activity through create, start and resume, so the UnityPlayer already exists
     * when a test begins.
     */
    private static ActivityController<UnityPlayerActivity> launch() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    /**
     * idle runs the queued connected callback and any task it queues in turn, such as the stub's
     * building load, so OnInit and OnBuildingLoaded both arrive before this returns.
     */
    private static void init(UnityPlayerActivity activity) {
        activity.InitFromUnity("key", 7, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void controls(UnityPlayerActivity activity) {
        activity.StartIndoors();
        activity.PauseIndoors();
        activity.StopIndoors();
    }

    /** What the Unity stand-in logged, joined by ";". */
    private static String unity() {
        StringBuilder all = new StringBuilder();
        // Strips the IndoorsCommunicator. prefix, so "IndoorsCommunicator.OnInit Succes!" becomes
        // "OnInit Succes!;".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            all.append(item.msg.replace("IndoorsCommunicator.", "")).append(';');
        return all.toString();
    }

    @Test
    public void startShowsUnityPlayerFullScreen() {
        UnityPlayerActivity activity = launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // FLAG_FULLSCREEN is one bit among the window flags, so it is masked out rather than
        // compared whole.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void initSendsOnInitThenOnBuildingLoaded() {
        UnityPlayerActivity activity = launch().get();
        ShadowLog.clear();
        init(activity);
        assertEquals("OnInit Succes!;OnBuildingLoaded Succes!;", unity());
    }

    @Test
    public void whileBusyControlsAndInitAreDropped() {
        UnityPlayerActivity activity = launch().get();
        ShadowLog.clear();
        // The second InitFromUnity comes before any callback has run, and runOneTask then delivers
        // only the first connected, so the controls below arrive while the building is still
        // loading.
        activity.InitFromUnity("key", 7, true);
        activity.InitFromUnity("key", 7, true);
        shadowOf(Looper.getMainLooper()).runOneTask();
        controls(activity);
        // Only one OnInit is expected, so the second init and all three controls sent nothing
        // while busy.
        assertEquals("OnInit Succes!;", unity());
        // Once idle finishes the load, the busy state ends and a single Start goes through,
        // reported as OnPaused false.
        shadowOf(Looper.getMainLooper()).idle();
        activity.StartIndoors();
        assertEquals("OnInit Succes!;OnBuildingLoaded Succes!;OnPaused false;", unity());
    }

    @Test
    public void startAndPauseSwitchTheSensors() {
        UnityPlayerActivity activity = launch().get();
        init(activity);
        ShadowLog.clear();
        activity.StartIndoors();
        activity.PauseIndoors();
        assertEquals("OnPaused false;OnPaused true;", unity());
    }

    @Test
    public void stopReleasesAndControlsNeedAnInstance() {
        UnityPlayerActivity activity = launch().get();
        ShadowLog.clear();
        // No init has run yet, so these controls are expected to send nothing.
        controls(activity);
        init(activity);
        ShadowLog.clear();
        activity.StopIndoors();
        // With the instance released by Stop, this second round of controls is again expected to
        // send nothing, leaving only OnStop.
        controls(activity);
        assertEquals("OnStop Succes!;", unity());
    }

    @Test
    public void zoneNamesAreJoinedByBar() {
        UnityPlayerActivity activity = launch().get();
        ShadowLog.clear();
        // Three zones give A|B|C with no bar at either end; an empty list gives an empty message
        // after the space.
        activity.enteredZones(Arrays.asList(new Zone("A"), new Zone("B"), new Zone("C")));
        activity.enteredZones(new ArrayList<Zone>());
        assertEquals("OnZonesEntered A|B|C;OnZonesEntered ;", unity());
    }

    @Test
    public void pausingTheActivityStopsIndoorsAndInitStartsAgain() {
        ActivityController<UnityPlayerActivity> controller = launch();
        init(controller.get());
        ShadowLog.clear();
        // Pausing the activity is expected to stop Indoors before pausing the player, and a fresh
        // init afterwards runs in full again.
        controller.pause();
        init(controller.get());
        assertEquals("OnStop Succes!;pause;OnInit Succes!;OnBuildingLoaded Succes!;", unity());
    }

    @Test
    public void lifecycleAndInputReachUnity() {
        ActivityController<UnityPlayerActivity> controller = launch();
        UnityPlayerActivity activity = controller.get();
        // Copies the current configuration and changes only the orientation, so
        // configurationChange gets a different configuration to pass on.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        ShadowLog.clear();
        controller.configurationChange(config);
        controller.windowFocusChanged(true);
        // The stub's injectEvent always returns true, which these asserts expect back; the log
        // check below counts five injectEvent calls, one per event.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0)));
        // Stop adds nothing to the log; destroy is expected to end with the player's quit.
        controller.pause().resume().pause().stop().destroy();
        StringBuilder calls = new StringBuilder();
        // Keeps only the first word, since the logged arguments, such as an event's text, vary.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            calls.append(item.msg.split(" ")[0]).append(';');
        assertEquals("configurationChanged;windowFocusChanged;injectEvent;injectEvent;injectEvent;injectEvent;"
                + "injectEvent;pause;resume;pause;quit;", calls.toString());
    }

    @Test
    public void initDoesNothingAtSdk18() {
        // With SDK_INT forced to 18 before launch, init is expected to send nothing at all, not
        // even OnInit.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        UnityPlayerActivity activity = launch().get();
        ShadowLog.clear();
        init(activity);
        assertEquals("", unity());
    }

    @Test
    public void destroyWhileLoadingReleasesIndoors() {
        ActivityController<UnityPlayerActivity> controller = launch();
        controller.get().InitFromUnity("key", 7, true);
        // Only connected runs, so destroy comes while the building is still loading; OnStop is
        // expected before quit.
        shadowOf(Looper.getMainLooper()).runOneTask();
        ShadowLog.clear();
        controller.destroy();
        assertEquals("OnStop Succes!;quit;", unity());
    }

    @Test
    public void onErrorTellsUnityAndEndsTheBusyState() {
        UnityPlayerActivity activity = launch().get();
        activity.InitFromUnity("key", 7, true);
        shadowOf(Looper.getMainLooper()).runOneTask();
        ShadowLog.clear();
        // Calls onError directly, as the service callback would, while the building load is still
        // queued.
        activity.onError(new IndoorsException("no beacons"));
        // StopIndoors still sends OnStop after the error, showing that the error ended the busy
        // state that drops controls.
        activity.StopIndoors();
        // Expects the error text as the second line under the Indoors tag since the clear.
        assertEquals("no beacons", ShadowLog.getLogsForTag("Indoors").get(1).msg);
        assertEquals("OnError no beacons;OnStop Succes!;", unity());
    }
}
