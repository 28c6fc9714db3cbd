/*
 * Hosts a Unity player in a full-screen native activity, forwarding lifecycle, focus,
 * configuration and input events to it, and bridges an Indoors localization service to Unity.
 * Unity calls InitFromUnity, which posts InitIndoors to the UI thread; that requests an Indoors
 * instance asynchronously, and the callbacks connected, buildingLoaded and onError then register
 * this activity as listener, load the building and clear the connecting flag. StartIndoors,
 * PauseIndoors and StopIndoors resume, pause or release the instance. Results, errors and entered
 * zones go back to Unity as messages to the IndoorsCommunicator object.
 */
package com.mobile.jets;

import android.app.NativeActivity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.customlbs.library.Indoors;
import com.customlbs.library.IndoorsException;
import com.customlbs.library.IndoorsFactory;
import com.customlbs.library.IndoorsLocationListener;
import com.customlbs.library.LocalizationParameters;
import com.customlbs.library.callbacks.IndoorsServiceCallback;
import com.customlbs.library.model.Building;
import com.customlbs.library.model.Zone;
import com.customlbs.shared.Coordinate;
import com.unity3d.player.UnityPlayer;

import java.util.List;

/**
 * Native activity hosting a UnityPlayer instance, which holds the bulk of the logic we need.
 */

public class UnityPlayerNativeActivity extends NativeActivity implements IndoorsLocationListener, IndoorsServiceCallback
{
    /**
     * Created in onCreate; every lifecycle and input override below calls into it, so they rely on
     * onCreate having run.
     */
    protected UnityPlayer mUnityPlayer;
    private String API_KEY = "YOUR_API_KEY";
    /**
     * Overwritten by each accepted InitIndoors but read only in connected(), so the building
     * loaded is the one given by the init that started the connection.
     */
    private int BUILDING_ID = 326875354;
    /**
     * Built once, on the first InitIndoors that gets past the guards, with 200 ms position and
     * tracking intervals, then reused by every later connection, including after StopIndoors.
     */
    private LocalizationParameters locParms;
    /**
     * Non-null only from connected() until StopIndoors; Start, Pause and Stop test it to decide
     * whether there is anything to act on.
     */
    private Indoors indoors;
    private String LOG_TAG = "Indoors";
    /**
     * True from instance creation until buildingLoaded or onError; while set, Init, Start, Pause and Stop all
     * return early, so a pause or stop during loading is dropped.
     */
    private boolean connecting = false;
    /**
     * Fixed in onCreate; when false, every Indoors entry point returns at once, so no instance is
     * ever created.
     */
    private boolean canRunIndoors = false;
    /**
     * Gates most log output, but the buildingId line in InitIndoors and both onError lines are
     * written regardless.
     */
    private boolean showLogs = true;


    @Override protected void onCreate(Bundle savedInstanceState)
    {
    	// Window features must be requested before any content is added, hence ahead of
    	// setContentView below.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
    	this.getWindow().takeSurface(null);
    	setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
    	this.getWindow().setFormat(PixelFormat.RGBX_8888);

    	mUnityPlayer = new UnityPlayer(this);
    	// The status bar is hidden unless Unity's settings hold hide_status_bar as false; a
    	// missing key defaults to hiding it.
    	if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
    		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    		WindowManager.LayoutParams.FLAG_FULLSCREEN);

    	setContentView(mUnityPlayer);
    	mUnityPlayer.requestFocus();
    	// JELLY_BEAN_MR2 is API 18, so Indoors runs only on API 19 and above; on older devices it
    	// stays disabled for the life of the activity.
    	canRunIndoors = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Only showLogs is applied on the calling thread; the init is posted to the UI thread of
     * UnityPlayer.currentActivity, so it runs later, and its early returns are never reported back
     * to the caller.
     */
    public void InitFromUnity(final String apiKey, final int buildingId,boolean _showLogs) {
    	showLogs = _showLogs;
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		    public void run() {
		    	InitIndoors(apiKey, buildingId);
		    }
		});
	}
    /**
     * When an instance already exists, this only records the new key and building id, and neither
     * is used until StopIndoors and a fresh init create another connection.
     */
    public void InitIndoors(String apiKey, int buildingId)
    {
    	if(!canRunIndoors)
    	{
    		if(showLogs)
    			Log.d(LOG_TAG, "InitIndoors() returning because this device doesn't supported Bluetooth LE.");
    		return;
    	}
    	if(connecting){
    		if(showLogs)
    			Log.d(LOG_TAG, "InitIndoors() returning because still connecting.");
    		return;
    	}

    	Log.d(LOG_TAG , "InitIndoors() buildingId: " + buildingId);
    	API_KEY = apiKey;
    	BUILDING_ID = buildingId;

    	if(locParms == null){
    		locParms = new LocalizationParameters();		
    		locParms.setPositionCalculationInterval(200);
    		locParms.setTrackingInterval(200);
    	}

    	if(indoors == null){
			if(showLogs)
				Log.d(LOG_TAG, "InitIndoors() creating instance because indoors=null");
			// Set before createInstance so a repeated call during connection is rejected; it is
			// cleared in buildingLoaded or onError, so a load that never ends leaves every control
			// method blocked.
			connecting = true;		
    		// Passing this as the service callback means connected() or onError() follows later;
    		// indoors stays null until then.
    		IndoorsFactory.createInstance(this, API_KEY, this, false);
    	}

    }
    /**
     * Acts only once connecting is cleared and an instance exists; Unity then receives OnPaused
     * with "false".
     */
    public void StartIndoors(){
    	if(!canRunIndoors)
    		return;

    	if(connecting){
    		if(showLogs)
    			Log.d(LOG_TAG, "StartIndoors() returning because still connecting.");
    		return;
    	}
    	if(indoors != null ){
        	if(showLogs)
        		Log.d(LOG_TAG, "StartIndoors() resuming sensors");
    		indoors.resumeSensors();
    		UnityPlayer.UnitySendMessage("IndoorsCommunicator", "OnPaused", "false");
    	}else{
        	if(showLogs)
        		Log.d(LOG_TAG, "StartIndoors() can't resume sensors because indoors == null");
    	}
    }

    /**
     * Unity receives OnPaused with "true" only when sensors were actually paused; otherwise
     * nothing is sent.
     */
    public void PauseIndoors(){
    	if(!canRunIndoors)
    		return;

    	if(connecting){
    		if(showLogs)
    			Log.d(LOG_TAG, "PauseIndoors() returning because still connecting.");
    		return;
    	}
    	if(indoors != null){
        	if(showLogs)
        		Log.d(LOG_TAG, "PauseIndoors() pausing sensors");
    		indoors.pauseSensors();
    		UnityPlayer.UnitySendMessage("IndoorsCommunicator", "OnPaused", "true");
    	}else{
        	if(showLogs)
        		Log.d(LOG_TAG, "PauseIndoors() can't pause sensors because indoors == null");
    	}
    }

    /**
     * Unity is told OnStop before the listener is removed and the instance released; clearing
     * indoors lets a later InitIndoors request a new instance.
     */
    public void StopIndoors(){
    	if(!canRunIndoors)
    		return;

    	if(connecting){
    		if(showLogs)
    			Log.d(LOG_TAG, "StopIndoors() returning because still connecting.");
    		return;
    	}

    	if(indoors != null ){
    		if(showLogs)
    			Log.d(LOG_TAG, "StopIndoors() removing and releasing indoors");
    		UnityPlayer.UnitySendMessage("IndoorsCommunicator", "OnStop", "Succes!");
    		indoors.removeLocationListener(this);
    		IndoorsFactory.releaseInstance(this);
    		indoors = null;
    	}else{
    		if(showLogs)
    			Log.d(LOG_TAG, "StopIndoors()  can't stop indoors because indoors == null");
    	}
    }

	@Override
	public void connected() {
    	if(showLogs)
    		Log.d(LOG_TAG, "connected()");

		// The instance comes from the factory here, not from createInstance.
		indoors = IndoorsFactory.getInstance();
		indoors.registerLocationListener(this);
		indoors.setLocatedCloudBuilding(BUILDING_ID, locParms, true);
		// OnInit is sent once the service connects, before the building has loaded;
		// OnBuildingLoaded follows separately in buildingLoaded.
		UnityPlayer.UnitySendMessage("IndoorsCommunicator", "OnInit", "Succes!");
	}

	@Override
	public void onError(IndoorsException indoorsException) {
    	Log.d(LOG_TAG, "onError(IndoorsException indoorsException)");
    	Log.d(LOG_TAG, indoorsException.getMessage());
    	// Clearing the flag re-enables Init, Start, Pause and Stop; if the error came before
    	// connected(), indoors is still null, so a retry through InitFromUnity requests a new
    	// instance.
    	connecting = false;
    	UnityPlayer.UnitySendMessage("IndoorsCommunicator", "OnError", indoorsException.getMessage());
	}

	@Override
	public void loadingBuilding(int progress) {
    	if(showLogs)
    		Log.d(LOG_TAG, "loadingBuilding(int progress) " + progress);	
	}

	@Override
	public void buildingLoaded(Building building) {
		connecting = false;
		UnityPlayer.UnitySendMessage("IndoorsCommunicator", "OnBuildingLoaded","Succes!");
	}

	@Override
	public void changedFloor(int floorLevel, String name) {
    	if(showLogs)
    		Log.d(LOG_TAG, "changedFloor(int floorLevel, String name)");	
	}

	@Override
	public void enteredZones(List<Zone> zones) {
        // Names are joined by "|" with no trailing separator, e.g. zones A, B, C give "A|B|C"; an
        // empty list sends an empty string.
        String combinedZones = "";
        for(int i = 0; i < zones.size(); i ++){
        	combinedZones += zones.get(i).getName();
        	if(i < zones.size()-1)
        		combinedZones += "|";
        }
    	if(showLogs)
    		Log.d(LOG_TAG, "enteredZones(List<Zone> arg0)");

    	if(showLogs)
    		Log.d(LOG_TAG, "combinedZones=" + combinedZones);
		UnityPlayer.UnitySendMessage("IndoorsCommunicator", "OnZonesEntered",combinedZones);
	}

	@Override
	public void leftBuilding(Building building) {
    	if(showLogs)
    		Log.d(LOG_TAG, "leftBuilding(Building building)");	
	}
	/**
	 * Orientation and position updates are received but not forwarded; zone entries are the only
	 * location data Unity gets.
	 */
	@Override
	public void orientationUpdated(float orientation) {}
	@Override
	public void positionUpdated(Coordinate position, int accuracy) {}

    @Override protected void onDestroy ()
    {
    	// Indoors is released before Unity quits, even while the building is loading.
    	connecting = false;
    	StopIndoors();
    	mUnityPlayer.quit();
    	super.onDestroy();
    }

    @Override protected void onPause()
    {
    	super.onPause();
    	// Stopping rather than pausing releases the instance on every activity pause, and onResume
    	// does not restore it, so Unity must call InitFromUnity again. If loading is still in
    	// progress, StopIndoors returns early and the connection survives the pause.
    	StopIndoors();
    	mUnityPlayer.pause();
    }

    @Override protected void onResume()
    {
		super.onResume();
		mUnityPlayer.resume();
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
    	super.onConfigurationChanged(newConfig);
    	mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
      	super.onWindowFocusChanged(hasFocus);
    	mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Forward ACTION_MULTIPLE key events straight to UnityPlayer.
    @Override public boolean dispatchKeyEvent (KeyEvent event)
    {
	    if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
	        return mUnityPlayer.injectEvent(event);
	    return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
    /**
     * Touch and generic motion events go to Unity whatever their type, and its return value
     * decides whether Android treats them as handled.
     */
    @Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }
}
