// Stand-in for the pay SDK's checkout screen (a billing service, not rebuilt here): it records the
// order for a later result query, opens the web pay page and reports that page's result.
package com.bravitor.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bravitor.account.util.PreferenceConstants;
import com.bravitor.account.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class YdCheckoutActivity extends Activity {
    private static final int REQUEST_WEB_PAY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent extras = getIntent();
        String orderId = extras.getStringExtra("orderId");
        try {
            JSONObject orders = new JSONObject(PreferenceUtils.getPrefString(PreferenceConstants.PAY_ORDER, "{}"));
            PreferenceUtils.setPrefString(PreferenceConstants.PAY_ORDER, orders.put(orderId, orderId).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Uri.Builder url = Uri.parse(AppConfig.ACTION_SUBMITORDER).buildUpon()
                .appendQueryParameter("appId", YdPay.APPID);
        for (String key : new String[]{"orderId", "orderName", "userId", "productNo", "userpara"}) {
            if (extras.hasExtra(key)) {
                url.appendQueryParameter(key, extras.getStringExtra(key));
            }
        }
        url.appendQueryParameter("price", String.valueOf(extras.getIntExtra("price", 0)));
        Intent pay = new Intent(this, YdWebPayActivity.class);
        pay.putExtra("action", "pay");
        pay.putExtra("payWay", "W");
        pay.putExtra("url", url.build().toString());
        startActivityForResult(pay, REQUEST_WEB_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == YdWebPayActivity.RESULT_PAY_FINISH) {
            YdPay.getInstance().onPayResult(resultCode, "支付完成");
        } else if (resultCode == YdWebPayActivity.RESULT_PAY_CANCEL) {
            YdPay.getInstance().onPayResult(resultCode, "支付取消");
        } else {
            YdPay.getInstance().onPayResult(YdWebPayActivity.RESULT_PAY_FAIL, "支付失败");
        }
        finish();
    }
}
