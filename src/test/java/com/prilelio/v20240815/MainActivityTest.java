/*
 * Checks MainActivity on an app started fresh for each test by StartedApp. The tests cover
 * start-up wiring, the page-load UI sequence, game exit, the file-picker round trip and release on
 * destroy. Page and picker events are fed straight to the clients and shadows the web view holds,
 * so no real page or picker is involved.
 */
package com.prilelio.v20240815;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilelio.v20240815.sdk.BaseAdSdk;
import com.prilelio.v20240815.sdk.XiaoMiAdSdk;
import com.prilelio.v20240815.utils.JavaScriptUtils;
import com.prilelio.v20240815.utils.NoticeUtils;

import org.junit.Test;

import java.security.Permission;

public class MainActivityTest extends StartedApp {

    @Test
    public void startShowsTheGamePageWithTheBridgeAndTheAdSdk() {
        // The web view must sit inside main_content.
        assertEquals(activity.findViewById(R.id.main_content), webView.getParent());
        assertEquals(activity.getString(R.string.game_url), shadowOf(webView).getLastLoadedUrl());
        assertSame(JavaScriptUtils.getInstance(), page);
        // The version label is expected to read 1.0.0 right after start.
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.versionInfo)).getText().toString());
        assertTrue(BaseAdSdk.getInstance() instanceof XiaoMiAdSdk);
        assertSame(activity, BaseAdSdk.getInstance().getContext());
        assertEquals(activity.getString(R.string.ad_id), BaseAdSdk.getInstance().getAdId());
    }

    @Test
    public void pageLoadShowsProgressThenTheGame() {
        ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        View splash = activity.findViewById(R.id.foregroundImg);
        String url = activity.getString(R.string.game_url);
        // Calls the client the web view holds directly, so the UI steps run without a real page
        // load.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Progress is passed through unchanged: 60 in, 60 on the bar.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(60, progressBar.getProgress());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.versionInfo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_content).getVisibility());
    }

    @Test
    public void gameExitFinishesAndExitsWithZero() {
        // checkExit throws, so System.exit is stopped before the JVM ends, and the message carries
        // the status. The empty checkPermission lets every other check pass, including removing
        // this manager afterwards.
        SecurityManager trap = new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        };
        System.setSecurityManager(trap);
        try {
            page.gameExit();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so the trap never outlives this test, even when an assertion
            // fails.
            System.setSecurityManager(null);
        }
        // Still true after exit threw, which shows finish ran before System.exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedFileGoesBackToThePage() {
        // A one-slot array so the lambda can store what the page would receive.
        Uri[][] received = new Uri[1][];
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // Null params work because onShowFileChooser does not read them.
        assertTrue(chrome.onShowFileChooser(webView, uris -> received[0] = uris, null));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        Uri file = Uri.parse("content://files/save.png");
        // receiveResult delivers the result to MainActivity.onActivityResult as the picker would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, received[0][0]);
        // The callback must be cleared once answered.
        assertNull(webView.getValueCallback());
    }

    @Test
    public void closeReleasesTheWebViewAndTheNoticeBar() {
        // Taken before destroy, so the same notice bar is checked afterwards.
        NoticeUtils notice = NoticeUtils.getInstance(activity);
        controller.destroy();
        assertNull(webView.getRootLayout());
        assertNull(notice.getParent());
    }
}
