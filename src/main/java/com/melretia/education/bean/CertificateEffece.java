/*
 * Holds one certificate's display data as six Strings, each behind a plain getter and setter with
 * no checks.
 */
package com.melretia.education.bean;

public class CertificateEffece extends Base{
	/**
	 * Every field stays null until its setter runs.
	 */
	private String dname;//证书名称
	private String cover;//证书封面
	private String authorg;//发证组织
	private String txt;//证书描述
	private String front;//正面
	private String back;//反面
	
	public String getDname() {
		return dname;
	}
	public void setDname(String dname) {
		this.dname = dname;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getAuthorg() {
		return authorg;
	}
	public void setAuthorg(String authorg) {
		this.authorg = authorg;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	public String getFront() {
		return front;
	}
	public void setFront(String front) {
		this.front = front;
	}
	public String getBack() {
		return back;
	}
	public void setBack(String back) {
		this.back = back;
	}
	
	
}
