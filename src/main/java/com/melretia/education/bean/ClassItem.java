/*
 * Describes one class day: its date, its notes and three optional sessions, for morning, afternoon
 * and evening. Each session has a has-flag, start and end times and a title. Every value is a
 * string, so readers compare and parse the flags and times as text.
 */
package com.melretia.education.bean;

public class ClassItem extends Base{

	private String id;//课程编号
	/**
	 * The date is fixed-width text, so plain string comparison puts days in date order.
	 */
	private String showtime;//上课日期（yyyyMMdd）
	private String memo;//课堂笔记
	/**
	 * A string flag, where the text "1" marks a session, so compare it with equals rather than ==.
	 */
	private String hasam;//是否有上午课（1有）
	private String haspm;//是否有下午课（1有）
	private String hasnight;//是否有晚上课（1有）
	/**
	 * Four digits with no colon, so 0830 is 8:30 and 1400 is 14:00. Because the values have equal
	 * length, text comparison orders them correctly.
	 */
	private String amstarttime;//上午开始时间（HHmm）
	/**
	 * The getter and setter use the same spelling: getAmenttime and setAmenttime.
	 */
	private String amenttime;//上午结束时间（HHmm）
	private String pmstarttime;//下午开始时间（HHmm）
	private String pmendtime;//下午结束时间（HHmm）
	private String nightstarttime;//晚上开始时间（HHmm）
	private String nightendtime;//晚上结束时间（HHmm）
	/**
	 * Each title pairs with the flag and times of the same session.
	 */
	private String amtitle;//上午课程名称
	private String pmtitle;//下午课程名称
	private String nighttitle;//晚上课程名称
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getShowtime() {
		return showtime;
	}
	public void setShowtime(String showtime) {
		this.showtime = showtime;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getHasam() {
		return hasam;
	}
	public void setHasam(String hasam) {
		this.hasam = hasam;
	}
	public String getHaspm() {
		return haspm;
	}
	public void setHaspm(String haspm) {
		this.haspm = haspm;
	}
	public String getHasnight() {
		return hasnight;
	}
	public void setHasnight(String hasnight) {
		this.hasnight = hasnight;
	}
	public String getAmstarttime() {
		return amstarttime;
	}
	public void setAmstarttime(String amstarttime) {
		this.amstarttime = amstarttime;
	}
	public String getAmenttime() {
		return amenttime;
	}
	public void setAmenttime(String amenttime) {
		this.amenttime = amenttime;
	}
	public String getPmstarttime() {
		return pmstarttime;
	}
	public void setPmstarttime(String pmstarttime) {
		this.pmstarttime = pmstarttime;
	}
	public String getPmendtime() {
		return pmendtime;
	}
	public void setPmendtime(String pmendtime) {
		this.pmendtime = pmendtime;
	}
	public String getNightstarttime() {
		return nightstarttime;
	}
	public void setNightstarttime(String nightstarttime) {
		this.nightstarttime = nightstarttime;
	}
	public String getNightendtime() {
		return nightendtime;
	}
	public void setNightendtime(String nightendtime) {
		this.nightendtime = nightendtime;
	}
	public String getAmtitle() {
		return amtitle;
	}
	public void setAmtitle(String amtitle) {
		this.amtitle = amtitle;
	}
	public String getPmtitle() {
		return pmtitle;
	}
	public void setPmtitle(String pmtitle) {
		this.pmtitle = pmtitle;
	}
	public String getNighttitle() {
		return nighttitle;
	}
	public void setNighttitle(String nighttitle) {
		this.nighttitle = nighttitle;
	}
	
	
}
