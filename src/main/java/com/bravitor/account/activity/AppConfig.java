/*
 * Holds fixed settings for the login and payment SDK: server endpoints, a text encoding, handler
 * message codes, a request code and some mutable debug fields. Most endpoint constants are built
 * by appending a path to APP_HOST or BASE_URL, so changing a host moves every endpoint derived
 * from it. The two user-centre templates are format strings whose placeholders take, in order, two
 * strings, an integer and a string.
 */
package com.bravitor.account.activity;

public class AppConfig {
    // 是否是调试模式
    public static boolean mIsDebug = false;
    public static final String PACKAGE_NAME = "com.bravitor.pay";
    // 支付结果回调Activity中支付完成后定向的网址
    public static final String PAY_FINISH_RETURN_URL_SCHEME = "https://pay-finish.example";

    // 等待支付完成的时间
    public static final long WAIT_FOR_PAY_TIME = 200;

    // 服务器地址
    public static final String BASE_URL = "https://pay.sdk.example/";
    // 生产服务器
    public static final String LOGIN_BASE_URL = "https://user.sdk.example/usr/login.do";// 登录接口地址
    public static final String REGIST_BASE_URL = "https://user.sdk.example/usr/regist.do";// 注册接口地址
    public static final String REGIST_ONE_BASE_URL = "https://user.sdk.example/usr/registOne.do";// 一步注册接口地址
    /**
     * The placeholders are, in order, userName %s, appID %s, autoLogin %d and openKey %s. Passing
     * a string for autoLogin makes String.format throw IllegalFormatConversionException.
     */
    public static final String USER_CENTER_HOME_URL_FOR_SIMPLIFIED = "https://user.sdk.example/" +
            "center/v4/index.html?userName=%s&appID=%s&platform=android&autoLogin=%d&openKey=%s";// 新版简约风格用户中心地址
    /**
     * Uses the same four placeholders as the template above, with a page parameter appended. The
     * pieces are joined at compile time into one constant.
     */
    public static final String USER_CENTER_BIND_PHONE_URL_FOR_SIMPLIFIED = "https://user" +
            ".sdk.example/" +
            "center/v4/index.html?userName=%s&appID=%s&platform=android&autoLogin=%d&openKey=" +
            "%s&page=Bindtel";// 新版简约风格绑定手机地址
    /**
     * Must stay a charset name that Java's encoding methods accept.
     */
    public static final String ENCODE = "UTF-8";// http通信编码
    public static final String RESET_PASSWD_BASE_URL = "https://user.sdk.example/usr/resetPasswd.do";// 找回密码接口地址
    public static final String SEND_VERITY_BASE_URL = "https://user.sdk.example/common/sendVerifyCode.do";

    public final static String SdkVersion = "2.7.31";// sdk版本号
    public static final String APP_HOST = "https://user.sdk.example/";


    /**
     * Built from APP_HOST, while DEVICE_ACTIVE_URL and the first three payment actions use
     * BASE_URL, so the two hosts can change independently.
     */
    public static final String CREATE_ROLE = AppConfig.APP_HOST + "api/v3/device/log/role";//角色创建上报
    public static final String DEVICE_ACTIVE_URL = AppConfig.BASE_URL + "pay/initalVerify.do";// sdk激活接口地址
    public static final String BIND_GAME_USERID_URL = AppConfig.APP_HOST + "usr/bindGame.do";// 绑定游戏平台用户与聚合支付游戏用户之间关系接口地址
    public static final String SUBMIT_INFO_URL = AppConfig.APP_HOST + "api/v3/user/identity/submit";// 提交用户实名信息，进行用户登录验证

    /**
     * Holds the fully qualified name of LoginSDKActivity as a string, so renaming or moving that
     * class requires updating this value.
     */
    public static final String ACTIVITY_NAME = "com.bravitor.account.activity.LoginSDKActivity";

    public static final int ADV_REQ_CODE = 10;

    // 支付
    public static final String ACTION_GETALLPAYWAY = AppConfig.BASE_URL + "pay/getAllPayWay.do";// 获取聚合支付的支付方式列表
    public static final String ACTION_SUBMITORDER = AppConfig.BASE_URL + "pay/submitOrder.do";// 从聚合支付服务器获取支付订单
    public static final String ACTION_ORDER_RESULT_QUERY = AppConfig.BASE_URL + "pay/query";// 从聚合支付服务器查询订单支付结果
    /**
     * From here on the actions switch from BASE_URL to APP_HOST.
     */
    public static final String ACTION_GETCHANNEL = APP_HOST + "api/v3/device/media/channel";//获取渠道信息
    public static final String TO_SHARE_URL = APP_HOST + "api/v3/app/info/invitation";//获取邀请分享信息
    public static final String ACTION_INITVERIFY = APP_HOST + "usr/deviceActive.do"; //激活游戏
    public static final String GET_ANNOUNCEMENT_URL = APP_HOST + "api/v3/app/notice"; // 获取游戏公告
    public static final String VERIFI_LOGIN_URL = APP_HOST + "api/v3/user/register/phone";            //验证码注册或登陆
    public static final String GET_VERIFI_URL = APP_HOST + "api/v3/user/verify/code";            //获取验证码
    public static final String agreementUrl = APP_HOST + "help/payment-agreement.html";   //支付协议文档
    public static final String userAgreementUrl = APP_HOST + "help/user-agreement.html";   //用户协议文档
    /**
     * handler动作
     */
    public static final int CLOSE_WEB_VIEW = 0x00;
    /**
     * The codes run from 0x00 to 0x09 and then 0x0B; a new code must not reuse any of these
     * values.
     */
    public static final int OPEN_WEB_VIEW = 0x01;
    public static final int SHOW_USER_CENTER_FLOAT_VIEW = 0x02;
    public static final int HIDE_USER_CENTER_FLOAT_VIEW = 0x03;
    public static final int JS_CALLBACK_CODE = 0x04;// JS返回数据码
    public static final int GET_UID_CODE = 0x05;
    public static final int HTTP_SERVER_CALLBACK_CODE = 0x06;
    public static final int DESTROY_USER_CENTER_FLOAT_VIEW = 0x07;
    public static final int GO_BINDING_PHONE_FRAGMENT = 0x08;
    public static final int DEVICE_ACTIVE_CODE = 0x09;
    public static final int USERCENTER_NOTIFY = 0x0B;
    /**
     * Unlike the constants above, these values are non-final, like mIsDebug, so they can be
     * reassigned at runtime.
     */
    public static String DEBUG_MODE_HOST = "";
    public static String DEBUG_MODE_PACKAGE = "";
    public static String DEBUG_MODE_SIGN = "";
}
