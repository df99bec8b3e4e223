/*
 * Passes page load progress straight to the progress bar and answers a page's file input by
 * starting the system content picker. The page's callback is parked in HTML5WebView while the
 * picker runs, so the activity can answer it when the result arrives.
 */
package com.prilelio.v20240815.listen;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.webview.HTML5WebView;

public class MyWebChromClient extends WebChromeClient {
    /**
     * Request code the picker is started with.
     */
    public static final int FILE_CHOOSER_REQUEST = 1;
    private final ProgressBar progressBar;
    private final HTML5WebView webView;

    public MyWebChromClient(ProgressBar progressBar, HTML5WebView webView, MyHandler handler) {
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    // 网页的 <input type="file">：回调交给 HTML5WebView 保管，选择结果由 MainActivity.onActivityResult 交回
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Stored before the picker starts, because the answer arrives later in
        // MainActivity.onActivityResult, which reads it back from HTML5WebView.self.
        webView.setValueCallback(filePathCallback);
        // Any MIME type, limited by CATEGORY_OPENABLE to items that can be opened as a stream;
        // fileChooserParams is not read.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        MainActivity.self.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
        // Returning true tells WebView the app owns the callback and will answer it.
        return true;
    }
}
