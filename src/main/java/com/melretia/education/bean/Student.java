/*
 * Full student profile: user code, real name, school, department, class, major, student number, ID
 * card number, email, a sex code and two avatar fields. toString serializes the whole object to
 * JSON with Gson, so the result carries every non-null field, ID card number and email included,
 * rather than a short label.
 */
package com.melretia.education.bean;

import com.google.gson.Gson;

public class Student extends Base{

	private String ucode;//用户编号
	private String rname;//真实姓名
	private String colleage;//学校名称
	private String branch;//院系
	private String schoolclass;//班级
	private String major;//专业
	private String stdid;//学号
	private String idcard;//身份证号
	private String email;//邮箱
	/**
	 * 0 is also the int default, so a Student built without calling setSex reads as not set.
	 */
	private int sex;//性别（1男，2女，0未设置）
	private String photo;//头像
	private String avator;//上传后的头像地址
	public String getUcode() {
		return ucode;
	}
	public void setUcode(String ucode) {
		this.ucode = ucode;
	}
	public String getRname() {
		return rname;
	}
	public void setRname(String rname) {
		this.rname = rname;
	}
	public String getColleage() {
		return colleage;
	}
	public void setColleage(String colleage) {
		this.colleage = colleage;
	}
	public String getBranch() {
		return branch;
	}
	public void setBranch(String branch) {
		this.branch = branch;
	}
	public String getSchoolclass() {
		return schoolclass;
	}
	public void setSchoolclass(String schoolclass) {
		this.schoolclass = schoolclass;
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
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getAvator() {
		return avator;
	}
	public void setAvator(String avator) {
		this.avator = avator;
	}
	/**
	 * Returns the bean as JSON, so the stored string can be parsed back into a Student.
	 */
	@Override
	public String toString() {
		// A new Gson per call writes each field, including those declared in Base, under its field
		// name and skips nulls by default, so renaming a field changes the JSON keys and stops
		// stored strings from parsing back into it.
		return new Gson().toJson(this);
	}
	
	
}
