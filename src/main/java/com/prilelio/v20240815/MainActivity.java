/*
 * Hosts the game page and its native services. onCreate builds an HTML5WebView on the game URL
 * with a main-thread handler, then starts QUICKSDK and XiaoMiAdSdk; the latter's init makes it the
 * object BaseAdSdk.getInstance() returns. The static self lets other classes reach the activity,
 * for example to start the file picker and receive its result here.
 */
package com.prilelio.v20240815;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.sdk.QUICKSDK;
import com.prilelio.v20240815.sdk.XiaoMiAdSdk;
import com.prilelio.v20240815.utils.NoticeUtils;
import com.prilelio.v20240815.webview.HTML5WebView;

public class MainActivity extends Activity {
    public static MainActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // self is set before the web view and SDKs are built, so anything they reach through
        // MainActivity.self finds this activity.
        self = this;
        setContentView(R.layout.activity_main);
        new HTML5WebView(this, getString(R.string.game_url), new MyHandler());
        QUICKSDK.init(this);
        new XiaoMiAdSdk().init(this, getString(R.string.ad_id));
    }

    // 文件选择的结果交回网页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ValueCallback<Uri[]> callback = HTML5WebView.self.getValueCallback();
        if (callback == null) return;
        // A cancelled pick or a result without data gives null, and the page then receives null
        // instead of an array.
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        callback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Cleared after the one answer, so a later file chooser starts with its own callback.
        HTML5WebView.self.setValueCallback(null);
    }

    @Override
    protected void onDestroy() {
        // The web view and notice bar are released before super.onDestroy tears down the activity.
        HTML5WebView.self.destory();
        NoticeUtils.getInstance(this).destroy();
        super.onDestroy();
    }
}
