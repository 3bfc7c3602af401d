/*
 * One calendar grid cell built by CommonUtils.getCalendarDataByDate: the day of month, and
 * whichMonth set to -1, 0 or 1 for the previous, current or next month.
 */
package com.melretia.education.bean;

public class Day {

	private int day;//日期
	private int whichMonth;//所属月份（0为当前月）
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public int getWhichMonth() {
		return whichMonth;
	}
	public void setWhichMonth(int whichMonth) {
		this.whichMonth = whichMonth;
	}
	
	
}
