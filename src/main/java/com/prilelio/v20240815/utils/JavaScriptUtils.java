/*
 * Bridges page JavaScript to native code: one shared instance is registered on the WebView, and
 * each annotated method forwards a page call to QUICKSDK, the ad SDK or app exit.
 */
package com.prilelio.v20240815.utils;

import android.webkit.JavascriptInterface;

import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.sdk.BaseAdSdk;
import com.prilelio.v20240815.sdk.QUICKSDK;

public class JavaScriptUtils {
    private static final String TAG = "JavaScriptUtils: ";
    private static JavaScriptUtils instance = new JavaScriptUtils();
    private JavaScriptUtils(){};
    public static JavaScriptUtils getInstance() { return instance; }

    @JavascriptInterface
    public void login() {
        QUICKSDK.login();
    }

    @JavascriptInterface
    public void upload(String data) {
        QUICKSDK.upload(data);
    }

    @JavascriptInterface
    public void pay(String data) {
        QUICKSDK.pay(data);
    }

    @JavascriptInterface
    public void logout() {
        QUICKSDK.logout();
    }

    @JavascriptInterface
    public void gameExit() {
        MainActivity.self.finish();
        // The process ends right after finish is requested, so the activity's normal teardown may
        // not get to run.
        System.exit(0);
    }

    @JavascriptInterface
    public void openAd(String data) {
        // The data argument is ignored; every call starts the base class's loadAd.
        BaseAdSdk.getInstance().loadAd();
    }
}
