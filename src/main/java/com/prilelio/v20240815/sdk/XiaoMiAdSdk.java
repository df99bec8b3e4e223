/*
 * Adapts the Mimo rewarded-video SDK to the BaseAdSdk hooks. platInitConfig builds the request
 * parameters from the ad slot id and starts MimoSdk. platLoadAd replaces any previous
 * RewardVideoAd and starts a load, and the load listener shows the ad as soon as it has loaded.
 * The three listener fields route SDK events: load and show failures post a notice banner,
 * completion and reward events report through syncAdState, and end-of-ad events call
 * noticeAdFinished. platInitConfig must run before platLoadAd, because params is only built there.
 */
package com.prilelio.v20240815.sdk;

import android.util.Log;

import com.miui.zeus.mimo.sdk.ADParams;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.prilelio.v20240815.utils.LogUtils;
import com.prilelio.v20240815.utils.NoticeUtils;

public class XiaoMiAdSdk extends BaseAdSdk {
    public static final String TAG = "XiaoMiAdSdk";

    /**
     * Null until platInitConfig runs; platLoadAd passes it to loadAd as it is.
     */
    ADParams params;
    /**
     * The current ad. It is replaced on every platLoadAd and read by platShowAd and the
     * interaction callbacks, which all assume it is non-null.
     */
    RewardVideoAd rewardVideoAd;
    // 请求广告
    RewardVideoAd.RewardVideoLoadListener rewardVideoLoadListener = new RewardVideoAd.RewardVideoLoadListener() {
        @Override
        public void onAdRequestSuccess() {
            LogUtils.info(TAG, "onAdRequestSuccess");
        }

        @Override
        public void onAdLoadSuccess(){
            LogUtils.info(TAG, "onAdLoadSuccess");
            // Showing straight from the load callback means every load ends in display, with no
            // separate show request.
            platShowAd();
        }

        @Override
        public void onAdLoadFailed(int errCode, String errMsg) {
            LogUtils.info(TAG,"onAdLoadFailed" + errCode + "  " + errMsg);
            // No retry is scheduled and noticeAdFinished is not called, so this path ends with
            // only the banner.
            NoticeUtils.getInstance(getContext()).showNotice("请求成功，服务器没有返回可用的广告素材，请稍后重试！");

        }
    };

    RewardVideoAd.RewardVideoDownloadListener downloadListener = new RewardVideoAd.RewardVideoDownloadListener() {
        @Override
        public void onDownloadStarted() {
            LogUtils.info(TAG,"onDownloadStarted");
        }

        @Override
        public void onDownloadPaused() {
            LogUtils.info(TAG,"onDownloadPaused");
        }

        @Override
        public void onDownloadFailed(int errCode) {
            LogUtils.info(TAG,"onDownloadFailed" + errCode);
        }

        @Override
        public void onDownloadCancel() {
            LogUtils.info(TAG,"onDownloadCancel");
        }

        @Override
        public void onDownloadProgressUpdated(int progress) {
            LogUtils.info(TAG,"onDownloadProgressUpdated" + progress);
        }

        @Override
        public void onDownloadFinished() {
            LogUtils.info(TAG,"onDownloadFinished");
        }

        @Override
        public void onInstallStart() {

        }

        @Override
        public void onInstallFailed(int errCode) {
            LogUtils.info(TAG,"onInstallFailed" + errCode);
        }

        @Override
        public void onInstallSuccess() {

        }
    };

    RewardVideoAd.RewardVideoInteractionListener interactionListener = new RewardVideoAd.RewardVideoInteractionListener() {

        @Override
        public void onAdPresent() {
            Log.d(TAG, "onAdPresent: ");
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick: ");
            noticeAdFinished();
        }

        @Override
        public void onAdDismissed() {
            Log.d(TAG, "onAdDismissed: ");
            noticeAdFinished();
        }

        @Override
        public void onAdFailed(String msg) {
            // The failed ad is released before the notice is shown; unlike the end-of-ad
            // callbacks, this path does not call noticeAdFinished.
            rewardVideoAd.destroy();
            Log.d(TAG, "onAdFailed: " + msg);
            NoticeUtils.getInstance(getContext()).showNotice("请求成功，服务器没有返回可用的广告素材，请稍后重试！");
        }

        @Override
        public void onVideoStart() {
            Log.d(TAG, "onVideoStart: ");
        }

        @Override
        public void onVideoPause() {
            Log.d(TAG, "onVideoPause: ");
        }

        @Override
        public void onVideoSkip() {
            Log.d(TAG, "onVideoSkip: ");
            rewardVideoAd.destroy();
            noticeAdFinished();
        }

        @Override
        public void onVideoComplete() {
            LogUtils.info(TAG,"onVideoComplete");
            // Together with onReward, this can call syncAdState(true) twice for one ad, and the
            // base class receives every call.
            syncAdState(true);
            noticeAdFinished();
        }

        @Override
        public void onPicAdEnd() {
            LogUtils.info(TAG,"onPicAdEnd");
            // Picture ads end here rather than in onVideoComplete, so this path releases the ad,
            // reports success and signals the finish itself.
            rewardVideoAd.destroy();
            syncAdState(true);
            noticeAdFinished();
        }


        @Override
        public void onReward() {
            LogUtils.info(TAG,"onReward");
            syncAdState(true);
        }
    };



    @Override
    public void platInitConfig() {
        // The ad id is read once here; a later change of getAdId takes effect only if
        // platInitConfig runs again.
        params = new ADParams.Builder().setUpId(getAdId()).build();
        // The init result is only logged. platLoadAd does not wait for success, so a load issued
        // before init completes goes straight to the SDK.
        MimoSdk.init(getContext(), new MimoSdk.InitCallback() {
            @Override
            public void success() {
                LogUtils.info(TAG,"success");
            }

            @Override
            public void fail(int errCode, String errMsg) {
                LogUtils.info(TAG,"fail" + errCode + "  " + errMsg);
            }
        });
        // Personalized ads and SDK debug output are switched off on every init.
        MimoSdk.setPersonalizedAdEnabled(false);
        MimoSdk.setDebugOn(false);
    }

    // 调用 sdk 请求广告
    @Override
    public void platLoadAd() {
        // Destroying the previous instance first keeps at most one live RewardVideoAd; on the
        // first call the field is null and this step is skipped.
        if (rewardVideoAd != null) rewardVideoAd.destroy();
        rewardVideoAd = new RewardVideoAd();
        // The download listener is attached before loadAd so that this ad's download events reach
        // the logging callbacks.
        rewardVideoAd.setDownloadListener(downloadListener);
        rewardVideoAd.loadAd(params, rewardVideoLoadListener);
    }

    // 显示广告
    @Override
    public void platShowAd() {
        // Reached from onAdLoadSuccess. It needs rewardVideoAd to be set, so calling it before any
        // platLoadAd would dereference null.
        rewardVideoAd.showAd(getContext(), interactionListener);
    }

    /**
     * This ad network has no extra work for platExec.
     */
    @Override
    public void platExec() {
    }
}
