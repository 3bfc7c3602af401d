/*
 * Holds one certificate order for display. Every field is stored as a string, and the class does
 * not extend Base.
 */
package com.melretia.education.bean;

public class CertifiOrder {

	private String title;//证书名称
	/**
	 * This is compared as text, so an unpaid order has the string "0", not an int.
	 */
	private String status;//支付状态（0未支付）
	/**
	 * Start and end are kept as raw strings with no format applied here.
	 */
	private String certifistart;//办证起始时间
	private String certifiend;//办证结束时间
	/**
	 * A string count of fen, so "1990" stands for 19.90 yuan.
	 */
	private String amount;//支付金额（分）
	private String payway;//支付方式（1支付宝，其他微信）
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCertifistart() {
		return certifistart;
	}
	public void setCertifistart(String certifistart) {
		this.certifistart = certifistart;
	}
	public String getCertifiend() {
		return certifiend;
	}
	public void setCertifiend(String certifiend) {
		this.certifiend = certifiend;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getPayway() {
		return payway;
	}
	public void setPayway(String payway) {
		this.payway = payway;
	}
	
	
}
