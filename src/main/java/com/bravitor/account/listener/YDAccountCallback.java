/*
 * Outcome of an account operation: success with a model, cancellation, an error with codes, or raw
 * content.
 */
package com.bravitor.account.listener;

public interface YDAccountCallback {
    void onSuccess(int type, YDAccountModel account);

    void onCancel();

    void onError(int type, int errorCode, String errorMsg);

    void onResult(String content);
}
