/*
 * Runnable test that plays the page. It completes a successful page load, then reads bridge calls
 * from the calls property and invokes each by reflection on the JavaScriptUtils bridge. The main
 * looper is drained after each call, so answers posted there run and their javascript: URLs are
 * printed.
 */
package com.prilelio.v20240815;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.prilelio.v20240815.utils.JavaScriptUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: mvn -q test -Dtest=Launch [-Dcalls='login;pay {"orderId":"1"}'].
 * Loads the game page, makes each bridge call as the page would, prints the log and every javascript: URL the page is sent.
 */
public class Launch extends StartedApp {
    private String lastUrl;

    static {
        // Robolectric's log goes to the console, so the SDKs' Log.i lines appear between the
        // calls.
        ShadowLog.stream = System.out;
    }

    @Test
    public void run() throws Exception {
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        runMainLooper();
        for (String call : System.getProperty("calls", "").split(";")) {
            // The limit of 2 splits only at the first space, so JSON keeps its own spaces: 'pay
            // {"orderId":"1"}' gives "pay" and '{"orderId":"1"}'.
            String[] nameAndArgument = call.trim().split(" ", 2);
            // An unset property or a blank segment, such as after a trailing ';', gives an empty
            // name and is skipped.
            if (nameAndArgument[0].isEmpty()) continue;
            System.out.println("page -> Android." + call.trim());
            if (nameAndArgument.length == 1) {
                // getMethod finds only a public method with exactly this parameter list. An
                // unknown name throws NoSuchMethodException and ends the run.
                JavaScriptUtils.class.getMethod(nameAndArgument[0]).invoke(page);
            } else {
                JavaScriptUtils.class.getMethod(nameAndArgument[0], String.class).invoke(page, nameAndArgument[1]);
            }
            runMainLooper();
        }
    }

    private void runMainLooper() {
        ShadowLooper looper = shadowOf(getMainLooper());
        // Runs one task at a time instead of idling, so a URL loaded by any task is seen, not only
        // the last one.
        while (!looper.isIdle()) {
            looper.runOneTask();
            String url = shadowOf(webView).getLastLoadedUrl();
            // each load is a new String: two equal messages still print twice
            if (url != lastUrl && url.startsWith("javascript:")) System.out.println("page <- " + url);
            lastUrl = url;
        }
    }
}
