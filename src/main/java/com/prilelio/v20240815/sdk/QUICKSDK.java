/*
 * Static wrapper that hands the page's JSON to QuickSdkService. Calls that expect an answer get a
 * listener tagged with the page message type. When the service answers, the listener merges its
 * result with a success flag and sends it to the page through HTML5WebView.self.
 */
package com.prilelio.v20240815.sdk;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilelio.v20240815.webview.HTML5WebView;
import com.quicksdk.QuickSdkService;

import java.util.HashMap;
import java.util.Map;

// 登录、角色上报、支付、注销：网页的 JSON 交给 QuickSDK，QuickSDK 的结果经 BuildCBData 回到网页
public class QUICKSDK {
    private static final Gson gson = new Gson();

    public static void init(Activity activity) {
        QuickSdkService.init(activity);
    }

    public static void login() {
        QuickSdkService.login(toPage("login"));
    }

    // {"serverId","serverName","roleId","roleName","roleLevel"}
    public static void upload(String data) {
        QuickSdkService.setRole(parse(data));
    }

    // {"orderId","goodsName","amount"}
    public static void pay(String data) {
        QuickSdkService.pay(parse(data), toPage("pay"));
    }

    public static void logout() {
        QuickSdkService.logout(toPage("logout"));
    }

    private static Map<String, String> parse(String data) {
        // Gson reads JSON numbers into String values, so {"roleLevel":12} gives "12". A nested
        // object or array fails to parse and throws.
        return gson.fromJson(data, new TypeToken<Map<String, String>>() {}.getType());
    }

    // 网页收到 {"type": type, "data": {"success": ..., 其余为 QuickSDK 的结果}}
    private static QuickSdkService.Listener toPage(Object type) {
        return (success, result) -> {
            // Copying the result keeps the service's own map unchanged. A result key named success
            // is overwritten by the flag.
            Map<String, Object> answer = new HashMap<>(result);
            answer.put("success", success);
            HTML5WebView.self.BuildCBData(type, answer);
        };
    }
}
