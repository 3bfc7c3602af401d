/*
 * Video order row for display: cover, title, teacher, amount, payment method and status. Unlike
 * OrderGenResult, amount is a String here, so "1990" must be parsed before dividing by 100 for
 * yuan; payway and status are text codes compared as strings.
 */
package com.melretia.education.bean;

public class VideoOrder {

	private String poster;//视频封面
	private String title;//视频标题
	private String teacher;//主讲老师
	private String amount;//支付金额（分）
	private String payway;//支付方式（1支付宝，其他微信）
	private String status;//支付状态（0未支付）
	public String getPoster() {
		return poster;
	}
	public void setPoster(String poster) {
		this.poster = poster;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTeacher() {
		return teacher;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
