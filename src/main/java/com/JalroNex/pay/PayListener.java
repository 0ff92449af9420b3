/*
 * Receives a payment's request id and its PayUtils result code.
 */
package com.JalroNex.pay;

public interface PayListener {
	public void onPayListener(int nId, int nResult);
}
