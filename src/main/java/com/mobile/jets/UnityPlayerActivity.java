/*
 * Empty subclass that takes over all behaviour of the Unity native activity.
 */
package com.mobile.jets;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
