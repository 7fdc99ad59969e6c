/*
 * Receives a payment outcome as a status code and a message.
 */
package com.bravitor.account.listener;

public interface OnYdPayListener {
    void onPayResult(int statusCode, String message);
}
