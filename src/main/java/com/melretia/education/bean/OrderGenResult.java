/*
 * Result of creating an order: the order id, the address that receives the payment notice, and the
 * amount.
 */
package com.melretia.education.bean;

public class OrderGenResult extends Base{

	private String orderid;//订单编号
	private String notify;//支付回调地址
	/**
	 * Integer fen avoids floating point; 100 fen is 1 yuan, so 1990 displays as 19.90.
	 */
	private int amount;//支付金额（分），证书费用由服务器给出
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getNotify() {
		return notify;
	}
	public void setNotify(String notify) {
		this.notify = notify;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	
	
}
