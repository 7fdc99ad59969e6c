/*
 * Account data held in public fields, plus a token that is fixed at construction and read only
 * through getToken.
 */
package com.bravitor.account.listener;

public class YDAccountModel {
    public String uid;
    public String accountName;
    public String birthday;
    public int authState;
    private String token;

    public YDAccountModel(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
