/*
 * One scheduled class within a day: a time string and a course name, used as the list elements of
 * Items.
 */
package com.melretia.education.bean;

public class Titles extends Base{

	private String time;//上课时间
	private String title;//课程名称
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
