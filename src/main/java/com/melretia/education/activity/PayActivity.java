/*
 * Base class for payment pages. It binds btn_ok to a choice dialog in which Alipay is 1 and WeChat
 * is 2. apply sends the chosen payway to order, which posts to the server with a progress dialog.
 * ordered receives the parsed OrderGenResult and calls pay. pay starts Alipay or WeChat with the
 * amount converted from cents to yuan. Subclasses must override apply and ordered, because the
 * versions here do nothing. Alipay results come back to handler, which closes the page when
 * resultStatus is 9000.
 */
package com.melretia.education.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melretia.alipay.zhifubao.Pay_ZhiFuBao;
import com.melretia.alipay.zhifubao.Result;
import com.melretia.education.R;
import com.melretia.education.bean.OrderGenResult;
import com.melretia.education.net.HttpResponseUtils;
import com.melretia.education.net.PostCommentResponseListener;
import com.melretia.education.utils.GsonHandler;
import com.melretia.education.view.MyProgressDialog;

import net.sourceforge.simcpux.WeChatPay;

import org.json.JSONException;

import java.util.Map;

/**
 * 缴费页面基类：选择支付方式，生成订单后交给支付宝或微信支付（同CourseDetailBuyActivity）
 */
public class PayActivity extends MyActivity {

	/**
	 * 显示费用（分），单价、合计和实付金额
	 */
	protected void showPrice(int amount) {
		((TextView) findViewById(R.id.tv_course_price)).setText("¥ " + amount/100f + "元");
		((TextView) findViewById(R.id.tv_total_price)).setText("¥ " + amount/100f + "元");
		((TextView) findViewById(R.id.tv_buy_price)).setText("实付金额" + "    ¥ " + amount/100f + "元");
	}

	/**
	 * btn_ok：选择支付方式
	 */
	protected void bindPayButton() {
		// Subclasses call this after setContentView, because it needs btn_ok in the layout.
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				choosePayway();
			}
		});
	}

	/**
	 * 选择支付方式：支付宝为1，微信为2
	 */
	private void choosePayway() {
		// The index of the tapped item plus 1 gives the payway, so index 0 is Alipay (1) and index
		// 1 is WeChat (2).
		final String[] items = {"支付宝", "微信"};
		// Item 0 starts checked, but nothing is ordered until an item is tapped. Only a tap calls
		// apply.
		AlertDialog.Builder selectDialog = new AlertDialog.Builder(this).setTitle("选择支付方式")
				.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closed first so the dialog is gone before the progress dialog from order
						// appears.
						dialog.dismiss();
						apply(which + 1);
					}
				});
		// Tapping outside cancels the dialog, and then nothing is ordered.
		selectDialog.show().setCanceledOnTouchOutside(true);
	}

	/**
	 * 按支付方式生成订单（调用order）
	 */
	protected void apply(int payway) {
	}

	/**
	 * 生成订单，结果交给ordered
	 */
	protected void order(String url, Map<String, String> params, final int payway) {
		// Shown before the request is sent and closed in the callback, even when the response is
		// null.
		MyProgressDialog.progressDialog(this);
		HttpResponseUtils.getInstace(this).postJson(url, params, new PostCommentResponseListener() {

			@Override
			public void requestCompleted(String response) throws JSONException {
				MyProgressDialog.cancleProgress();
				if (response != null) {
					// Parsed with the no-export Gson into OrderGenResult. A null response closes
					// the progress dialog without calling ordered.
					ordered(GsonHandler.getNoExportGson().fromJson(response, OrderGenResult.class), payway);
				}
			}
		});
	}

	/**
	 * 订单生成结果，成功时调用pay
	 */
	protected void ordered(OrderGenResult result, int payway) {
	}

	/**
	 * 支付订单，金额以分为单位
	 */
	protected void pay(OrderGenResult result, int payway, int amount) {
		// amount is in cents. A payway other than 1 or 2 does nothing.
		switch (payway) {
		case 1:
			// 支付宝支付
			Pay_ZhiFuBao.pay_zhifubao(result.getOrderid(), amount/100f + "", result.getNotify(), this, handler);
			break;
		case 2:
			// 微信支付
			WeChatPay chatPay = new WeChatPay(this);
			// WeChat is given the yuan amount as a float, for example 1999 cents as 19.99. Its
			// result does not come back through handler.
			chatPay.sendPayReq(result.getOrderid(), amount/100f, result.getNotify());
			break;
		default:
			break;
		}
	}

	/**
	 * Created while the activity is being built, so it runs on the main thread and Pay_ZhiFuBao's
	 * background thread can post to it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Pay_ZhiFuBao.SDK_PAY_FLAG:
				// 支付宝返回报文，支付成功后直接finish
				Result result = new Result((String) msg.obj);
				// If the raw string was null or had no resultStatus, getResultStatus returns null.
				// equals then throws, and the catch turns that into the network toast. Any other
				// status leaves the page open with no message.
				try {
					if (result.getResultStatus().equals("9000")) {
						finish();
					}
				} catch (NullPointerException e) {
					Toast.makeText(PayActivity.this, "网络已断", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}

	};

}
