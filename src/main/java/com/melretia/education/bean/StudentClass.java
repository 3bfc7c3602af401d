/*
 * The class a student belongs to: code, full and short names, total and completed course days, and
 * the end date as a long. Progress such as 6 of 20 days comes from counts over items; guard
 * against items being 0 before dividing.
 */
package com.melretia.education.bean;

public class StudentClass extends Base{

	private String ccode;//班级编号
	private String classname;//班级名称
	private String classnum;//班级简称
	private int items;//课程天数
	private int counts;//已上课天数
	private long endtime;//结业日期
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
	public int getItems() {
		return items;
	}
	public void setItems(int items) {
		this.items = items;
	}
	public int getCounts() {
		return counts;
	}
	public void setCounts(int counts) {
		this.counts = counts;
	}
	public long getEndtime() {
		return endtime;
	}
	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}
	
	
}
