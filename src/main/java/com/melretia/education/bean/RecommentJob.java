/*
 * Recommended job: a title and a site code. The code is a String, so "1" to "4" must be matched as
 * text.
 */
package com.melretia.education.bean;

public class RecommentJob extends Base{

	private String title;//职位名称
	private String address;//招聘网站（1智联，2前程无忧，3 58同城，4赶集）
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	
}
