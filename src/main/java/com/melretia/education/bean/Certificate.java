/*
 * Carries one graduate's profile and testimonial, with a photo and a video link, plus the status
 * code and upload address inherited from Base.
 */
package com.melretia.education.bean;

public class Certificate extends Base{

	private String stdname;//学员姓名
	private String company;//就职公司
	private String depart;//部门
	private String title;//职位
	private String college;//毕业院校
	private String major;//专业
	private String words;//学员感言
	/**
	 * Stored as given; nothing here builds a full address from it.
	 */
	private String picture;//学员照片
	/**
	 * Also stored as given, with no check on its form.
	 */
	private String link;//视频地址
	public String getStdname() {
		return stdname;
	}
	public void setStdname(String stdname) {
		this.stdname = stdname;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getDepart() {
		return depart;
	}
	public void setDepart(String depart) {
		this.depart = depart;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCollege() {
		return college;
	}
	public void setCollege(String college) {
		this.college = college;
	}
	public String getMajor() {
		return major;
	}
	public void setMajor(String major) {
		this.major = major;
	}
	public String getWords() {
		return words;
	}
	public void setWords(String words) {
		this.words = words;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	
	
}
