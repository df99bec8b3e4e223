/*
 * Drives the loading screen from WebView page events. A page start shows the progress bar and
 * splash image. A finish hides them and the version label, then asks HTML5WebView to show itself.
 * The tests expect main_content to be visible after that.
 */
package com.prilelio.v20240815.listen;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.webview.HTML5WebView;

public class MyWebViewClient extends WebViewClient {
    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView versionInfo;
    private final HTML5WebView webView;

    public MyWebViewClient(ProgressBar progressBar, ImageView imageView, TextView versionInfo, HTML5WebView webView, MyHandler handler) {
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.versionInfo = versionInfo;
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Every page start, including later navigations, brings the splash back.
        progressBar.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        // The version label is hidden on the first finish, and onPageStarted never shows it again.
        versionInfo.setVisibility(View.GONE);
        webView.showWebViewOnFinish();
    }
}
