/*
 * Forwards app-side SDK events to a global AppSdk object in JavaScript by building call strings
 * and passing them to JSBridge.runJavascript. Object payloads are first serialized to JSON with
 * fastjson, then escaped and placed inside a single-quoted string argument.
 */
package main;

import com.alibaba.fastjson.JSON;

/**
 * APP对JS的SDK回调
 */
public final class AppSdk {
    private AppSdk() {
    }

    // 转义后放入JS单引号字符串字面量
    private static String escapeJs(String s) {
        if (s == null) return null;
        // Backslashes are doubled first so the escapes added next are not doubled again; for
        // example it's becomes it\'s. A null input gives null, which String.format then writes as
        // the text "null" inside the quotes.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public static void onLogin(Object result) {
        String js = "AppSdk.onLogin('%s')";
        JSBridge.runJavascript(String.format(js, escapeJs(JSON.toJSONString(result))));
    }

    public static void onLogout() {
        String js = "AppSdk.onLogout()";
        JSBridge.runJavascript(js);
    }

    public static void onPause() {
        String js = "AppSdk.onPause()";
        JSBridge.runJavascript(js);
    }

    public static void onPayFailed(Object msg) {
        String js = "AppSdk.onPayFailed('%s')";
        JSBridge.runJavascript(String.format(js, escapeJs(JSON.toJSONString(msg))));
    }

    public static void onPaySuccess() {
        String js = "AppSdk.onPaySuccess()";
        JSBridge.runJavascript(js);
    }

    public static void onResume() {
        String js = "AppSdk.onResume()";
        JSBridge.runJavascript(js);
    }

    public static void onSwitchAccount() {
        String js = "AppSdk.onSwitchAccount()";
        JSBridge.runJavascript(js);
    }

    public static void onUserCert(String result) {
        String js =  "AppSdk.onUserCert('%s')";
        JSBridge.runJavascript(String.format(js, escapeJs(result)));
    }

    public static void onUserInfo(Object o) {
        String js =  "AppSdk.onUserInfo('%s')";
        JSBridge.runJavascript(String.format(js, escapeJs(JSON.toJSONString(o))));
    }
}
