package com.melretia.education.bean;

public class OrderGenResult extends Base{

	private String orderid;//订单编号
	private String notify;//支付回调地址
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
	
	
}
