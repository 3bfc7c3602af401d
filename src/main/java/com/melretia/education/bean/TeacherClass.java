/*
 * Holds the teacher-side view of a class: school and class identity, schedule, course progress,
 * head counts, attendance rate, contact details and a rating. Every member is a getter or setter
 * that stores or returns the value unchanged. No field is computed from another, so callers get
 * exactly what was set.
 */
package com.melretia.education.bean;

public class TeacherClass extends Base{
	
	private String sname;//学校名称
	private String poster;//班级海报
	private String classname;//班级名称
	private String classnum;//班级简称
	private String ccode;//班级编号
	private String scode;//学校编号
	/**
	 * No check keeps endtime after starttime, and both read 0 when unset.
	 */
	private long starttime;//开课日期
	private long endtime;//结业日期
	/**
	 * counts and items are set separately, and nothing keeps them equal.
	 */
	private int counts;//课程节数
	private String currtitle;//当前课程名称
	private int items;//课程节数
	/**
	 * realnum and currnum are separate counts; neither is derived from or bounded by the other.
	 */
	private int realnum;//当前报名人数
	/**
	 * recordrate is an int with no range enforced here.
	 */
	private int recordrate;//当前教练考勤率
	private int currnum;//当前上课人数
	/**
	 * passnum and certifinum default to 0 and are never summed or compared here.
	 */
	private int passnum;//往期肄业人数
	private int certifinum;//往期结业人数
	/**
	 * These three have the same names and types as in Clazz.
	 */
	private String classroom;
	private String consultman;
	private String consultphone;
	/**
	 * star and txt mirror Comment's fields, so star stays a String with no numeric check.
	 */
	private String star;
	private String txt;
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getScode() {
		return scode;
	}
	public void setScode(String scode) {
		this.scode = scode;
	}
	public String getPoster() {
		return poster;
	}
	public void setPoster(String poster) {
		this.poster = poster;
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
	public long getStarttime() {
		return starttime;
	}
	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}
	public long getEndtime() {
		return endtime;
	}
	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}
	public int getCounts() {
		return counts;
	}
	public void setCounts(int counts) {
		this.counts = counts;
	}
	public String getCurrtitle() {
		return currtitle;
	}
	public void setCurrtitle(String currtitle) {
		this.currtitle = currtitle;
	}
	public int getItems() {
		return items;
	}
	public void setItems(int items) {
		this.items = items;
	}
	public int getRealnum() {
		return realnum;
	}
	public void setRealnum(int realnum) {
		this.realnum = realnum;
	}
	public int getRecordrate() {
		return recordrate;
	}
	public void setRecordrate(int recordrate) {
		this.recordrate = recordrate;
	}
	public int getCurrnum() {
		return currnum;
	}
	public void setCurrnum(int currnum) {
		this.currnum = currnum;
	}
	public int getPassnum() {
		return passnum;
	}
	public void setPassnum(int passnum) {
		this.passnum = passnum;
	}
	public int getCertifinum() {
		return certifinum;
	}
	public void setCertifinum(int certifinum) {
		this.certifinum = certifinum;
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
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}

	
}
