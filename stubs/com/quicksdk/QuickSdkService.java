/*
 * Stand-in for the QuickSDK sign-in/billing service, which no registry serves here. Not the real SDK:
 * login signs in a user it makes up, setRole keeps and logs the role, pay always answers unpaid,
 * logout answers done. Every answer comes on the main thread.
 */
package com.quicksdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QuickSdkService {
    private static final String TAG = "QuickSdkService";

    public interface Listener {
        void onResult(boolean success, Map<String, String> result);
    }

    private static Context context;
    private static Map<String, String> role;

    public static void init(Context appContext) {
        context = appContext;
        Log.i(TAG, "init");
    }

    public static void login(Listener listener) {
        Map<String, String> result = new HashMap<>();
        if (context == null) {
            result.put("message", "not initialised");
            answer(listener, false, result);
            return;
        }
        result.put("uid", "user-" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000));
        result.put("token", UUID.randomUUID().toString());
        answer(listener, true, result);
    }

    public static void setRole(Map<String, String> gameRole) {
        role = gameRole;
        Log.i(TAG, "role: " + role);
    }

    public static void pay(Map<String, String> order, Listener listener) {
        Map<String, String> result = new HashMap<>();
        result.put("orderId", order.get("orderId"));
        result.put("message", "unpaid");
        answer(listener, false, result);
    }

    public static void logout(Listener listener) {
        role = null;
        answer(listener, true, new HashMap<>());
    }

    private static void answer(Listener listener, boolean success, Map<String, String> result) {
        Log.i(TAG, "answer: " + success + " " + result);
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(success, result));
    }
}
