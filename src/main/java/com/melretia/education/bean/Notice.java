/*
 * Announcement bean holding an id, a title, the body text and a publish time.
 */
package com.melretia.education.bean;

public class Notice extends Base{

	private String id;//公告编号
	private String title;//公告标题
	private String txt;//公告内容
	/**
	 * A numeric long timestamp rather than formatted text; turning it into a readable date is left
	 * to the caller.
	 */
	private long ctime;//发布时间
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	public long getCtime() {
		return ctime;
	}
	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
	
	
}
