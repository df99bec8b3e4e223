/*
 * Hosts the game page in a full-screen WebView placed inside the activity's existing layout and
 * carries calls both ways between the page and native code. Construction finds the layout views by
 * resource name, creates the two client objects from those views and the handler, and works out an
 * extra height from system dimensions. It then applies the web settings, including the JavaScript
 * bridge named Android, adds itself to the content frame and loads the game URL. Native code calls
 * into the page through androidToJs, which serializes the payload as JSON and loads a javascript:
 * URL through the handler.
 */
package com.prilelio.v20240815.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilelio.v20240815.MainActivity;
import com.prilelio.v20240815.handler.MyHandler;
import com.prilelio.v20240815.listen.MyWebChromClient;
import com.prilelio.v20240815.listen.MyWebViewClient;
import com.prilelio.v20240815.utils.DisplayUtils;
import com.prilelio.v20240815.utils.JavaScriptUtils;
import com.prilelio.v20240815.utils.LogUtils;
import com.prilelio.v20240815.utils.ResUtils;
import com.prilelio.v20240815.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class HTML5WebView extends WebView
{
    static final String TAG = "HTML5WebView";

    /**
     * Only the two constructors without an AttributeSet assign self; the other two leave it
     * pointing at any earlier instance.
     */
    public static HTML5WebView self;
    private Context mContext;
    private MyWebChromClient mWebChromeClient;
    private MyWebViewClient mWebViewClient;
    private FrameLayout mContentView;
    public RelativeLayout rootLayout;
    private ProgressBar progressBar;
    private View mCustomView;
    private FrameLayout mCustomViewContainer;
    private RelativeLayout mLayout;
    /**
     * Static, so the value from the last init is shared by all instances; it stays 0 when neither
     * system dimension is found.
     */
    private static Integer navigationBarHeight = 0;
    private Gson gson = new Gson();
    private ValueCallback<Uri[]> valueCallback;
    private MyHandler mHandler;
    public ImageView imageView;
    public TextView versionInfo;

    /**
     * The only constructor that stores a handler. androidToJs posts through mHandler, so only
     * instances built here can send calls to the page.
     */
    public HTML5WebView(Context context,String GameUrl,MyHandler handler) {

        super(context);
        self = this;
        mHandler = handler;
        init(context,GameUrl);
    }

    public HTML5WebView(Context context,String GameUrl, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init(context,GameUrl);
    }

    public HTML5WebView(Context context,String GameUrl, AttributeSet attrs) {

        super(context, attrs);
        init(context,GameUrl);
    }

    public HTML5WebView(Context context,String GameUrl) {
        super(context);
        self = this;
        init(context,GameUrl);
    }

    /**
     * Everything sits in one try block, so a missing view makes the remaining steps skip with only
     * a debug log, and the page is then never added or loaded.
     */
    private void init(Context context, String gameUrl) {
        try {
            mContext = context;
            // Requires an Activity context; any other Context throws ClassCastException, which the
            // outer catch absorbs.
            Activity a = (Activity)context;
            mLayout = new RelativeLayout(context);
            // The activity's layout must define rootLayout, with main_content, progressBar,
            // foregroundImg and versionInfo ids inside it, because each is found by name through
            // ResUtils.
            rootLayout = a.findViewById(ResUtils.getElementByName(context,"rootLayout","id"));
            findTipImageAndInfo(context);
            mContentView = rootLayout.findViewById(ResUtils.getElementByName(context,"main_content","id"));
            progressBar = rootLayout.findViewById(ResUtils.getElementByName(context, "progressBar","id"));
            imageView = rootLayout.findViewById(ResUtils.getElementByName(context, "foregroundImg","id"));
            imageView.setFitsSystemWindows(true);
            imageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            versionInfo = rootLayout.findViewById(ResUtils.getElementByName(context, "versionInfo","id"));
            versionInfo.setText("1.0.0");
            // 调整 versionInfo 位置
            versionInfo.setX(UIUtils.getScreenWidthInPx(context) - 200);
            versionInfo.setY(UIUtils.getRealHeight(context) - 200);
            // The clients must be built after the lookups above, because initListen passes
            // progressBar, imageView and versionInfo into them.
            initListen();
            setWebChromeClient(mWebChromeClient);
            setWebViewClient(mWebViewClient);
            try {
                // notch_height is checked first and navigation_bar_height only when notch_height
                // is absent, so at most one of the two is added.
                int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
                if (resourceId > 0) {
                    navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                } else {
                    resourceId = this.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        navigationBarHeight = this.getResources().getDimensionPixelSize(resourceId);
                    }
                }
            } catch (Exception e) {
                navigationBarHeight = 0;
            }
            // Called before the static DisplayUtils.screenWidth and screenHeight are read below;
            // its return value is not used.
            DisplayUtils.getInstance(MainActivity.self).getLayoutParamsByScreenParams();
            buildWebSetting();
            // The height is the screen height plus the system dimension found above, for example
            // 1920 + 80 = 2000 px.
            mContentView.addView(this, new FrameLayout.LayoutParams(DisplayUtils.screenWidth, DisplayUtils.screenHeight + navigationBarHeight));
            LogUtils.info(TAG, "gameUrl:" + gameUrl);
            HTML5WebView.this.loadUrl(gameUrl);
        }catch(Exception c){Log.d(TAG, "init: " + c.getCause() + c.getMessage());}
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void buildWebSetting() {
        WebSettings mWebSettings = this.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
        // Page code reaches the bridge as window.Android, for example Android.openAd(data); only
        // methods marked @JavascriptInterface are callable.
        addJavascriptInterface(JavaScriptUtils.getInstance(), "Android");

        mWebSettings.setDomStorageEnabled(true);
        this.setClickable(true);
        this.setContextClickable(true);
    }

    private void initListen() {
        mWebViewClient = new MyWebViewClient(progressBar,imageView,versionInfo, HTML5WebView.this, mHandler);
        mWebChromeClient = new MyWebChromClient(progressBar, HTML5WebView.this, mHandler);
    }

    public void showWebViewOnFinish() {
        mContentView.setVisibility(View.VISIBLE);
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public RelativeLayout getLayout() {
        return mLayout;
    }

    public boolean inCustomView() {
        return (mCustomView != null);
    }

    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean callOnClick() {
        return super.callOnClick();
    }

    /**
     * Wraps type and data in a {type, data} map and always calls YFgameSDK.AndroidToJS. The String
     * overload below calls the function named by type directly, and Java picks it whenever type is
     * statically a String.
     */
    public void BuildCBData(Object type, Object data) {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("type", type);
        maps.put("data", data);
        androidToJs("YFgameSDK.AndroidToJS", maps);
    }

    public void sendIp(String ip) {
        androidToJs("getIp", ip);
    }

    public void BuildCBData(String type, Object data) {
        androidToJs(type, data);
    }


    public void androidToJs(String type, Object data) {
        String run;
        if (data != null) {
            // Backslashes are doubled so JSON escapes survive inside the quoted JS string, and %
            // becomes %25 so that decoding the javascript: URL restores it. For example,
            // {"a":"50%"} becomes javascript:f('{"a":"50%25"}').
            run = "javascript:" + type + "('" + gson.toJson(data).replace("\\", "\\\\").replace("%", "%25") + "')";
        } else {
            run = "javascript:" + type + "()";
        }
        Log.d(TAG, "androidToJs: run: " +  run);
        // The script is loaded by posting to mHandler from the UI thread, so calls run in the
        // order they were queued.
        MainActivity.self.runOnUiThread(() -> mHandler.post(() -> loadUrl(run)));
    }
    public void updateVisiable(Boolean flag) {
    }

    /**
     * Clears the references held by this object without detaching or destroying the WebView
     * itself; afterwards, methods that use the handler or clients must not be called.
     */
    public void destory() {
        if(mWebChromeClient != null) mWebChromeClient=null;
        if(mWebViewClient != null) mWebViewClient=null;
        if(mContentView != null) mContentView = null;
        if(rootLayout != null) rootLayout = null;
        if(mLayout != null) mLayout = null;
        if(progressBar != null) progressBar = null;
        if(mHandler != null) mHandler = null;
        if(gson != null) gson = null;
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    /**
     * Getter and setter share a pending Uri[] callback between this view and the code that fills
     * it.
     */
    public ValueCallback<Uri[]> getValueCallback() {
        return valueCallback;
    }

    public void setValueCallback(ValueCallback<Uri[]> valueCallback) {
        this.valueCallback = valueCallback;
    }

    private void findTipImageAndInfo(Context context) {
    }

}
