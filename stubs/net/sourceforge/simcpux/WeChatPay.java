/*
 * Billing stand-in for WeChat pay (the WeChat OpenSDK is not served): it takes no payment, leaves
 * the order unpaid and tells the user so.
 */
package net.sourceforge.simcpux;

import android.content.Context;
import android.widget.Toast;

public class WeChatPay {

	private Context context;

	public WeChatPay(Context context) {
		this.context = context;
	}

	public void sendPayReq(String orderid, double amount, String notify) {
		Toast.makeText(context, "微信支付不可用，订单未支付", Toast.LENGTH_SHORT).show();
	}
}
