/*
 * Holds the preference key names shared across this package, each written as a short literal
 * string. PackageUtils reads CUR_ACCOUNT, LOGINSTATUS, OAID, UA and CHANNELID through
 * PreferenceUtils. Renaming a value makes previously stored entries unreadable under the new key.
 */
package com.bravitor.account.util;

public class PreferenceConstants {

    public static final String CUR_ACCOUNT = "cur_account";
    public static final String LOGINSTATUS = "login_status";
    public static final String AUTO_LOGINING = "auto_logining";
    public static final String AUTO_LOGINED = "auto_logined";
    public static final String ACCOUNT_LIST = "account_password";//账号密码map
    public static final String DOWNLOAD_URL = "download_url";
    public static final String IDENTITY_BOX_SWITCH = "identity_box_switch";
    public static final String IS_QUICK_REGISTER = "is_quick_register";
    //游戏角色绑定相关
	public static final String GAME_USERID = "bind_game_info";
    public static final String PAY_ORDER = "pay_order";
    public static final String LOGIN_DATE = "ydaccount_login_date";

    public static final String OAID = "oaid";
    public static final String UA = "ua";
    public static final String CHANNELID = "channelId";

}
