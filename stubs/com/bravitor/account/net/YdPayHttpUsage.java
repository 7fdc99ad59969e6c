// Stand-in for the pay SDK's backend (a billing service, not rebuilt here): each call answers
// through the handler's looper with a JSON built from its arguments. Orders are unpaid unless a
// test marks one paid with markPaid.
package com.bravitor.account.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YdPayHttpUsage {
    private static final Map<String, Integer> paidOrders = new HashMap<String, Integer>();

    /** For tests only: the backend then answers that this order was paid with this amount (in fen). */
    public static void markPaid(String outTradeNo, int amount) {
        paidOrders.put(outTradeNo, amount);
    }

    public static void initSDK(String appId, String key, HttpResponseHandler handler) {
        answer(appId, key, new JSONObject(), handler);
    }

    public static void onEventCreateRole(String appId, String key, String uid, String zoneId, String roleId,
                                         HttpResponseHandler handler) {
        try {
            answer(appId, key, new JSONObject().put("uid", uid).put("zoneId", zoneId).put("roleId", roleId), handler);
        } catch (JSONException e) {
            handler.onFailure(-1);
        }
    }

    public static void orderResultQuery(String appId, String key, String outTradeNo, HttpResponseHandler handler) {
        Integer amount = paidOrders.get(outTradeNo);
        try {
            JSONObject order = new JSONObject().put("outTradeNo", outTradeNo)
                    .put("status", amount == null ? 0 : 1).put("amount", amount == null ? 0 : amount);
            answer(appId, key, new JSONObject().put("orders", new JSONArray().put(order)), handler);
        } catch (JSONException e) {
            handler.onFailure(-1);
        }
    }

    private static void answer(String appId, String key, final JSONObject body, final HttpResponseHandler handler) {
        try {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(key)) {
                body.put("statusCode", 400).put("statusInfo", "appId and key are required");
            } else {
                body.put("statusCode", 200).put("appId", appId);
            }
        } catch (JSONException e) {
            handler.onFailure(-1);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
                handler.onSuccess(body.toString());
            }
        });
    }
}
