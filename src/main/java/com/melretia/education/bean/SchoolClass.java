/*
 * Holds a short class summary. It reuses the Clazz field names and types for code, names,
 * capacity, enrolment and start date, but the two classes share no code.
 */
package com.melretia.education.bean;

public class SchoolClass extends Base{

	private String ccode;//班级编码
	private String classname;//班级名称
	private String classnum;//班级简称
	/**
	 * maxnum and currnum are plain ints that neither setter checks against the other or against
	 * zero.
	 */
	private int maxnum;//容纳人数
	private int currnum;//已报名人数
	/**
	 * An unset starttime reads 0.
	 */
	private long starttime;//开课日期
	public String getCcode() {
		return ccode;
	}
	public void setCcode(String ccode) {
		this.ccode = ccode;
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
	public long getStarttime() {
		return starttime;
	}
	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}
	
	
	
}
