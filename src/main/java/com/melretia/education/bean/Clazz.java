/*
 * Holds one class offer: names, code, start and enrolment times, room, contact, fees and head
 * counts. Every member is a getter or setter that stores or returns the value unchanged. Nothing
 * here computes, converts or validates a field.
 */
package com.melretia.education.bean;

public class Clazz extends Base{

	private String classname;//班级名称
	private String classnum;//班级简称
	private String ccode;//（主操作用）//班级编号
	/**
	 * The three time fields are longs with no unit set here. Unset, they read 0.
	 */
	private long starttime;//开课日期
	private long enterstarttime;//报名开始时间
	private long enterendtime;//报名结束时间
	/**
	 * Fees are ints, so an unset fee reads 0, and a missing fee can't be told apart from a free
	 * one.
	 */
	private int enterfee;//报名费用
	private String classroom;//上课教室
	private String consultman;//招生负责教练名称
	private String consultphone;//招生负责教练手机号码
	private int bookfee;//教材费
	/**
	 * trainfee has no counterpart comment and is only stored.
	 */
	private int trainfee;
	private int examfee;//考级费
	/**
	 * totalfee is returned as stored; it is never summed from enterfee, bookfee, trainfee and
	 * examfee.
	 */
	private int totalfee;
	/**
	 * No setter keeps currnum at or below maxnum, or either one above zero.
	 */
	private int maxnum;//最大人数
	private int currnum;//已报名人数
	/**
	 * The strings stay null until set, unlike the numeric fields, which start at 0.
	 */
	private String sname;//学校名称
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	
	public String getClassnum() {
		return classnum;
	}
	public void setClassnum(String classnum) {
		this.classnum = classnum;
	}
	public String getCcode() {
		return ccode;
	}
	public void setCcode(String ccode) {
		this.ccode = ccode;
	}
	public String getClassroom() {
		return classroom;
	}
	public void setClassroom(String classroom) {
		this.classroom = classroom;
	}
	public String getConsultman() {
		return consultman;
	}
	public void setConsultman(String consultman) {
		this.consultman = consultman;
	}
	public String getConsultphone() {
		return consultphone;
	}
	public void setConsultphone(String consultphone) {
		this.consultphone = consultphone;
	}
	public long getStarttime() {
		return starttime;
	}
	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}
	public int getEnterfee() {
		return enterfee;
	}
	public void setEnterfee(int enterfee) {
		this.enterfee = enterfee;
	}
	public int getBookfee() {
		return bookfee;
	}
	public void setBookfee(int bookfee) {
		this.bookfee = bookfee;
	}
	public int getTrainfee() {
		return trainfee;
	}
	public void setTrainfee(int trainfee) {
		this.trainfee = trainfee;
	}
	public int getExamfee() {
		return examfee;
	}
	public void setExamfee(int examfee) {
		this.examfee = examfee;
	}
	public int getTotalfee() {
		return totalfee;
	}
	public void setTotalfee(int totalfee) {
		this.totalfee = totalfee;
	}
	public int getMaxnum() {
		return maxnum;
	}
	public void setMaxnum(int maxnum) {
		this.maxnum = maxnum;
	}
	public int getCurrnum() {
		return currnum;
	}
	public void setCurrnum(int currnum) {
		this.currnum = currnum;
	}
	public long getEnterstarttime() {
		return enterstarttime;
	}
	public void setEnterstarttime(long enterstarttime) {
		this.enterstarttime = enterstarttime;
	}
	public long getEnterendtime() {
		return enterendtime;
	}
	public void setEnterendtime(long enterendtime) {
		this.enterendtime = enterendtime;
	}
	
	
	
}
