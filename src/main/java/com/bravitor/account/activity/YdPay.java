/*
 * Singleton entry point of the payment SDK: initChannel stores the app id and key, prepares
 * preferences and the channel id, then initSDK starts the Tracking and AppLog analytics, reports
 * first-time device activation and replays pending order queries. pay checks the init state and
 * order fields, then starts YdCheckoutActivity with the order as intent extras and keeps the
 * caller's listener so onPayResult can forward the outcome later. Orders saved under the
 * "pay_order" preference are queried by queryPayResult, and glWXHandler hands the first returned
 * order to dealWithPayResult, which reports successful purchases to both analytics libraries.
 * State is shared through the static APPID, DEVELOPER_KEY and isInitSucc fields and
 * PreferenceUtils, so initChannel must run before any other call.
 */
package com.bravitor.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.reyun.tracking.sdk.Tracking;
import com.bravitor.account.YDAccount;
import com.bravitor.account.YDApplication;
import com.bravitor.account.listener.OnYdPayListener;
import com.bravitor.account.net.HttpResponseHandler;
import com.bravitor.account.net.YdPayHttpUsage;
import com.bravitor.account.util.AppUtils;
import com.bravitor.account.util.DeviceUtils;
import com.bravitor.account.util.MutilChannelPackageUtils;
import com.bravitor.account.util.PackageUtils;
import com.bravitor.account.util.PreferenceUtils;
import com.bravitor.account.util.YDLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class YdPay {
    /**
     * Meta-data key read through AppUtils.getStringMetaData, used as the Tracking key only when
     * YDAccount.reYunAppKey is empty or "1".
     */
    private static final String REYUN_APPID = "REYUN_APPID";
    /**
     * Meta-data key whose int value, turned into a string, becomes the app id passed to the AppLog
     * InitConfig.
     */
    public static final String TOUTIAO_APPID = "TOUTIAO_APPID";
    /**
     * Read only for logging in initSDK; it is not passed to InitConfig.
     */
    public static final String TOUTIAO_APPNAME = "TOUTIAO_APPNAME";
    /**
     * 支付结果广播标识
     */
    public static final String PAY_RESULT_ACTION = "com.bravitor.account.activity.YdCheckoutActivity.action";
    /**
     * 唯一实例对象
     */
    private static YdPay payObj;
    /**
     * APPID
     */
    public static String APPID = "";
    /**
     * 接口请求密钥
     */
    public static String DEVELOPER_KEY = "";
    /**
     * SDK初始化是否成功标识
     */
    public static boolean isInitSucc = false;

    /**
     * Replaced only by a non-null listener from pay, so a later pay call without a listener keeps
     * notifying the previous one.
     */
    private OnYdPayListener payListener;
    /**
     * Set only by initChannel with valid arguments; channel lookups, meta-data reads and
     * getExtInfo all rely on it, so they need initChannel first.
     */
    private Context mContext;
    /**
     * Time in milliseconds of the last accepted pay call; it is not updated by rejected calls.
     */
    private long lastClickTime = 0;

    /**
     * 静态构造函数
     *
     * @return YdPay实例
     */
    public static YdPay getInstance() {
        // Created on the first call; later calls return the same object and its state.
        if (payObj == null) {
            payObj = new YdPay();
        }
        return payObj;
    }

    private void setLocalChannelId() {
        // An empty channel from the meta-data falls back to "yd"; the result goes to the
        // "channelId" preference, so PreferenceUtils must already be initialized.
        String sdkChannelId = MutilChannelPackageUtils.getChannelFromMeta(mContext);
        if (sdkChannelId.isEmpty()) {
            sdkChannelId = "yd";
        }
        PreferenceUtils.setPrefString("channelId", sdkChannelId);
    }

    public void initChannel(Context ctx, String appId, String openKey) {
        // All three arguments must be present; otherwise nothing is stored and only an error is
        // logged, so APPID stays empty and checkSdkInit later rejects pay.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(openKey) && ctx != null) {
            mContext = ctx;
            APPID = appId;
            DEVELOPER_KEY = openKey;
            // Preferences must be ready before setLocalChannelId and initSDK, which both read or
            // write them.
            PreferenceUtils.initPreferenceUtils(mContext);
            DeviceUtils.saveUa(mContext);
            setLocalChannelId();
            initSDK();
        } else {
            Log.e("hz", "支付SDK初始化失败，请检测传入参数是否为空");
        }

    }

    /**
     * 初始化统计SDK并上报设备激活
     */
    public void initSDK() {
        // The channel id is read once here and given to both analytics libraries.
        String sdkChannelId = getChannelInfo();
        YDLogger.traceLogging();
        // An empty reYunAppKey or the value "1" takes the Tracking key from meta-data; any other
        // value is used directly. Both branches pass YDApplication.ydApplication rather than
        // mContext.
        if (TextUtils.isEmpty(YDAccount.reYunAppKey) || YDAccount.reYunAppKey.equals("1")) {
            Tracking.initWithKeyAndChannelId(YDApplication.ydApplication, AppUtils.getStringMetaData(mContext, REYUN_APPID), sdkChannelId);
            Tracking.setDebugMode(true);
            Log.e("hz", "initReYunData:reYunAppId = " + AppUtils.getStringMetaData(mContext, REYUN_APPID) + "  channel = " + sdkChannelId);
        } else {
            Tracking.initWithKeyAndChannelId(YDApplication.ydApplication, YDAccount.reYunAppKey, sdkChannelId);
            Tracking.setDebugMode(true);
            Log.e("hz", "reYunAppKey : " + YDAccount.reYunAppKey);
            Log.e("hz", "reYunAppKey channeId: " + sdkChannelId);
        }

        // The int meta-data is made a string by concatenation with an empty string; a value of 123
        // gives "123".
        InitConfig config = new InitConfig("" + AppUtils.getIntMetaData(mContext, TOUTIAO_APPID), sdkChannelId);
        config.setUriConfig(0);
        config.setLogger(new ILogger() {
            @Override
            public void log(String s, Throwable throwable) {
                Log.e("hz", "toutiao:" + s, throwable);
            }
        });
        config.setEnablePlay(true);
        config.setAbEnable(true);
        config.setAutoStart(true);
        // AppLog is started with the application object, like Tracking, rather than the context
        // given to initChannel.
        AppLog.init(YDApplication.ydApplication, config);
        Log.e("hz", "initTouTiaoData:touTiaoAppId = " + AppUtils.getIntMetaData(mContext, TOUTIAO_APPID) + "  channel = " + sdkChannelId);
        Log.e("hz", "initTouTiaoData:touTiaoAppName = " + AppUtils.getStringMetaData(mContext, TOUTIAO_APPNAME));
        // The observer only logs the OAID once AppLog has loaded it.
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {
                Log.e("hz", "TouTiao oaid = " + oaid.id);
            }
        });
        try {
            // Activation is sent only while "is_device_active" is false; initSDKListener sets that
            // flag on any successful response, so a failed request is repeated on the next
            // initSDK.
            boolean isActive = PreferenceUtils.getPrefBoolean("is_device_active", false);
            if (!isActive) {
                YdPayHttpUsage.initSDK(APPID, DEVELOPER_KEY, initSDKListener);
                // The activation date is recorded when the request is sent, not when it succeeds.
                setActiveTime();
            }
            // isInitSucc is set true whether or not the activation request was needed; an
            // exception while starting the request sets it false instead.
            isInitSucc = true;
        } catch (Exception e) {
            isInitSucc = false;
            e.printStackTrace();
        }
        // VERSION_CODES.P is API level 28; older systems skip the reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0
            //关闭隐藏API警告弹窗
            closeAndroidPDialog();
        }
        // Pending orders left from earlier sessions are queried on every init.
        queryPayResult();
    }

    /**
     * 获取扩展信息
     *
     * @return 扩展信息
     */
    public String getExtInfo() {
        // Delegates to PackageUtils.buildExt with the context stored by initChannel.
        return PackageUtils.buildExt(mContext);
    }

    /**
     * 获取渠道ID
     *
     * @return 渠道ID
     */
    public String getChannelInfo() {
        return PackageUtils.getCHANNELID(mContext);
    }

    /**
     * 外部支付结果回调
     *
     * @param statusCode 支付结果
     * @param message    支付信息
     */
    public void onPayResult(int statusCode, String message) {
        // With no listener ever registered by pay, the result is dropped.
        if (payListener != null) {
            payListener.onPayResult(statusCode, message);
        }
    }

    /**
     * @param ctx        Context环境
     * @param orderId    订单号
     * @param orderName  订单名称
     * @param userId     用户id
     * @param productNo  商品id
     * @param price      价格
     * @param userpara   用户附加参数
     * @param payTitle   支付标题
     * @param pListener  支付结果回调监听
     */
    public void pay(Context ctx, String orderId, String orderName, String userId, String productNo, int price, String userpara, String payTitle, OnYdPayListener pListener) {
        // Checks run in order: init state, then arguments, then the 200 ms debounce; every
        // rejection only logs and returns without calling the listener.
        boolean isInit = checkSdkInit();
        if (!isInit) {
            Log.e("hz", "YdPay.pay接口调用失败，请首先调用初始化.");
            return;
        }
        boolean checked = checkExtra(orderId, orderName, userId, productNo, price);
        if (!checked) {
            Log.e("hz", "YdPay.pay接口调用失败，请检测传入参数.");
            return;
        }
        long curClickTime = System.currentTimeMillis();
        // Repeated taps are measured from the last accepted call: after one accepted at 900 ms, a
        // call at 1000 ms (gap 100) is ignored and one at 1101 ms (gap 201) goes through.
        if (curClickTime - lastClickTime > 200) {
            lastClickTime = curClickTime;
            if (pListener != null) {
                payListener = pListener;
            }
            // The checkout screen reads the order from these extras; userpara is added only when
            // non-empty.
            Intent intent = new Intent(ctx, YdCheckoutActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderName", orderName);
            intent.putExtra("productNo", productNo);
            intent.putExtra("price", price);
            if (!TextUtils.isEmpty(userpara)) {
                intent.putExtra("userpara", userpara);
            }
            ctx.startActivity(intent);
        }
    }

    /**
     * 检测初始化APPID 接口请求密钥 与设备包名MD5
     * @return 是否符合规定
     */
    public static boolean checkSdkInit() {
        // Returns false at the first failing condition and logs which one; isInitSucc is set by
        // initSDK and by the activation response handler.
        if (TextUtils.isEmpty(APPID)) {
            Log.e("hz", "YdPay.pay接口调用失败，请检查APPID.");
            return false;
        }
        if (TextUtils.isEmpty(DEVELOPER_KEY)) {
            Log.e("hz", "YdPay.pay接口调用失败，请检查OPENKEY.");
            return false;
        }
        if (!isInitSucc) {
            Log.e("hz", "YdPay.pay接口调用失败，请检查包签名的MD5值是否在后台配置.");
            return false;
        }
        return true;
    }

    /**
     * 判断传入参数是否符合规定
     * @param orderId    订单号
     * @param orderName  订单名称
     * @param userId     用户id
     * @param productNo  商品id
     * @return 是否符合规定
     */
    private static boolean checkExtra(String orderId, String orderName, String userId, String productNo) {
        // Same field checks as the five-argument version, without the price rule.
        if (TextUtils.isEmpty(orderId)) {
            Log.e("hz", "YdPay.pay接口调用失败，请检测传入参数(orderId).");
            return false;
        }
        if (TextUtils.isEmpty(orderName)) {
            Log.e("hz", "YdPay.pay接口调用失败，请检测传入参数(orderName).");
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            Log.e("hz", "YdPay.pay接口调用失败，请检测传入参数(userId).");
            return false;
        }
        if (TextUtils.isEmpty(productNo)) {
            Log.e("hz", "YdPay.pay接口调用失败，请检测传入参数(productNo).");
            return false;
        }
        return true;
    }

    /**
     * @param orderId    订单号
     * @param orderName  订单名称
     * @param userId     用户id
     * @param productNo  商品id
     * @param price      价格
     * @return 是否符合规定
     */
    private static boolean checkExtra(String orderId, String orderName, String userId, String productNo, int price) {
        if (TextUtils.isEmpty(orderId)) {
            Log.e("hz", "YdPay.pay接口调用失败，请检测传入参数(orderId).");
            return false;
        }
        if (TextUtils.isEmpty(orderName)) {
            Log.e("hz", "YdPay.pay接口调用失败，请检测传入参数(orderName).");
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            Log.e("hz", "YdPay.pay接口调用失败，请检测传入参数(userId).");
            return false;
        }
        if (TextUtils.isEmpty(productNo)) {
            Log.e("hz", "YdPay.pay接口调用失败，请检测传入参数(productNo).");
            return false;
        }
        // Zero or negative prices are rejected; any positive int passes.
        if (price <= 0) {
            Log.e("hz", "YdPay.pay接口调用失败，请检测传入参数(price).");
            return false;
        }
        return true;
    }

    /**
     * 更高Android系统版本安卓9.0关闭弹窗提示
     */
    private void closeAndroidPDialog() {
        // The first block only looks up a hidden constructor and makes it accessible; its failure
        // is printed and ignored so the second block still runs.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sets mHiddenApiWarningShown to true on the current ActivityThread object, so the
            // framework treats the hidden-API warning as already shown; any reflection failure is
            // printed and ignored.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向后台发送创建角色信息
     * @param uid 用户Id
     * @param zoneId 服务器Id
     * @param roleId 角色Id
     */
    public void createRole(String uid, String zoneId, String roleId) {
        // Uses the static APPID and DEVELOPER_KEY, so initChannel must have run; the response is
        // only logged by createRoleListener.
        YdPayHttpUsage.onEventCreateRole(APPID, DEVELOPER_KEY, uid, zoneId, roleId, createRoleListener);
    }

    /**
     * 遍历本地存储的订单号，逐个移除并向后台查询支付结果
     */
    public void queryPayResult() {
        // The "pay_order" preference holds a JSON object whose keys are order numbers; the default
        // "{}" gives no iterations.
        String PayOrderInfo = PreferenceUtils.getPrefString("pay_order", "{}");
        try {
            if (!TextUtils.isEmpty(PayOrderInfo)) {
                // The loop walks a parsed copy, so removing keys from the stored preference does
                // not disturb the iteration.
                JSONObject OrderInfo = new JSONObject(PayOrderInfo);
                for (Iterator<String> iter = OrderInfo.keys(); iter.hasNext(); ) {
                    String outTradeNo = iter.next();
                    // Each key is removed before its query is sent, so this loop queries a stored
                    // order only once, even when the request fails.
                    PreferenceUtils.removeJsonKey("pay_order", outTradeNo);
                    YdPayHttpUsage.orderResultQuery(YdPay.APPID, YdPay.DEVELOPER_KEY, outTradeNo, glWXHandler);
                }
            }
        } catch (Exception e) {
            // Malformed JSON ends the loop; keys already handled stay removed.
            Log.e("hz", "queryPayResult error:" + e);
        }
    }

    public void dealWithPayResult(JSONObject jsonData) {
        // optInt and optString give 0 and an empty string for missing fields, so an order without
        // a status is skipped.
        int status = jsonData.optInt("status");
        String outTradeNo = jsonData.optString("outTradeNo");
        int amount = jsonData.optInt("amount");
        // Only status 1 is reported. With amount 648, AppLog gets the int cast of 6.48, which is
        // 6, while Tracking gets 6.48 as a float.
        if (status == 1) {
            // 上报支付成功事件，金额由分换算为元
            GameReportHelper.onEventPurchase("gift", "元宝", "008",
                    1, "wechat", "¥", true, (int) (amount * 0.01));
            Tracking.setPayment(outTradeNo, "weixinpay", "CNY", (float) (amount * 0.01));
            Log.e("hz", "Tracking.setPayment price = " + (float) (amount * 0.01));
        }
    }

    /**
     * 判断当前日期是否与记录的激活日期为同一天
     */
    public boolean compareDate() {
        // Month is shifted to 1..12 to match what setActiveTime stores; the zero defaults mean no
        // date was ever saved, which yields false.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int previous_year = PreferenceUtils.getPrefInt("year", 0);
        int previous_month = PreferenceUtils.getPrefInt("month", 0);
        int previous_day = PreferenceUtils.getPrefInt("day", 0);
        return previous_year != 0
                && previous_month != 0
                && previous_day != 0
                && previous_year == year
                && previous_month == month
                && previous_day == day;
    }

    //记录设备激活日期
    private void setActiveTime() {
        // Saved as separate year, month (1..12) and day preferences, which compareDate reads back.
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        PreferenceUtils.setPrefInt("year", y);
        PreferenceUtils.setPrefInt("month", m);
        PreferenceUtils.setPrefInt("day", d);
    }



    // 初始化SDK请求成功与否标识处理
    private HttpResponseHandler initSDKListener = new HttpResponseHandler(Looper.getMainLooper()) {
        @Override
        public void onStart() {
        }

        /**
         * 成功的响应
         * @param response
         */
        @Override
        public void onSuccess(String response) {
            // The device-active flag is set before parsing, so activation is not sent again even
            // when the body is not JSON or reports a non-200 status.
            Log.e("hz", "response:" + response);
            PreferenceUtils.setPrefBoolean("is_device_active", true);
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.getInt("statusCode") == 200) {
                    isInitSucc = true;
                } else {
                    isInitSucc = true;
                    obj.getString("statusInfo");
                }
            } catch (Exception e) {
                Log.e("hz", "Bravitor Pay initSDK failure, caused by " + (e != null ? e.getMessage() : ""));
            }
        }

        @Override
        public void onFailure(int errorCode) {
            // A failure leaves "is_device_active" false, so the next initSDK sends activation
            // again.
            Log.e("hz", "Bravitor Pay initSDK onFailure errorCode:" + errorCode);
        }
    };

    // 创建角色上报结果处理，不改变设备激活标识
    private HttpResponseHandler createRoleListener = new HttpResponseHandler(Looper.getMainLooper()) {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String response) {
            Log.e("hz", "createRole response:" + response);
        }

        @Override
        public void onFailure(int errorCode) {
            Log.e("hz", "createRole onFailure errorCode:" + errorCode);
        }
    };

    // 渠道号请求结果处理
    private HttpResponseHandler channelListener = new HttpResponseHandler(Looper.getMainLooper()) {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String response) {
            // A 200 status with a non-empty content.channelId stores that id; any other status or
            // an empty id falls back to setLocalChannelId. initSDK then runs in every parsed or
            // failed-parse path.
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.getInt("statusCode") == 200) {
                    JSONObject content = obj.getJSONObject("content");
                    String channelId = content.getString("channelId");
                    if (!TextUtils.isEmpty(channelId)) {
                        Log.e("hz", "channelId:" + channelId);
                        PreferenceUtils.setPrefString("channelId", channelId);
                    } else {
                        setLocalChannelId();
                    }
                } else {
                    setLocalChannelId();
                }
                initSDK();
            } catch (Exception e) {
                initSDK();
                Log.e("hz", "Bravitor Pay initSDK failure, caused by " + (e != null ? e.getMessage() : ""));
            }
        }

        @Override
        public void onFailure(int errorCode) {
            // A transport failure neither stores a channel nor calls initSDK.
            Log.e("hz", "Bravitor Pay initSDK onFailure errorCode:" + errorCode);
        }
    };

    /**
     * 订单支付结果查询回调，取到订单信息后交给dealWithPayResult()处理
     */
    final HttpResponseHandler glWXHandler = new HttpResponseHandler(Looper.getMainLooper()) {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String response) {
            Log.e("hz", "glWXHandler response : " + response);
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.getInt("statusCode") == 200) { // 接口订单信息返回成功
                    JSONArray jArray = obj.getJSONArray("orders");
                    // An empty orders array is ignored without logging.
                    if (jArray.length() > 0) {  // 取第一条订单处理
                        JSONObject jsonData = jArray.getJSONObject(0);
                        dealWithPayResult(jsonData);
                    }
                } else {
                    Log.e("hz", "GL WX Query Pay Result Failure!");
                }
            } catch (Exception e) {
                Log.e("hz", "GL WX Query Pay Result Failure!");
            }
        }

        @Override
        public void onFailure(int errorCode) {
            // Transport failures are only logged; the order was already removed from "pay_order"
            // by queryPayResult.
            Log.e("hz", "glWXHandler onFailure errorCode:" + errorCode);
        }
    };
}
