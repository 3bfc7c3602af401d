/*
 * Course details held entirely as strings: identifier, name, class hours, contact name and phone,
 * and a description, with plain getters and setters.
 */
package com.melretia.education.bean;

public class CourseGood extends Base{

	private String id;//课程编号
	private String cname;//课程名称
	/**
	 * Text rather than a number, so whatever hour format the data carries is kept unparsed.
	 */
	private String period;//课时
	private String linkman;//联系人
	private String linkphone;//联系电话
	private String describes;//课程简介
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getLinkman() {
		return linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public String getLinkphone() {
		return linkphone;
	}
	public void setLinkphone(String linkphone) {
		this.linkphone = linkphone;
	}
	public String getDescribes() {
		return describes;
	}
	public void setDescribes(String describes) {
		this.describes = describes;
	}
	
	
}
