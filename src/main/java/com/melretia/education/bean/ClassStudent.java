/*
 * Plain data holder for one class roster entry: name, sex code, school, major, student number,
 * phone, ID card number and email, each read and written through a getter and setter pair with no
 * checks on the values.
 */
package com.melretia.education.bean;

public class ClassStudent extends Base{

	private String rname;//姓名
	/**
	 * Only the code 1 reads as male, so 0, 2 or any other int falls into the other branch; an
	 * unset field reads 0.
	 */
	private int sex;//性别（1男，其他女）
	private String colleage;//学校名称
	private String major;//专业
	/**
	 * Kept as a String, so leading zeros and letters in a student number survive unchanged.
	 */
	private String stdid;//学号
	private String mobile;//手机号码
	private String idcard;//身份证号
	private String email;//邮箱
	public String getRname() {
		return rname;
	}
	public void setRname(String rname) {
		this.rname = rname;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getColleage() {
		return colleage;
	}
	public void setColleage(String colleage) {
		this.colleage = colleage;
	}
	public String getMajor() {
		return major;
	}
	public void setMajor(String major) {
		this.major = major;
	}
	public String getStdid() {
		return stdid;
	}
	public void setStdid(String stdid) {
		this.stdid = stdid;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
	
}
