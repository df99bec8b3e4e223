/*
 * Handler bound to the main looper, so posted work runs on the UI thread.
 */
package com.prilelio.v20240815.handler;

import android.os.Handler;
import android.os.Looper;

public class MyHandler extends Handler {
    public MyHandler() {
        super(Looper.getMainLooper());
    }
}
