/*
 * Check-in tally for one class period: the period label as text, and how many people checked in at
 * the start and at the end.
 */
package com.melretia.education.bean;

public class Counts extends Base{

	private String period;//课程时段
	private int start;//上课打卡人数
	private int end;//下课打卡人数
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getEnd() {
		return end;
	}
	public void setEnd(int end) {
		this.end = end;
	}
	
	
}
