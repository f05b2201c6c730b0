/*
 * Receives the payment outcome code from PayHandler: 1, -1 or 0.
 */
package com.cyvenor.shiyundriving.payment;

public interface PayResultListener {

	void onPayResult(int result);
}
