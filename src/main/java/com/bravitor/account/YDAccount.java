/*
 * Acts as a process-wide singleton facade that a game calls to initialise the channel, log in,
 * pay, report role creation and exit. It forwards each call to LoginSDKActivity or YdPay and
 * relays their outcomes back through one YDCallBack. init must run first, because it stores the
 * activity, app id, open key and callback in static fields that later calls read. Initialisation
 * either proceeds at once or waits for a READ_PHONE_STATE permission request with code 205, whose
 * answer arrives through onRequestPermissionsResult. A successful login records the user id that
 * submitExtraData later passes along when a role is created.
 */
package com.bravitor.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.reyun.tracking.sdk.Tracking;
import com.bravitor.account.activity.LoginSDKActivity;
import com.bravitor.account.activity.YdPay;
import com.bravitor.account.listener.OnYdPayListener;
import com.bravitor.account.listener.YDAccountCallback;
import com.bravitor.account.listener.YDAccountModel;
import com.bravitor.account.listener.YDAccountSwitchCallback;
import com.bravitor.account.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class YDAccount {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static YDAccount instance = null;

    /**
     * Receives every result this class reports and is set by init. Most callers use it without a
     * null check, so init must come before login, pay, logout or goRealName.
     */
    public static YDCallBack mYDCallBack;
    /**
     * Set from the uid of the last successful login and null until then; createRole reports
     * receive it as it is.
     */
    public String curYdUserId;
    public static String ydOpenKey;
    public static Activity ydActivity;
    public static String ydAppId;
    public PackageManager packageManager;
    public String packageName;
    /**
     * Set once the permission path has initialised the channel, so a repeated result with code 205
     * only re-sends the init callback.
     */
    public static boolean isGetPre=false;

    //reyun
    public static String reYunAppKey;

    private YDAccount() {
    }

    public static YDAccount getInstance() {
        if (instance == null)
            instance = new YDAccount();
        return instance;
    }

    public void onStart() {
    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onRestart() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("hz","permissions requestCode = "+requestCode);
        // 205 matches the request code used by initSDK. grantResults is never inspected, so the
        // channel is initialised and success is reported whether the permission was granted or
        // denied.
        if(requestCode==205){
            if (!isGetPre) {
                isGetPre=true;
                YdPay.getInstance().initChannel(ydActivity, ydAppId, ydOpenKey);
            }
            if (mYDCallBack != null) {
                mYDCallBack.onInitResult("init success");
            }
        }
    }

    /**
     * Shows the confirmation dialog only if init has stored an activity; otherwise it does
     * nothing.
     */
    public void exit() {
        if (ydActivity != null) {
            exitDialog();
        }
    }

    public String getChannelInfo() {
        return "yd";
    }

    /**
     * Expects a JSON string, and only a type equal to createRole triggers a report using zoneid
     * and roleid. Example: {type:createRole, zoneid:1, roleid:9} calls createRole(curYdUserId,
     * "1", "9"). A missing key or malformed text throws JSONException, which is printed and
     * swallowed, so nothing is reported.
     */
    public void submitExtraData(String userInfo) {
        Log.e("hz", "submit userInfo success :" + userInfo);
        try {
            JSONObject contentObj = new JSONObject(userInfo);
            if (contentObj.getString("type").equals("createRole"))
                YdPay.getInstance().createRole(curYdUserId, contentObj.getString("zoneid"), contentObj.getString("roleid"));
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Must be called before any other method. It stores the arguments in shared static fields and
     * takes the package manager and name from the activity for the permission check. It then runs
     * initSDK and registers a switch-user hook that reports onSwitchAccount.
     */
    public void init(Activity activity, String appId, String openKey,YDCallBack ydCallBack) {
        mYDCallBack=ydCallBack;
        ydActivity = activity;
        ydAppId = appId;
        ydOpenKey = openKey;
        // initSDK reads these two fields, so they must be set before it runs.
        packageManager = ydActivity.getPackageManager();
        packageName = ydActivity.getPackageName();
        initSDK();
        LoginSDKActivity.registerSwitchUserCallback(new YDAccountSwitchCallback() {
            @Override
            public void callback(YDAccountModel curAccountInfo) {
                mYDCallBack.onSwitchAccount();
            }
        });
    }

    /**
     * There are three outcomes. If the permission is already granted, or it is not granted but the
     * saved is_device_active flag is true, the channel is initialised at once and success is
     * reported. Otherwise a permission request is made and initialisation waits for
     * onRequestPermissionsResult.
     */
    public void initSDK() {
        int per = packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, packageName);
        if (PackageManager.PERMISSION_GRANTED != per) {
            // Preferences must be initialised with the activity before the flag can be read; a
            // missing flag defaults to false, which leads to the permission request.
            PreferenceUtils.initPreferenceUtils(ydActivity);
            if (!PreferenceUtils.getPrefBoolean("is_device_active", false)) {
                ActivityCompat.requestPermissions(ydActivity,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        205);
                Log.e("hz", "npp:");
            } else {
                YdPay.getInstance().initChannel(ydActivity, ydAppId, ydOpenKey);
                mYDCallBack.onInitResult("init success");
                Log.e("hz", "nopp:init");
            }

        } else {
            YdPay.getInstance().initChannel(ydActivity, ydAppId, ydOpenKey);
            mYDCallBack.onInitResult("init success");
            Log.e("hz", "hpp:");
        }
    }

    /**
     * Stores the key in a static field and logs it.
     */
    public void initReYun(Activity activity,String reYunId){
        reYunAppKey=reYunId;
        Log.e("hz","reYunAppKey: "+reYunAppKey);
    }

    public void initDataEye(Activity activity,String dataEyeId){

    }

    public void initTouTiaoData(Activity activity,int touTiaoId){

    }

    /**
     * Only the onResult callback forwards anything, passing its content to onAuthenticationInfo;
     * success, cancel and error produce no report.
     */
    public void goRealName(Activity activity){
        LoginSDKActivity.realNameAuthentication(activity, new YDAccountCallback() {
            @Override
            public void onSuccess(int type, YDAccountModel account) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int type, int errorCode, String errorMsg) {

            }

            @Override
            public void onResult(String content) {
                mYDCallBack.onAuthenticationInfo(content);
            }
        });
    }

    public void login(Activity activity) {
        // Every outcome reaches onLoginResult as a JSON string. Success carries uid, key (the
        // account name), birthday, authState, openId fixed to yd, and token. Cancel carries code
        // 100, and error carries the SDK's error code and message.
        LoginSDKActivity.login(activity, ydAppId, ydOpenKey, new YDAccountCallback() {
            @Override
            public void onSuccess(int type, YDAccountModel ydAccountModel) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("uid", ydAccountModel.uid);
                    obj.put("key", ydAccountModel.accountName);
                    obj.put("birthday", ydAccountModel.birthday);
                    obj.put("authState",ydAccountModel.authState);
                    obj.put("openId", "yd");
                    obj.put("token", ydAccountModel.getToken());
                    // This runs after the puts, so if any put throws, the user id is not updated,
                    // yet the partial object is still sent.
                    curYdUserId = ydAccountModel.uid;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mYDCallBack.onLoginResult(obj.toString());
            }

            @Override
            public void onCancel() {
                JSONObject obj=new JSONObject();
                try {
                    obj.put("code",100);
                    obj.put("msg","cancel login");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mYDCallBack.onLoginResult(obj.toString());
            }

            @Override
            public void onError(int type, int errorCode, String errorMsg) {
                JSONObject obj=new JSONObject();
                try {
                    obj.put("code",errorCode);
                    obj.put("msg",errorMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mYDCallBack.onLoginResult(obj.toString());
            }

            @Override
            public void onResult(String content) {
                mYDCallBack.onAuthenticationInfo(content);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginSDKActivity.gameActivityResult(requestCode, resultCode, data);
    }

    public void onPause(Activity activity) {
        LoginSDKActivity.pause(activity);
    }

    public void onResume(Activity activity) {
        LoginSDKActivity.resume(activity);
    }

    /**
     * After logout the game is told to switch accounts through the same callback used by the
     * switch-user hook.
     */
    public void logout(Activity activity) {
        LoginSDKActivity.logout(activity);
        mYDCallBack.onSwitchAccount();
    }

    public boolean bindGameUserId(final String elseUserId) {
        return LoginSDKActivity.bindGameUserId(elseUserId);
    }

    /**
     * The price goes through unchanged as an int. Only the message of the pay result is forwarded;
     * the status code is not passed on.
     */
    public void pay(Context ctx, String orderId, String orderName, String userId, String productNo, int price, String userpara, String payTitle) {
        YdPay.getInstance().pay(ctx, orderId, orderName, userId, productNo, price, userpara, payTitle, new OnYdPayListener() {
            @Override
            public void onPayResult(int statusCode, String message) {
                            mYDCallBack.onPayResult(message);
                        }
        });
    }

    /**
     * Builds a two-button dialog on the stored activity. The positive button shuts down tracking,
     * finishes the activity and kills the process, while the negative button only closes the
     * dialog.
     */
    public void  exitDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ydActivity);
        alertDialog.setTitle("是否退出游戏");//大标题
        alertDialog.setMessage("大佬再玩一会吧 ~~~");//内容

        //监听
        alertDialog.setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tracking is shut down first, since nothing runs after killProcess.
                Tracking.exitSdk();
                ydActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        alertDialog.setNegativeButton("再玩一会", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();//显示
    }
}
