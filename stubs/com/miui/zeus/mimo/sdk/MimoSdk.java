/* Stand-in for the Mimo ad SDK's entry point (an ad service, not served here): init answers success on the main thread. */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MimoSdk {
    private static final String TAG = "MimoSdk";

    public interface InitCallback {
        void success();

        void fail(int errCode, String errMsg);
    }

    public static void init(Context context, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        Log.i(TAG, "personalized ads: " + enabled);
    }

    public static void setDebugOn(boolean debug) {
        Log.i(TAG, "debug: " + debug);
    }
}
