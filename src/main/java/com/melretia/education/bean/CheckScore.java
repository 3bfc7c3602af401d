/*
 * Holds one exam result lookup: the candidate's identity, school, major, student number, score and
 * certificate number, plus Base's status code.
 */
package com.melretia.education.bean;

public class CheckScore extends Base{

	private String rname;//姓名
	/**
	 * An int code, so an unset value stays 0, which matches neither listed code.
	 */
	private int sex;//性别（1男，2女）
	private String idcard;//身份证号
	private String colleage;//学校名称
	private String major;//专业
	private String stdid;//学号
	/**
	 * Also an int that stays 0 until set, so a zero score and a missing one look the same here.
	 */
	private int score;//考试成绩
	private String certifinum;//证书编号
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
	public String getIdcard() {
		return idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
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
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getCertifinum() {
		return certifinum;
	}
	public void setCertifinum(String certifinum) {
		this.certifinum = certifinum;
	}
	
	
}
