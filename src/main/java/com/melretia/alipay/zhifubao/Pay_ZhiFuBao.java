/*
 * Starts an Alipay payment and reports the result back through a Handler. pay_zhifubao builds the
 * order string from the order id, the amount in yuan and the notify address, under a fixed
 * subject. A new thread passes that string to PayTask, because the call waits for the Alipay
 * client to return. The raw result string goes back as a Message with what set to SDK_PAY_FLAG, so
 * it is handled on the handler's own thread.
 */
package com.melretia.alipay.zhifubao;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：按订单号、金额（元）和异步通知地址生成订单信息，在后台线程交给支付宝客户端，
 * 把客户端返回的结果以消息11交给handler
 */
public class Pay_ZhiFuBao {

	public static final int SDK_PAY_FLAG = 11;

	/**
	 * amount is already in yuan as text, such as "19.99" for 1999 cents, because PayActivity
	 * divides by 100 before calling here.
	 */
	public static void pay_zhifubao(String orderid, String amount, String notify,
			final Activity activity, final Handler handler) {
		// Each value is wrapped in double quotes and the pairs are joined with &; the values are
		// put in exactly as they are passed.
		final String orderInfo = "out_trade_no=\"" + orderid + "\"&subject=\"课程费用\"&total_fee=\""
				+ amount + "\"&notify_url=\"" + notify + "\"&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"&_input_charset=\"utf-8\"";
		new Thread(new Runnable() {

			@Override
			public void run() {
				// PayTask.pay waits for the client's answer, so this must stay off the main
				// thread.
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// The result is handed to the handler's thread, where PayActivity parses it with
				// Result.
				handler.sendMessage(msg);
			}
		}).start();
	}
}
