/*
 * Base for the app tests. setup() takes MainActivity through its start lifecycle before each test.
 * The web view is found through HTML5WebView.self and the bridge object registered as "Android" is
 * kept. close destroys the activity unless a test already did. pageReceived drains the looper and
 * parses the last javascript: URL.
 */
package com.prilelio.v20240815;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilelio.v20240815.utils.JavaScriptUtils;
import com.prilelio.v20240815.webview.HTML5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** MainActivity started as the app starts; the page's part is played through the bridge `Android`. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected HTML5WebView webView;
    protected JavaScriptUtils page;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Refers to the view onCreate has just built.
        webView = HTML5WebView.self;
        page = (JavaScriptUtils) shadowOf(webView).getJavascriptInterface("Android");
    }

    @After
    public void close() {
        // A test that destroys the activity itself is not destroyed twice.
        if (!activity.isDestroyed()) controller.destroy();
    }

    /** Runs the main looper and gives what the page's YFgameSDK.AndroidToJS received last. */
    protected JsonObject pageReceived() {
        shadowOf(getMainLooper()).idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:YFgameSDK.AndroidToJS('";
        // Anything else, such as the game URL when nothing was sent, fails with that URL.
        if (!url.startsWith(prefix)) throw new AssertionError("page was sent " + url);
        // Cuts the prefix and the closing "')" (two characters), leaving only the JSON passed to
        // AndroidToJS.
        return JsonParser.parseString(url.substring(prefix.length(), url.length() - 2)).getAsJsonObject();
    }
}
