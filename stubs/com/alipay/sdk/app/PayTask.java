/*
 * Billing stand-in for Alipay's pay client (not served, and no merchant key is made): it never takes
 * a payment. pay() answers unpaid (4000, 订单支付失败) unless a test's own call to answerNext has set
 * another status for the next payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static String nextStatus;

	public PayTask(Activity activity) {
	}

	/** For tests only: the status the next pay() answers with. */
	public static synchronized void answerNext(String status) {
		nextStatus = status;
	}

	public String pay(String orderInfo, boolean showLoading) {
		String status;
		synchronized (PayTask.class) {
			status = nextStatus != null ? nextStatus : "4000";
			nextStatus = null;
		}
		return "resultStatus={" + status + "};memo={" + (status.equals("4000") ? "订单支付失败" : "")
				+ "};result={}";
	}
}
