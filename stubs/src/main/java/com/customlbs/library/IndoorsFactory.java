// Stand-in for the Indoors library, which needs a cloud server and BLE beacons.
// It makes the one instance and tells the callback on the main looper that it is connected.
package com.customlbs.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.customlbs.library.callbacks.IndoorsServiceCallback;

public class IndoorsFactory {
    private static Indoors instance;

    public static void createInstance(Context context, String apiKey, final IndoorsServiceCallback callback,
            boolean evaluationMode) {
        instance = new Indoors();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.connected();
            }
        });
    }

    public static Indoors getInstance() {
        return instance;
    }

    public static void releaseInstance(IndoorsServiceCallback callback) {
        instance = null;
    }
}
