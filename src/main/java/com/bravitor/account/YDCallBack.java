/*
 * Result callbacks for authentication, init, login, logout, payment and account switching, with
 * results passed as strings.
 */
package com.bravitor.account;

public interface YDCallBack {
    void onAuthenticationInfo(String res);

    void onInitResult(String res);

    void onLoginResult(String res);

    void onLogout();

    void onPayResult(String res);

    void onSwitchAccount();
}
