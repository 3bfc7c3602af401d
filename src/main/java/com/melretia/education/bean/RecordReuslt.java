/*
 * Attendance summary: attended and absent counts plus the per-day RecordItem list. The counts are
 * stored as given and are not derived from the list.
 */
package com.melretia.education.bean;

import java.util.List;

public class RecordReuslt extends Base{

	private int attend;//出勤次数
	private int absence;//缺勤次数
	private List<RecordItem> items;//每日打卡记录
	public int getAttend() {
		return attend;
	}
	public void setAttend(int attend) {
		this.attend = attend;
	}
	public int getAbsence() {
		return absence;
	}
	public void setAbsence(int absence) {
		this.absence = absence;
	}
	public List<RecordItem> getItems() {
		return items;
	}
	public void setItems(List<RecordItem> items) {
		this.items = items;
	}
	
	
}
