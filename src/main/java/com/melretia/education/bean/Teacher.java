/*
 * Holds a teacher's code, avatar, name and QR code as Strings.
 */
package com.melretia.education.bean;

public class Teacher extends Base{
	
	private String ucode;//用户编号
	private String avator;//用户头像
	private String uname;//用户姓名
	private String qrcode;//二维码
	public String getUcode() {
		return ucode;
	}
	public void setUcode(String ucode) {
		this.ucode = ucode;
	}
	public String getAvator() {
		return avator;
	}
	public void setAvator(String avator) {
		this.avator = avator;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	
	public String getQrcode() {
		return qrcode;
	}
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
	/**
	 * Only ucode is written, and it is unquoted. For example, T01 gives {'ucode':T01} and null
	 * gives {'ucode':null}.
	 */
	@Override
	public String toString() {
		return "{'ucode':"+ucode+"}";
	}
	
	
}
