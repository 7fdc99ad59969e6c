package com.bravitor.account.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.bravitor.account.util.ResUtils;
import com.bravitor.account.util.YDLogger;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class YdWebPayActivity extends Activity {
    /**
     * Result codes passed to setResult and read by the starting activity.
     */
    public static final int RESULT_PAY_CANCEL = 1;
    public static final int RESULT_PAY_FINISH = 2;
    public static final int RESULT_PAY_FAIL = 4;
    private WebView webView = null;
    private Button closeButton = null;
    /**
     * Static, so each new screen overwrites them; onCreate re-reads both from its own intent.
     */
    private static String mUrl;
    private static String action;
    /**
     * Payment method code from the intent; "W", "Z" and "B" change how close and finish URLs are
     * recognised.
     */
    private String payWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResUtils.getLayout("ydpay_activity_webpay"));

        action = getIntent().getStringExtra("action");
        mUrl = getIntent().getStringExtra("url");
        // The agreement action ignores the url extra.
        if("agreement".equalsIgnoreCase(action)){
            mUrl = "https://pay.example/help/payment-agreement.html";
        }else if("pay".equalsIgnoreCase(action)){
            payWay = getIntent().getStringExtra("payWay");
        }
        // Without a URL the screen closes at once with no result set.
        if (TextUtils.isEmpty(mUrl)) {
            YDLogger.user("pay web's mUrl is null!!!");
            finish();
            return;
        }
        webView = (WebView) findViewById(ResUtils.getId("contenter"));
        closeButton = (Button) findViewById(ResUtils.getId("btn_close"));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by the button sets no result, so the caller gets the platform default
                // code.
                finish();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true); // Js功能的开与关
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 应用可以有缓存
        /**
         * WebViewClient 这个辅助类，让网页跳转在当前页面加载
         */
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //加载支付完成地址出错时，视为支付完成
                if (failingUrl.contains("ydpay.finish")) {
                    setResult(RESULT_PAY_FINISH);
                    finish();
                } else {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Activity context = YdWebPayActivity.this;
                // Payment-app schemes open an external app through ACTION_VIEW; if none can be
                // started, RESULT_PAY_FAIL is set and the screen closes.
                if (url.startsWith("alipays:") || url.startsWith("ydpay_alipay") || url.startsWith("weixin://wap/pay")) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } catch (Exception e) {
                        setResult(RESULT_PAY_FAIL);
                        finish();
                        return true;
                    }
                }
                if (url.startsWith("intent://")) {
                    try {
                        // Adding BROWSABLE and clearing component and selector leaves the target
                        // to be resolved by intent matching rather than a named component.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        context.startActivity(intent);
                    } catch (URISyntaxException e) {
                        // A malformed intent URL is only printed and falls through to the checks
                        // below.
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        setResult(RESULT_PAY_FAIL);
                        finish();
                        return true;
                    }
                }
                //舒宇付H5关闭页面时带上此参数
                //200：支付成功 203：支付取消
                if (url != null && payWay != null && payWay.equalsIgnoreCase("W") &&
                        url.contains("shuyufuCloseFlag=1")) {
                    // Reached only for payWay "W" with shuyufuCloseFlag=1; any other resultCode
                    // falls through to the finish checks.
                    if (url.contains("resultCode=200")) {// 支付成功
                        setResult(RESULT_PAY_FINISH);
                        finish();
                        return true;
                    } else if (url.contains("resultCode=203")) {// 支付取消
                        setResult(RESULT_PAY_CANCEL);
                        finish();
                        return true;
                    }
                }

                // For payWay other than Z or B, any URL containing "ydpay.finish" ends the
                // payment; for Z and B only URLs starting with the exact finish host do.
                if(!"Z".equalsIgnoreCase(payWay) && !"B".equalsIgnoreCase(payWay)){
                    if (url.contains("ydpay.finish")) {
                        setResult(RESULT_PAY_FINISH);
                        finish();
                        return true;
                    }
                } else if (url.startsWith("https://ydpay.finish.com")) {
                    setResult(RESULT_PAY_FINISH);
                    finish();
                    return true;
                }
                // Only http(s) links are loaded here, with the current page as Referer; other URLs
                // are dropped because the method returns true.
                if (url.startsWith("http") || url.startsWith("https")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", view.getUrl());
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.setVerticalScrollBarEnabled(true); // 显示垂直滚动条
        webView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        // Back press reports a cancel before the default handling closes the screen.
        setResult(RESULT_PAY_CANCEL);
        super.onBackPressed();
    }
}
