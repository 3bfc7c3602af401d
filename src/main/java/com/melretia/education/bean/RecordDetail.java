/*
 * Holds the clock-in summary for one session: count entries, an attendance number and three lists
 * of names.
 */
package com.melretia.education.bean;

import java.util.List;

public class RecordDetail extends Base{

	private List<Counts> counts;//打卡统计
	/**
	 * attend is stored on its own; nothing here derives it from the sizes of late, early or
	 * absence.
	 */
	private int attend;//已打卡人数（完全迟到+早退+缺席）
	/**
	 * Each list is null until set, so callers must handle null as well as empty.
	 */
	private List<String> late;//完全迟到
	private List<String> early;//早退
	private List<String> absence;//旷课
	public List<Counts> getCounts() {
		return counts;
	}
	public void setCounts(List<Counts> counts) {
		this.counts = counts;
	}
	public List<String> getAbsence() {
		return absence;
	}
	public void setAbsence(List<String> absence) {
		this.absence = absence;
	}
	public List<String> getLate() {
		return late;
	}
	public void setLate(List<String> late) {
		this.late = late;
	}
	public List<String> getEarly() {
		return early;
	}
	public void setEarly(List<String> early) {
		this.early = early;
	}
	public int getAttend() {
		return attend;
	}
	public void setAttend(int attend) {
		this.attend = attend;
	}
	
	
	
}
