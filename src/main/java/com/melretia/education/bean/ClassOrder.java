/*
 * Holds one class enrollment order for display: the total, four fee parts and payment details. All
 * are strings, and the class does not extend Base.
 */
package com.melretia.education.bean;

public class ClassOrder {

	private String title;//班级名称
	/**
	 * This is text, so a paid order has the string "1".
	 */
	private String status;//支付状态（1已支付）
	/**
	 * Kept as a raw string with no format applied here.
	 */
	private String starttime;//支付时间
	/**
	 * A string count of fen, so "1990" means 19.90 yuan.
	 */
	private String amount;//支付金额（分）
	/**
	 * The four fee fields are separate strings; nothing here sums them or checks them against
	 * amount.
	 */
	private String bookfee;//教材费
	private String enterfee;//报名费
	private String trainfee;//培训费
	private String examfee;//考试费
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
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getBookfee() {
		return bookfee;
	}
	public void setBookfee(String bookfee) {
		this.bookfee = bookfee;
	}
	public String getEnterfee() {
		return enterfee;
	}
	public void setEnterfee(String enterfee) {
		this.enterfee = enterfee;
	}
	public String getTrainfee() {
		return trainfee;
	}
	public void setTrainfee(String trainfee) {
		this.trainfee = trainfee;
	}
	public String getExamfee() {
		return examfee;
	}
	public void setExamfee(String examfee) {
		this.examfee = examfee;
	}
	public String getPayway() {
		return payway;
	}
	public void setPayway(String payway) {
		this.payway = payway;
	}
	
	
}
