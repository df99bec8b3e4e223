/*
 * Stand-in for the Mimo SDK's rewarded video (an ad service, not served here). loadAd fails when the
 * ad unit id is empty, else reports request and load success; showAd plays a video watched to its end.
 * Callbacks come on the main thread.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    public static final int ERROR_NO_AD_UNIT = 1001;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardVideoDownloadListener downloadListener;

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errCode, String errMsg);
    }

    public interface RewardVideoDownloadListener {
        void onDownloadStarted();

        void onDownloadPaused();

        void onDownloadFailed(int errCode);

        void onDownloadCancel();

        void onDownloadProgressUpdated(int progress);

        void onDownloadFinished();

        void onInstallStart();

        void onInstallFailed(int errCode);

        void onInstallSuccess();
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoSkip();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }

    // This stand-in's ads offer no app to download, so the listener is only kept.
    public void setDownloadListener(RewardVideoDownloadListener listener) {
        downloadListener = listener;
    }

    public void loadAd(ADParams params, RewardVideoLoadListener listener) {
        String upId = params.getUpId();
        if (upId == null || upId.isEmpty()) {
            main.post(() -> listener.onAdLoadFailed(ERROR_NO_AD_UNIT, "empty ad unit id"));
            return;
        }
        main.post(() -> {
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        });
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        main.post(() -> {
            listener.onAdPresent();
            listener.onVideoStart();
            listener.onReward();
            listener.onVideoComplete();
        });
    }

    public void destroy() {
        downloadListener = null;
    }
}
