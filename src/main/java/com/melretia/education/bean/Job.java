/*
 * Job posting bean holding company, position, headcount, salary, experience, work type, contact
 * details, description and requirements. Every field is a String, including counts and the
 * work-type code, so callers compare or parse the text themselves.
 */
package com.melretia.education.bean;

public class Job extends Base{

	private String company;//公司名称
	private String title;//职位名称
	/**
	 * Headcount is text, so non-numeric values pass through unchanged; parse it before doing
	 * arithmetic.
	 */
	private String nums;//招聘人数
	private String salary;//薪资
	private String years;//工作经验
	/**
	 * A text code: only the string "1" means full-time, so compare with equals rather than ==; any
	 * other value, null included, falls into the other branch.
	 */
	private String worktype;//工作性质（1全职，其他兼职）
	private String officialwebsite;//公司官网
	private String email;//邮箱
	private String linkman;//联系人
	private String linkphone;//联系电话
	private String describe;//职位描述
	private String requries;//任职要求
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNums() {
		return nums;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public String getSalary() {
		return salary;
	}
	public void setSalary(String salary) {
		this.salary = salary;
	}
	public String getYears() {
		return years;
	}
	public void setYears(String years) {
		this.years = years;
	}
	public String getWorktype() {
		return worktype;
	}
	public void setWorktype(String worktype) {
		this.worktype = worktype;
	}
	public String getOfficialwebsite() {
		return officialwebsite;
	}
	public void setOfficialwebsite(String officialwebsite) {
		this.officialwebsite = officialwebsite;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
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
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public String getRequries() {
		return requries;
	}
	public void setRequries(String requries) {
		this.requries = requries;
	}
	
	
}
