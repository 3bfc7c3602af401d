/*
 * Holds one clock-in entry as three primitives, so each unset field reads 0. Unlike the other
 * beans here, it does not extend Base.
 */
package com.melretia.education.bean;

public class Record {
	private int dpart;//部分
	private int rtype;//打卡类型
	private long ctime;//打卡时间
	
	
	public int getDpart() {
		return dpart;
	}
	public void setDpart(int dpart) {
		this.dpart = dpart;
	}
	public int getRtype() {
		return rtype;
	}
	public void setRtype(int rtype) {
		this.rtype = rtype;
	}
	public long getCtime() {
		return ctime;
	}
	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
	
	
}
