/*
 * Shares one rewarded-ad SDK through a static instance. init stores the activity and ad id,
 * registers this object and runs the platform's setup. loadAd clears the reward flag before the
 * platform load, and the platform sets it through syncAdState. noticeAdFinished sends whatever
 * flag is current to the page, so a reward must be synced before that call.
 */
package com.prilelio.v20240815.sdk;

import android.app.Activity;

import com.prilelio.v20240815.webview.HTML5WebView;

// 激励视频广告的公共部分，各平台（XiaoMiAdSdk）实现 plat* 方法
public abstract class BaseAdSdk {
    /**
     * The last object whose init ran; null until then, and a later init replaces it.
     */
    private static BaseAdSdk instance;
    private Activity context;
    private String adId;
    private boolean adState;

    public static BaseAdSdk getInstance() {
        return instance;
    }

    public void init(Activity context, String adId) {
        this.context = context;
        this.adId = adId;
        instance = this;
        platInitConfig();
    }

    public Activity getContext() {
        return context;
    }

    public String getAdId() {
        return adId;
    }

    // 新的一次广告，奖励尚未获得
    public void loadAd() {
        // Cleared first, so a reward from an earlier ad does not count for this one.
        adState = false;
        platLoadAd();
    }

    public void syncAdState(boolean state) {
        adState = state;
    }

    // 告诉网页是否获得奖励：YFgameSDK.AndroidToJS 收到 {"type":"openAd","data":true/false}
    public void noticeAdFinished() {
        Object type = "openAd"; // Object：走 BuildCBData(Object, Object)
        HTML5WebView.self.BuildCBData(type, adState);
    }

    public abstract void platInitConfig();

    public abstract void platLoadAd();

    public abstract void platShowAd();

    public abstract void platExec();
}
