/*
 * Checks the rewarded-ad path from the page's openAd. A fully watched ad sends openAd with true.
 * An empty ad id makes the load fail, which shows a notice bar with the failure message for two
 * seconds.
 */
package com.prilelio.v20240815;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilelio.v20240815.sdk.XiaoMiAdSdk;
import com.prilelio.v20240815.utils.NoticeUtils;

import org.junit.Test;

import java.time.Duration;

public class RewardedAdTest extends StartedApp {

    @Test
    public void watchedAdEarnsTheReward() {
        page.openAd("{}");
        JsonObject received = pageReceived();
        assertEquals("openAd", received.get("type").getAsString());
        assertTrue(received.get("data").getAsBoolean());
    }

    @Test
    public void loadFailureShowsTheNoticeBarForTwoSeconds() {
        // A new init with an empty id replaces the instance BaseAdSdk hands out, so this openAd
        // uses it and its load fails.
        new XiaoMiAdSdk().init(activity, "");
        page.openAd("{}");
        // idle runs the posted failure callbacks without advancing the clock, so the notice is
        // still visible.
        shadowOf(getMainLooper()).idle();
        NoticeUtils notice = NoticeUtils.getInstance(activity);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("请求成功，服务器没有返回可用的广告素材，请稍后重试！", ((TextView) notice.getChildAt(0)).getText().toString());
        // Advancing the clock two seconds runs the delayed hide.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, notice.getVisibility());
    }
}
